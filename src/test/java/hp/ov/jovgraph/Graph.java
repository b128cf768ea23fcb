/*
 * Test helper that builds the program's data side from "key=value" parameters and records what its
 * listeners receive. The constructor fills a ConfigManager, start() creates the SeriesManager and
 * SourceManager, registers this object with both and then starts the sources, and await() polls
 * the recorded events until a condition holds. Series events are stored by type, with the name of
 * the thread that delivered each one, and data source messages are stored as text.
 */
package hp.ov.jovgraph;

import static org.junit.jupiter.api.Assertions.assertTrue;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.series.SeriesListener;
import hp.ov.jovgraph.series.SeriesManager;
import hp.ov.jovgraph.source.DataSourceEvent;
import hp.ov.jovgraph.source.DataSourceListener;
import hp.ov.jovgraph.source.SourceManager;
import hp.ov.jovgraph.util.ConfigManager;

import java.awt.Color;
import java.util.Vector;

/**
 * The data side joined as the program joins it: SeriesManager, then
 * SourceManager, then setupDataSources(); records what the listeners get.
 */
public class Graph implements SeriesListener, DataSourceListener {
    public final ConfigManager config = new ConfigManager();
    public SeriesManager seriesMgr;
    public SourceManager sourceMgr;
    public final Vector messages = new Vector();
    public final Vector events = new Vector();
    public final Vector threads = new Vector();

    public Graph(String... params) {
        // Set before the parameters, so a "background=..." parameter would replace it.
        config.put("background", Color.black);
        // Each parameter must contain '='; the key is the text before the first '=' and the value
        // is everything after it, so "a=b=c" gives key "a" and value "b=c".
        for (String p : params)
            config.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
    }

    public Graph start() {
        seriesMgr = new SeriesManager(config);
        seriesMgr.addSeriesListener(this);
        sourceMgr = new SourceManager(config);
        // Both listeners are registered before setupDataSources(), so events caused by the sources
        // as they start are recorded as well.
        sourceMgr.addDataSourceListener(this);
        sourceMgr.setupDataSources();
        return this;
    }

    /** Waits until all sources have finished (series event 3). */
    public Graph await() throws InterruptedException {
        return await(() -> events.contains(3));
    }

    public Graph await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times, 25 ms apart, so it gives up after about five seconds and then
        // fails with the events and messages seen so far.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            Thread.sleep(25);
        assertTrue(condition.getAsBoolean(), "timed out; events " + events + ", messages " + messages);
        return this;
    }

    public DataSeries series(String name) {
        return seriesMgr.getSeriesByName(name);
    }

    public synchronized void seriesEvent(SeriesEvent e) {
        // The type and the thread name are added together under the lock, so the two vectors stay
        // index for index in step.
        events.addElement(e.type());
        threads.addElement(Thread.currentThread().getName());
    }

    public void dataSourceEvent(DataSourceEvent e) {
        // Only events of type 11 add to messages, which the tests compare with text from "MSG"
        // lines and with error texts.
        if (e.type() == 11)
            messages.addElement(e.message());
    }
}
