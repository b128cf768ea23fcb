/*
 * Tests of SourceManager that run each kind of data source through the Graph test helper and check
 * the series and messages that result. Inline data of each format, source definition files, a
 * caller's DataSource class, pausing and resuming, and configured names, colours and symbols are
 * covered. Most tests wait with await() until series event 3 has arrived, which the helper treats
 * as all sources having finished, before they read the series.
 */
package hp.ov.jovgraph.source;

import static org.junit.jupiter.api.Assertions.*;

import hp.ov.jovgraph.Graph;
import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesColorSchema;
import hp.ov.jovgraph.series.SeriesInfo;
import hp.ov.jovgraph.series.SeriesSymbol;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SourceManagerTest {

    static Vector<Double> nums(double... d) {
        Vector<Double> v = new Vector<>();
        for (double x : d)
            v.add(x);
        return v;
    }

    @Test
    void inlineDataOfEachTypeBecomesSeries() throws Exception {
        // The line "2,20" has no name, so its point joins xs, the series named on the line before;
        // the "#" line is skipped.
        Graph g = new Graph(
                "source.data1=1,10,xs\n# comment\n2,20\n3,30,xs",
                "source.type2=time", "source.data2=2026-01-02 03:04:05,5,ts\n60,7,ts\n",
                "source.type3=statistic", "source.data3=100,110,4,6,3,st\n200,210,5,9,1",
                "source.type4=TABULAR", "source.delimiter4=;",
                "source.data4=time;cpu;mem\n10;1;2\n20;3;4\nbad;5;6\n30;7;8\n").start().await();

        DataSeries xs = g.series("xs");
        assertEquals(nums(1, 2, 3), xs.getPositions());
        assertEquals(nums(10, 20, 30), xs.getValues());
        assertFalse(xs.getSeriesInfo().isTimeBased());

        // The date is parsed in local time, as the time reader does, and turned into whole
        // seconds; the line "60,7,ts" gives a plain number of seconds.
        long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-01-02 03:04:05").getTime() / 1000;
        DataSeries ts = g.series("ts");
        assertEquals(nums(t, 60), ts.getPositions());
        assertTrue(ts.getSeriesInfo().isTimeBased());

        // the end date is the position, the value the point; the last line has no line end
        assertEquals(nums(110, 210), g.series("st").getPositions());
        assertEquals(nums(4, 5), g.series("st").getValues());

        // an unparsable field ends the source
        assertEquals(nums(10, 20), g.series("cpu").getPositions());
        assertEquals(nums(2, 4), g.series("mem").getValues());
        assertTrue(g.series("mem").getSeriesInfo().isTimeBased());
        // Five series result: xs, ts, st, cpu and mem.
        assertEquals(5, g.seriesMgr.getSeriesList().size());
    }

    @Test
    void statisticLinesWithMessagesAndMissingFieldsRead() throws Exception {
        Graph g = new Graph("source.type1=statistic",
                "source.data1=MSG disk, full\n100,110,4,6,3,st\n200,210,5\n300,310,6,7,2").start().await();
        // The text after "MSG" is kept whole, comma included, as the only message.
        assertEquals(Arrays.asList("disk, full"), g.messages);
        // a line without maximum and minimum ends the source
        assertEquals(nums(4), g.series("st").getValues());
    }

    @Test
    void configuredNamesTitlesColoursAndSymbolsApply() throws Exception {
        // The line "2,4" has no name and joins series a, so series 1 gets two points.
        Graph g = new Graph("source.data1=1,1,a\n2,4\n1,2,b\n1,3,c\n2,5,c",
                "series.name1=Load", "series.title1=CPU load", "series.color1=#ff0000",
                "series.fillColor1=0,0,255", "series.symbol1=box", "series.color2=green").start().await();

        SeriesInfo a = g.seriesMgr.getSeriesByNumber(1).getSeriesInfo();
        // series.name1 renames series number 1, so it is found only as "Load".
        assertEquals("Load", a.name());
        assertSame(a, g.series("Load").getSeriesInfo());
        assertEquals(nums(1, 2), g.series("Load").getPositions());
        assertEquals("CPU load", a.label());
        assertEquals(Color.red, a.lineColor());
        // A fill colour can be given as "r,g,b", and a line colour as "#rrggbb" or as a colour
        // name.
        assertEquals(Color.blue, a.fillColor());
        assertEquals(SeriesSymbol.BOX, a.symbol().shape());
        // A symbol built by name equals one built from the matching constant with the same size
        // and colour.
        assertEquals(new SeriesSymbol(SeriesSymbol.BOX, 6, new Color(255, 0, 0)), new SeriesSymbol("box", 6, Color.red));

        SeriesInfo b = g.series("b").getSeriesInfo();
        assertEquals(2, b.num());
        // Without a title, the label is the series name.
        assertEquals("b", b.label());
        assertEquals(Color.green, b.lineColor());

        // no colour configured: the schema's colour for the series number
        SeriesInfo c = g.series("c").getSeriesInfo();
        // With no colour configured, series c gets the schema colour at index 2, uses the same
        // colour for fill, and takes the triangle symbol.
        assertEquals(new SeriesColorSchema(Color.black, 26, true).getColor(2), c.lineColor());
        assertEquals(c.lineColor(), c.fillColor());
        assertEquals(SeriesSymbol.TRIANGLE, c.symbol().shape());
    }

    @Test
    void fileSourcesAndSourceDefinitionFileRead(@TempDir Path dir) throws Exception {
        File data = dir.resolve("data.txt").toFile();
        Files.writeString(data.toPath(), "1,5,fromfile\n2,6,fromfile\n");
        File defs = dir.resolve("sources.properties").toFile();
        // source.url without a number names a definitions file, which lists a file source and an
        // inline source in turn.
        Files.writeString(defs.toPath(), "source.url1=" + data.toURI() + "\nsource.data2=7,8,inline\n");

        Graph g = new Graph("source.url=" + defs.toURI()).start().await();
        assertEquals(nums(5, 6), g.series("fromfile").getValues());
        assertEquals(nums(8), g.series("inline").getValues());

        Graph missing = new Graph("source.url1=" + dir.resolve("none.txt").toUri()).start().await();
        missing.await(() -> missing.messages.size() > 0);
        // A file that cannot be opened produces an error message, and the run still ends.
        assertTrue(((String) missing.messages.get(0)).startsWith("ERROR: Unable to open data source"));
    }

    /** A user's source class, as source.class<n> names it. */
    public static class CountingSource extends DataSource {
        public CountingSource(SourceManager sourceMgr, int num, Object info) {
            super(sourceMgr, num, info);
        }

        protected boolean setupSource() {
            // The source writes only to the series "count", which it picks once it is set up.
            setCurrentSeries(getSeriesByName("count"));
            return true;
        }

        protected void readSource() {
            for (int i = 0; i < 40; i++) {
                // Each point is added only after checkPause(), so a pause takes hold between
                // points.
                checkPause();
                addPointToCurrentSeries(i, i);
                // Flushing after each point makes the series grow one point at a time, which the
                // pause test counts.
                flushCurrentSeries();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
            }
        }

        protected void cleanupSource() {
        }
    }

    /** A source that another source beats to the series it names. */
    public static class OvertakenSource extends CountingSource {
        public OvertakenSource(SourceManager sourceMgr, int num, Object info) {
            super(sourceMgr, num, info);
        }

        protected DataSeries addSeries(DataSeries series, String name) {
            // Another series is registered under the same name with the manager before this source
            // adds its own.
            sourceMgr.addSeries(new DataSeries(), name);
            return super.addSeries(series, name);
        }
    }

    @Test
    void sourceWritesToTheSeriesTheManagerKeeps() throws Exception {
        Graph g = new Graph("source.class1=" + OvertakenSource.class.getName()).start().await();
        // All 40 points reach the series that the manager returns for "count".
        assertEquals(40, g.series("count").size());
    }

    @Test
    void sourceClassRunsAndPausesAndResumes() throws Exception {
        Graph g = new Graph("source.class1=" + CountingSource.class.getName(),
                "source.class2=no.such.Source", "source.data3=1,1,other").start();
        g.await(() -> g.series("count") != null && g.series("count").size() > 2);
        g.sourceMgr.pause();
        // The first 100 ms let a point already in progress land before the size is taken as the
        // one held.
        Thread.sleep(100);
        int held = g.series("count").size();
        Thread.sleep(300);
        // The size does not change over 300 ms while paused, and the source has not finished.
        assertEquals(held, g.series("count").size());
        assertTrue(held < 40);
        assertFalse(g.events.contains(3));

        g.sourceMgr.resume();
        g.await();
        // After resume() the source reads to the end, so all 40 points arrive.
        assertEquals(40, g.series("count").size());
        g.await(() -> g.messages.size() > 0);
        // The class that cannot be loaded produces only an error message, while the other two
        // sources still run.
        assertEquals("ERROR: Unable to load class for data source: no.such.Source", g.messages.get(0));
    }

    @Test
    void messagesReachDataSourceListeners() throws Exception {
        Graph g = new Graph("source.data1=1,1,a\nMSG disk, full\n2,2,a").start().await();
        g.await(() -> g.messages.size() > 0);
        assertEquals(Arrays.asList("disk, full"), g.messages);
        assertEquals(nums(1, 2), g.series("a").getValues());

        Graph none = new Graph().start();
        none.await(() -> none.messages.size() > 0);
        // A program with no sources reports "Nothing to graph." and still sends the finishing
        // event that await() waits for.
        assertEquals("Nothing to graph.", none.messages.get(0));
        none.await();
    }

    @Test
    void lastSourceToFinishMarksSeriesInactiveThroughDispatcher() throws Exception {
        Graph g = new Graph("source.data1=1,1,a\n2,2,a", "source.data2=1,1,b").start().await();
        // The wait gives the series time to be marked inactive after the finishing event.
        Thread.sleep(100);
        assertFalse(g.series("a").getSeriesInfo().getIsActive());
        assertFalse(g.series("b").getSeriesInfo().getIsActive());
        // Two sources finish, yet event 3 arrives only once.
        assertEquals(1, g.events.stream().filter(e -> e.equals(3)).count());
        // Every series event the listener gets is delivered on the thread named "Series Event
        // Dispatcher".
        assertEquals(Arrays.asList("Series Event Dispatcher"), g.threads.stream().distinct().toList());
    }
}
