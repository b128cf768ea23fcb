/*
 * Builds the program's main window from command-line parameters: parameters turns arguments into a
 * ConfigManager, and the constructor creates a SeriesManager, a SourceManager and chart number 1
 * on that same manager. The constructor also registers the frame as config provider, config
 * observer, series listener and data source listener. Each new series from the series manager is
 * added to the chart on the AWT thread. Data source messages and named config requests go to a
 * messages window or a controls window. The constructor runs before start, so every listener is
 * registered before start sets up the data sources.
 */
package hp.ov.jovgraph;

import hp.ov.jovgraph.chart.Chart;
import hp.ov.jovgraph.chart.ChartView;
import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.series.SeriesListener;
import hp.ov.jovgraph.series.SeriesManager;
import hp.ov.jovgraph.source.DataSourceEvent;
import hp.ov.jovgraph.source.DataSourceListener;
import hp.ov.jovgraph.source.SourceManager;
import hp.ov.jovgraph.util.ConfigManager;
import hp.ov.jovgraph.util.ConfigProvider;
import hp.ov.jovgraph.util.ControlPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

/**
 * The program: a window with one chart of all series, a controls window
 * and a messages window. It joins the ConfigManager, the SeriesManager,
 * the SourceManager and the Chart, then starts the data sources.
 * <p>
 * Arguments are <code>name=value</code> parameters, or files of them,
 * both in java.util.Properties form.
 */
public class GraphFrame extends Frame implements Observer, ConfigProvider, SeriesListener, DataSourceListener {

    /**
     * The three managers are shared with the chart and controls; the frame is registered as a
     * listener or provider on each of them, while the chart only gets the ConfigManager.
     */
    protected ConfigManager configMgr;
    protected SeriesManager seriesMgr;
    protected SourceManager sourceMgr;
    protected Chart chart;

    /**
     * Both auxiliary windows are built hidden here and are made visible only through show.
     */
    protected Frame controlsWindow;
    protected ControlPanel controlPanel;
    protected Frame messagesWindow;
    protected TextArea messages;

    /**
     * The chart is number 1, so Chart.getProperty first tries its numbered properties (such as
     * background1) before the global ones in the same ConfigManager.
     */
    public GraphFrame(ConfigManager configMgr) {
        super("Graph");
        this.configMgr = configMgr;
        configMgr.addConfigProvider(this);
        configMgr.addObserver(this);
        seriesMgr = new SeriesManager(configMgr);
        seriesMgr.addSeriesListener(this);
        sourceMgr = new SourceManager(configMgr);
        sourceMgr.addDataSourceListener(this);

        chart = new Chart(configMgr, 1);
        add(chart.getChartView(), BorderLayout.CENTER);
        setSize(640, 420);

        controlPanel = new ControlPanel();
        controlPanel.addTab(new SeriesConfigControlTab());
        controlPanel.addTab(new StatsControlTab());
        controlPanel.addTab(new TimeIntervalControlTab());
        // window packs each auxiliary frame around its content now; showControls packs the
        // controls window again after pointing the panel at a view.
        controlsWindow = window("Controls", controlPanel);
        messages = new TextArea(12, 60);
        messages.setEditable(false);
        messagesWindow = window("Messages", messages);
    }

    /**
     * The close box only hides the frame, so the same frame, and the text already in the messages
     * area, can be shown again; only the main frame's close box exits, through main.
     */
    private Frame window(String title, java.awt.Component content) {
        final Frame f = new Frame(title);
        f.add(content, BorderLayout.CENTER);
        f.pack();
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                f.setVisible(false);
            }
        });
        return f;
    }

    /** Shows the window and starts the data sources. */
    public void start() {
        // The frame is made visible first; only then are the data sources set up.
        setVisible(true);
        sourceMgr.setupDataSources();
    }

    public Chart getChart() {
        return chart;
    }

    /** Opens the controls window on a view. */
    public void showControls(ChartView view) {
        // The panel is given its view before packing, so the window is sized for the panel as it
        // is now.
        controlPanel.setControllable(view);
        controlsWindow.pack();
        show(controlsWindow);
    }

    public void showMessages() {
        show(messagesWindow);
    }

    /** Adds a line to the messages window and shows it. */
    public void addMessage(String text) {
        messages.append(text + "\n");
        showMessages();
    }

    /**
     * A window that is hidden is placed from the frame's bounds. With the frame at (100, 50) and
     * 640x420, the messages window goes to (100, 470) and the controls window to (740, 50). A
     * window already visible keeps its place.
     */
    private void show(Window w) {
        // beside the chart, the messages below it
        if (!w.isVisible())
            w.setLocation((w == messagesWindow) ? getX() : getX() + getWidth(),
                          (w == messagesWindow) ? getY() + getHeight() : getY());
        w.setVisible(true);
        w.toFront();
    }

    /** Requests put into the ConfigManager, run on the AWT thread. */
    public void update(Observable o, final Object name) {
        // The observer argument is used as the name of the changed entry, and its value is read
        // before dispatch. Names other than the three requests are ignored. @showControls@ expects
        // a ChartView value. Every GUI action is queued with EventQueue.invokeLater rather than
        // run on the calling thread.
        final Object value = configMgr.get((String)name).value();
        if (name.equals("@showControls@")) {
            EventQueue.invokeLater(new Runnable() {
                public void run() { showControls((ChartView)value); }
            });
        } else if (name.equals("@showMessages@")) {
            EventQueue.invokeLater(new Runnable() {
                public void run() { showMessages(); }
            });
        } else if (name.equals("@addMessageAndShow@")) {
            // message queues addMessage, which appends the text and then shows the window.
            message(String.valueOf(value));
        }
    }

    private void message(final String text) {
        EventQueue.invokeLater(new Runnable() {
            public void run() { addMessage(text); }
        });
    }

    /** Shows each new series of the manager on the chart. */
    public void seriesEvent(final SeriesEvent e) {
        // Only events of type 0 act. Chart.addSeries ignores a series it already holds, so a
        // repeated event adds nothing.
        if (e.type() == 0) {
            EventQueue.invokeLater(new Runnable() {
                public void run() { chart.addSeries(e.series()); }
            });
        }
    }

    /**
     * Only type 11 events reach the messages window, as their message text; others are ignored.
     */
    public void dataSourceEvent(DataSourceEvent e) {
        if (e.type() == 11)
            message(e.message());
    }

    /** The defaults the program reads unguarded. */
    public Object provideProperty(String name) {
        // Every other name gives null, as does every numbered lookup below, so these two colours
        // are the only defaults supplied.
        if (name.equals("background"))
            return Color.white;
        if (name.equals("foreground"))
            return Color.black;
        return null;
    }

    public Object provideProperty(String name, int num) {
        return null;
    }

    /**
     * Each row pairs a property name with its default as text, matching provideProperty.
     */
    public String[][] providePropertyInfo() {
        return new String[][] {
            { "background", "white" },
            { "foreground", "black" },
        };
    }

    /**
     * Reads the parameters: a name=value argument, or a file of them.
     */
    public static ConfigManager parameters(String[] args) throws IOException {
        // Arguments are read in order into one Properties, so a later one wins for the same name.
        // For example, {"defaults.props", "background=blue"} gives blue whatever the file set. An
        // argument containing '=' is parsed as one properties line; any other argument is opened
        // as a file, and a missing file throws IOException out to main.
        Properties params = new Properties();
        for (int i = 0; i < args.length; i++) {
            if (args[i].indexOf('=') >= 0) {
                params.load(new StringReader(args[i]));
            } else {
                InputStream in = new FileInputStream(args[i]);
                params.load(in);
                in.close();
            }
        }
        // Each parameter is put as a String value under its name.
        ConfigManager configMgr = new ConfigManager();
        Enumeration names = params.propertyNames();
        while (names.hasMoreElements()) {
            String name = (String)names.nextElement();
            configMgr.put(name, params.getProperty(name));
        }
        return configMgr;
    }

    public static void main(String[] args) throws IOException {
        GraphFrame frame = new GraphFrame(parameters(args));
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.start();
    }
}
