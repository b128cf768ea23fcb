package hp.ov.jovgraph.series;

import hp.ov.jovgraph.series.parser.ParseException;
import hp.ov.jovgraph.util.ConfigManager;
import hp.ov.jovgraph.util.ConfigProvider;
import hp.ov.jovgraph.util.EventDispatcher;
import hp.ov.jovgraph.util.EventMulticaster;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Manages all DataSeries data objects, and can provide services on sets
 * of multiple DataSeries objects.
 */
public final class SeriesManager
       implements ConfigProvider, SeriesListener
{

    /** Number of series created so far */
    protected int seriesCount;

    /** Number of implicitly created transformation series so far */
    protected int transformCount;

    /** Base for all transform series numbers */
    protected static final int XFORM_BASENUM = 1000;

    /** Hash table of series numbers to DataSeries references */
    protected Hashtable seriesNumTable;

    /** Hash table of series names to DataSeries references */
    protected Hashtable seriesNameTable;

    /** Access to configuration manager */
    public ConfigManager configMgr;

    /** Default implicit transformation for new series */
    protected String defaultImplicitTransformStr;

    /** Multicaster of all series events */
    protected EventMulticaster eventMC;

    /** EventDispatcher for all series-related events */
    EventDispatcher eventDispatch;

    /** Series color schema */
    protected SeriesColorSchema seriesColors;

    /** TransformConstructors waiting for the series they reference */
    protected Vector pendingTransforms = new Vector();


    /**
     * Construct a SeriesManager.
     * @param configMgr the application's config manager
     */
    public SeriesManager(ConfigManager configMgr) {
        seriesCount = 0;
        transformCount = 0;
        seriesNumTable = new Hashtable();
        seriesNameTable = new Hashtable();
        this.configMgr = configMgr;
        
        // hook up config provider services for yourself
        this.configMgr.addConfigProvider(this);
        // Also published under !seriesMgr! so it can be looked up through the config manager.
        this.configMgr.put("!seriesMgr!", this);

        // start up EventDispatcher for all series-related events
        try {
            eventMC = new EventMulticaster("hp.ov.jovgraph.series.Series");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // A dispatcher shared through the config under !dispatcher! is reused. Only when none is
        // set does the manager start its own thread.
        eventDispatch = (EventDispatcher)
                        configMgr.get("!dispatcher!").value();
        if (eventDispatch == null) {
            eventDispatch = new EventDispatcher("Series Event Dispatcher");
            eventDispatch.start();
        }
        eventMC.setDispatcher(eventDispatch);

        // config parameters
        defaultImplicitTransformStr = configMgr.get("series.transform").stringVal();
    }

    /**
     * If the given series exists already, return it, otherwise create a new SeriesInfo entry
     */
    protected SeriesInfo createSeriesInfo(int seriesnum, String seriesname) {
         // An existing series matched by number, then by name, keeps its SeriesInfo. A new one
         // takes its properties from config keyed by series number, and a configured series.name
         // wins over seriesname.
         DataSeries series = getSeriesByNumber(seriesnum);
         if (series != null) {
             return series.getSeriesInfo();
         } else {
             series = getSeriesByName(seriesname);
             if (series != null) {
                 return series.getSeriesInfo();
             } else {
                 SeriesInfo info = new SeriesInfo(seriesnum);
                 String propname = configMgr.get("series.name", seriesnum).stringVal();
                 if (propname == null) {
                     info.setName(seriesname);
                 } else {
                     info.setName(propname);
                 }
                 info.setLabel(configMgr.get("series.title", seriesnum).stringVal());
                 // provideProperty below supplies per-number default colors for series.color and
                 // series.fillColor.
                 info.setLineColor(configMgr.get("series.color", seriesnum).colorVal());
                 info.setFillColor(configMgr.get("series.fillColor", seriesnum).colorVal());
                 info.setSymbol(new SeriesSymbol(configMgr.get("series.symbol", seriesnum).stringVal()));
                 return info;
             }
         }
    }

    /**
     * Add a new data series to manage.
     * Ownership and control by SeriesManager transfers at this point;
     * caller should not make any subsequent references to series, even
     * though one is returned.
     * If a series with the given name already exists, that series is returned.
     * @param newseries data series to add and manage
     * @param newname name of the new series
     * @return data series added
     */
    public synchronized DataSeries addNewSeries(DataSeries newseries, String newname) {
        int seriesnumber;
        SeriesInfo info = null;
        // An existing name wins: that series is returned and newseries is left unregistered.
        DataSeries series = getSeriesByName(newname);
        if (series != null) {
            return series;
        }
        newseries.setDispatcher(eventDispatch);
        // Numbers come from seriesCount and are never reused; numbers already present in
        // seriesNumTable are skipped.
        while (info == null) {
            seriesCount++;
            seriesnumber = seriesCount;
            if (getSeriesByNumber(seriesnumber) == null) {
                info = createSeriesInfo(seriesnumber, newname);
            }
        }
        String xformstr = configMgr.get("series.transform.",info.num()).stringVal();
        if (xformstr == null || "".equals(xformstr)) {
            xformstr = defaultImplicitTransformStr;
        }
        series = newseries;
        series.setSeriesInfo(info);
        seriesNumTable.put(new Integer(info.num()), series);
        // Keyed by info.name(), which may be a configured name or the number as a string rather
        // than newname.
        seriesNameTable.put(info.name(), series);
        fireEvent(new SeriesEvent(series, 0));
        // The expression is parsed once the new series is known, so it may reference it.
        if (xformstr != null && !"".equals(xformstr)) {
            try {
                pendingTransforms.addElement(new TransformConstructor(this, xformstr));
            } catch (ParseException e) {
                System.err.println("Transform of series " + info.num() + " ignored: " + e.getMessage());
            }
        }
        constructTransforms(series);
        return series;
    }

    /**
     * Resolves the pending transform expressions against a new series and
     * adds each transform that can now be built as a transformation series,
     * numbered from XFORM_BASENUM on.
     */
    protected void constructTransforms(DataSeries series) {
        for (int i = 0; i < pendingTransforms.size(); i++) {
            TransformConstructor tc = (TransformConstructor) pendingTransforms.elementAt(i);
            tc.seriesEvent(new SeriesEvent(series, 0));
            if (tc.canConstruct()) {
                pendingTransforms.removeElementAt(i--);
                DataTransform transform = tc.construct();
                if (transform == null)
                    continue;
                SeriesInfo info = createSeriesInfo(XFORM_BASENUM + ++transformCount, null);
                transform.setDispatcher(eventDispatch);
                transform.setSeriesInfo(info);
                seriesNumTable.put(new Integer(info.num()), transform);
                seriesNameTable.put(info.name(), transform);
                fireEvent(new SeriesEvent(transform, 0));
                constructTransforms(transform);
                // the list may have changed meanwhile: look at it again
                i = -1;
            }
        }
    }

    /**
     * Retrieve data series given its number.
     * Returns null if number not found.
     * @param num the internal series number
     * @return the data series, or null if not found
     */
    public DataSeries getSeriesByNumber(int num) {
        return (DataSeries) seriesNumTable.get(new Integer(num));
    }

    /**
     * Retrieve data series given its name.
     * Returns null if no series exists with that name.
     * @param name the series name
     * @return the data series, or null if not found
     */
    public DataSeries getSeriesByName(String name) {
        if (name == null) {
            return null;
        } else {
            return (DataSeries) seriesNameTable.get(name);
        }
    }

    /**
     * Retrieve data series given either its name or its number.
     * Returns null if no series exists with that name or number.
     * @param key the name, or the number as a decimal string
     * @return the data series, or null if not found
     */
    public DataSeries getSeriesByNameOrNumber(String key) {
        try {
            // A key that parses as a decimal integer is looked up only by number. For example,
            // "12" never reaches a series named "12".
            return getSeriesByNumber(Integer.valueOf(key).intValue());
        } catch (NumberFormatException e) {
            return getSeriesByName(key);
        }
    }

    /**
     * Return a vector of all currently known data series
     * @return list of data series
     */
    public Vector getSeriesList() {
        Vector list = new Vector();
        // Hashtable order, so the list is not sorted by number. Series without a SeriesInfo are
        // left out, and a new Vector is built on each call.
        Enumeration enumeration = seriesNumTable.elements();
        DataSeries series;
        while (enumeration.hasMoreElements()) {
            series = (DataSeries) enumeration.nextElement();
            if (series.getSeriesInfo() != null) {
                list.addElement(series);
            }
        }
        return list;
    }

    /**
     * Update all currently known data series
     */
    public void updateAllSeries() {
        try {
            // A single event with code 1, sourced from series number 1, stands for all series. An
            // IllegalArgumentException from building it is ignored.
            fireEvent(new SeriesEvent(getSeriesByNumber(1), 1));
        } catch (IllegalArgumentException e) {
            // do nothing
        }
    }

    /**
     * Notifies series listeners that all sources have finished.
     */
    public void allSourcesFinished() {
        fireEvent(new SeriesEvent(this, 3, null));
    }

    /**
     * Releases resources held by this manager: its config provider
     * services and the dispatcher it started itself.
     */
    public void destroy() {
        configMgr.removeConfigProvider(this);
        if (eventDispatch != configMgr.get("!dispatcher!").value())
            eventDispatch.interrupt();
    }

    /** Add an observer of series events */
    public final void addSeriesListener(SeriesListener listener) {
        eventMC.addListener(listener);
    }

    /** Remove an observer of series events */
    public final void removeSeriesListener(SeriesListener listener) {
        eventMC.removeListener(listener);
    }

    /** Generate and issue a series event */
    protected final void fireEvent(SeriesEvent evt) {
        try {
            // Listeners are reached by method name, so SeriesListener.seriesEvent must keep that
            // name.
            eventMC.fireEvent("seriesEvent", evt);
        } catch (NoSuchMethodException e) {
            // Do nothing; but this should never happen
        }
    }



    /**
     * This method is called by the event multicaster when a change occurs
     * within one of the series objects we are monitoring for events,
     * and we are currently subscribed to those events.
     */
    public synchronized void seriesEvent(SeriesEvent evt) {
        // series events are ignored
    }

    /**
     * Return default color to use for a series.
     * The supplied value gives the unique series number.
     * @param seriesnum the number of the series
     */
    private Color getDefaultSeriesColor(int seriesnum) {
        if (seriesColors == null) {
            // Created on first use, with the background color configured at that moment; it holds
            // 26 colors with wrap-around.
            seriesColors = new SeriesColorSchema(configMgr.get("background").colorVal(), 26, true);
        }
        // Series numbers start at 1, so series 1 gets index 0. Numbers above 26 give null, because
        // getColor refuses indexes at or past the maximum.
        return seriesColors.getColor(seriesnum-1);
    }

    /** General configuration properties provider method */
    public Object provideProperty(String propname) {
        // The match is case-insensitive, and series.transform defaults to the empty string.
        if (propname.equalsIgnoreCase("series.transform")) {
            return "";
        } else {
            return null;
        }
    }

    /** General configuration properties provider method */
    public Object provideProperty(String propname, int propnum) {
        // Line and fill colors share the same per-number default; the symbol default is the series
        // number as an Integer.
        if (propname == "series.color") {
            // we have to obtain a distinctive color for this series
            return getDefaultSeriesColor(propnum);
        } else if (propname == "series.fillColor") {
            return getDefaultSeriesColor(propnum);
        } else if (propname == "series.symbol") {
            return new Integer(propnum);
        } else {
            return null;
        }
    }

    /** Return a table of all properties that are provided by this provider */
    public String[][] providePropertyInfo() {
        return null;
    }
}
