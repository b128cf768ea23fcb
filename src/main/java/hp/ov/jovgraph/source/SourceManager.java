package hp.ov.jovgraph.source;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesInfo;
import hp.ov.jovgraph.series.SeriesManager;
import hp.ov.jovgraph.util.ConfigManager;
import hp.ov.jovgraph.util.EventDispatcher;
import hp.ov.jovgraph.util.EventMulticaster;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Responsible for the creation and starting of data sources as well as
 * the final updates to the series held by the series manager.
 * <p>
 * The setupDataSources() method reads the configuration manager for
 * every numbered data source. If a source class is specified, that
 * class is constructed; otherwise, if a source URL is specified, a
 * URLDataSource is used; otherwise, if source data is specified, a
 * StringDataSource is used.
 *
 * @see ConfigManager
 * @see DataSource
 * @see DataSourceEvent
 * @see DataSourceListener 
 * @see URLDataSource 
 */

public final class SourceManager {
 
    public ConfigManager configMgr;
    protected SeriesManager seriesMgr;

    protected boolean started;
    protected boolean paused;

    protected Vector activeSources;
    protected EventMulticaster eventMC;

    public SourceManager(ConfigManager configMgr) {
	this.configMgr = configMgr;
	this.seriesMgr = 
		(SeriesManager)configMgr.get("!seriesMgr!").value();
	// Registered in the configuration so other components can look up this manager under
	// "!sourceMgr!".
	configMgr.put("!sourceMgr!", this);

	try {
	    eventMC = new EventMulticaster("hp.ov.jovgraph.source.DataSource");
	    eventMC.setMethod("dataSourceEvent");
	} catch (Exception ex) {
	    ex.printStackTrace();
	} 

	// DataSource events are delivered through an event dispatcher
	EventDispatcher dispatcher = 
			(EventDispatcher)configMgr.get("!dispatcher!").value();
	// A dispatcher shared through the configuration is reused; otherwise a private one is started.
	if (dispatcher == null) {
	    dispatcher = new EventDispatcher("DataSource Event Dispatcher");
	    dispatcher.start();
	}
	eventMC.setDispatcher(dispatcher);

	started = false;
	paused = false;
	activeSources = new Vector();

    } // SourceManager()

    public void destroy() {

	// clean up manager here, if necessary

    } // destroy()
 

    /**
     * Attempts to open all specified user data sources if not already
     * started. The following configuration parameters are
     * used by this method:
     * <p><strong>SourceManager configuration parameters</strong>
     * <br><em>source.url</em> The source of data.
     * <br><em>source.class</em> The data source class to construct.
     * <br><em>source.data</em> The data itself.
     *
     * @see ConfigManager
     * @see URLDataSource
     */
    public synchronized void setupDataSources() {

	// Setup runs only once; started is never reset.
	if (started)
	    return;
	started = true;

	// read source info from the unnumbered URL first
	Object urlStr = configMgr.get("source.url").value();
	if (urlStr != null) {
	    readSourceInfoFromURL(configMgr.get("source.url").stringVal());
	}

	// now do the user's
	for (int i = 1; ; i++) {
	    String classStr = configMgr.get("source.class", i).stringVal();
	    if ((classStr == null) || (classStr.length() <= 0)) {
		String urlStr2 = configMgr.get("source.url", i).stringVal();
		if ((urlStr2 != null) && (urlStr2.length() > 0)) {
		    DataSource ds = new URLDataSource(this, i, configMgr);
		    ds.start();
		    activeSources.addElement(ds);
		} else {
		    String dataStr = configMgr.get("source.data", i).stringVal();
		    if ((dataStr != null) && (dataStr.length() > 0)) {
			DataSource ds = new StringDataSource(this, i, configMgr);
			ds.start();
			activeSources.addElement(ds);
		    } else {
			break;
		    }
		}
	    } else {
		// A class that fails to construct is skipped without ending the scan.
		DataSource ds = constructDataSourceForClass(classStr, i);
		if (ds != null) {
		    ds.start();
		    activeSources.addElement(ds);
		}
	    }
	}

	// nothing to graph?
	if (activeSources.isEmpty()) {
	    seriesMgr.allSourcesFinished();
	    fireEvent(new DataSourceEvent(this, 11, "Nothing to graph."));
	}

    } // setupDataSources()


    private DataSource constructDataSourceForClass(String classStr, int num) {
	Class cl = null;
	try {
	    cl = Class.forName(classStr);
	} catch (ClassNotFoundException cnfe) {
	    fireEvent(new DataSourceEvent(this, 11, "ERROR: Unable to load class for data source: "+classStr));
	    return null;
	}

	Constructor constructor = null;
	try {
	    // The class must have a public constructor taking (SourceManager, int, Object); the
	    // configuration manager is passed as the Object.
	    Class[] con_params = new Class[3];
	    con_params[0] = getClass();
	    con_params[1] = int.class;
	    con_params[2] = Class.forName("java.lang.Object");
	    constructor = cl.getConstructor(con_params);
	} catch (ClassNotFoundException cnfex) {
	    cnfex.printStackTrace();
	    return null;
	} catch (NoSuchMethodException nsmex) {
	    nsmex.printStackTrace();
	    return null;
	} catch (SecurityException sex) {
	    sex.printStackTrace();
	    return null;
	}

	DataSource ds = null;
	try {
	    Object[] con_args = new Object[3];
	    con_args[0] = this;
	    con_args[1] = new Integer(num);
	    con_args[2] = configMgr;
	    // Any construction failure is printed and yields null; only a missing class is also
	    // reported as an event.
	    ds = (DataSource)constructor.newInstance(con_args);
	} catch (IllegalAccessException iaex) {
	    iaex.printStackTrace();
	} catch (InstantiationException iex) {
	    iex.printStackTrace();
	} catch (IllegalArgumentException iaex) {
	    iaex.printStackTrace();
	} catch (InvocationTargetException itex) {
	    itex.printStackTrace();
	}
	return ds;

    } // constructDataSourceForClass()


    public synchronized boolean isStarted() {
        return started;
    } // isStarted()


    /**
     * Pauses all active data sources.
     */
    public synchronized void pause() {

	// A SecurityException from one source is ignored so the remaining sources are still paused.
	for (int i = 0; i < activeSources.size(); i++) {
	    DataSource ds = (DataSource)activeSources.elementAt(i);
	    try {
		ds.pauseSource();
	    } catch (java.lang.SecurityException se) {
	    }
	}
	paused = true;

    } // pause()


    public synchronized void resume() {

	for (int i = 0; i < activeSources.size(); i++) {
	    DataSource ds = (DataSource)activeSources.elementAt(i);
	    try {
		ds.resumeSource();
	    } catch (java.lang.SecurityException se) {
	    }
	}
	paused = false;

    } // resume()


    public synchronized boolean isPaused() {
	return paused;
    } // isPaused()


    /**
     * Reads the source parameters from a file of name=value lines (in
     * java.util.Properties form) into the configuration manager.
     */
    protected void readSourceInfoFromURL(String sourceURL) {
	Properties props = new Properties();
	try {
	    InputStream in = new URL(sourceURL).openStream();
	    props.load(in);
	    in.close();
	} catch (IOException ioe) {
	    fireEvent(new DataSourceEvent(this, 11, "ERROR: Unable to read the sources of "+sourceURL+": "+ioe));
	    return;
	}
	Enumeration names = props.propertyNames();
	while (names.hasMoreElements()) {
	    String name = (String)names.nextElement();
	    configMgr.put(name, props.getProperty(name));
	}
    } // readSourceInfoFromURL()


    public final void addDataSourceListener(DataSourceListener l) {
	eventMC.addListener(l);
    } // addDataSourceListener()
  
 
    public final void removeDataSourceListener(DataSourceListener l) {
	eventMC.removeListener(l);
    } // removeDataSourceListener()


    protected final void fireEvent(DataSourceEvent dse) {
	try {
	    eventMC.fireEvent(dse);
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    } // fireEvent()


    public synchronized DataSeries getSeriesByName(String name) {
	return seriesMgr.getSeriesByName(name);
    } // getSeriesByName()


    public synchronized DataSeries addSeries(DataSeries series, String name) {
	return seriesMgr.addNewSeries(series, name);
    } // addSeries()


    void msgReceived(DataSource source, String msg) {
	fireEvent(new DataSourceEvent(this, 11, msg));
    } // msgReceived()


    /**
     * Called by a data source when it has finished.
     */
    synchronized void sourceDone(DataSource source, boolean readData) {
 
        // mark the source's series inactive if it delivered data
        if (readData) {
            // Iterates over a copy of the source's list, so the source may keep adding series
            // meanwhile.
            Enumeration seriesList = source.getSeriesList()
						.elements();
            while (seriesList.hasMoreElements()) {
                SeriesInfo seriesInfo = null;
                Object obj = seriesList.nextElement();
                if (obj instanceof SeriesInfo) {
                    seriesInfo = (SeriesInfo)obj;
                } else if (obj instanceof DataSeries) {
                    seriesInfo = ((DataSeries)obj).getSeriesInfo();
                }
                seriesInfo.setIsActive(false);
            }
        }

	// update all the series to get new bounds/view
	seriesMgr.updateAllSeries();

	// The last active source to finish triggers allSourcesFinished().
	activeSources.removeElement(source);
	if (activeSources.isEmpty()) {
	    seriesMgr.allSourcesFinished();
	}

    } // sourceDone()

} // SourceManager
