package hp.ov.jovgraph.source;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.series.SeriesListener;
import hp.ov.jovgraph.util.DelayedCaller;

import java.util.Vector;

/**
 * The DataSource class is an abstract base class which represents a source
 * of data. It provides generic methods and variables to be used by
 * subclasses. Each DataSource contains a reference to the source manager,
 * through which series are looked up and added.
 * <p>
 * DataSource implements a strategy pattern for initializing, reading data
 * from, and cleaning up a source.  Each of these steps is implemented
 * in subclasses of DataSource and is called in the run() method.
 * The source may be paused with pauseSource() and continued with
 * resumeSource().
 * 
 * 
 * @see SourceManager
 * @see DataSeries
 *
 */

public abstract class DataSource extends Thread implements SeriesListener {

    public static final String rcsId =
	"$Revision: /main/PULSAR/12 $ $Date: 1998/09/01 22:22 UTC $";

    protected SourceManager sourceMgr;
    protected String statusStr;
    protected String descrStr;
    protected int num;
    protected Object info;
    protected boolean gotData;
    protected Vector seriesList;
    protected boolean paused;

    protected DataSeries currentSeries;

    protected Vector currSeriesAddPos;
    protected Vector currSeriesAddVal;
    protected Vector currSeriesAddLabels;

    protected DelayedCaller delayedCaller;
    protected boolean flushPending;
 

    /**
     * The single DataSource constructor. This protected constructor 
     * should always be called during subclass construction to
     * ensure proper DataSource initialization.
     *
     * @param num Integer indicating the number of this datasource, 
     * as specified by the user.
     * @param info Object specifying the source of data.
     */

    protected DataSource(SourceManager sourceMgr, int num, Object info) {
	this.sourceMgr = sourceMgr;
	this.num = num;
	this.info = info;
	this.gotData = false;
	seriesList = new Vector();

	// The thread name carries the source number, e.g. num 3 gives "DataSource 3".
	setName("DataSource " + num);

	paused = false;
    } // DataSource()
 

    public void setDescription(String str) {
	descrStr = str;
    } // setDescription()


    public String getDescription() {
	return descrStr;
    } // getDescription()


    public String getStatus() {
	return statusStr;
    } // getStatus()


    public void setStatus(String status) {
	this.statusStr = status;
    } // setStatus()


    public int getNumber() {
	return num;
	} // getNumber()


    public Object getInfo() {
	return info;
    } // getInfo()


    public Vector getSeriesList() {
	// Callers get a copy of the list, so adding or removing entries in it does not change this
	// source's list.
	return (Vector)seriesList.clone();
    } // getSeriesList()


    /**
     * Gets the series with the specified name from the source manager.
     * If the series isn't found, a new series is created and added
     * to this source and to the series manager.
     */
    protected DataSeries getSeriesByName(String name) {

	// A new series is created only when the manager knows no series by this name; the one the
	// manager keeps is returned.
	DataSeries series = sourceMgr.getSeriesByName(name);
	if (series == null) {
	    series = addSeries(new DataSeries(), name);
	}
	return series;

    } // getSeriesByName()


    /**
     * Adds a DataSeries through the source manager and, if not already
     * there, to the series list of this source.
     */
    protected DataSeries addSeries(DataSeries series, String name) {

	// The manager decides which instance is kept, so the returned series is the one recorded here;
	// null means it was not added.
	DataSeries current = sourceMgr.addSeries(series, name);
	if (current == null)
	    return null;

	// The duplicate check keeps this source listening to each series only once.
	if (seriesList.indexOf(current) == -1) {
	    seriesList.addElement(current);
	    current.addSeriesListener(this);
	}
	return current;

    } // addSeries()


    /**
     * Sends a message to the source manager.
     */
    protected void msgReceived(String msg) {
	sourceMgr.msgReceived(this, msg);
    } // msgReceived()


    /**
     * Called by the series manager when an event occurs within 
     * a series.
     */
    public void seriesEvent(SeriesEvent event) {

        // check for updates indicating we got some data
	if ( (event.type() == 20) ||
	     (event.type() == 21) ) {
	    // gotData later decides in sourceDone() whether this source's series are marked inactive.
	    gotData = true;
	}
    } // seriesEvent()


    public void run() {

        // Pause is checked between stages, so a pause takes effect at stage boundaries as well as
        // wherever subclasses call checkPause().
        checkPause();
	    
	// A failed setup is reported as done without data, and neither reading nor cleanup runs.
	if (!setupSource()) {
	    sourceMgr.sourceDone(this, false);
	    return;
	}

	checkPause();

	readSource();

	checkPause();

	cleanupSource();

	checkPause();

        // indicate that this source is done
	sourceMgr.sourceDone(this, gotData);

    } // run()

    public final void stopSource() {
	// Cleanup runs before the thread is stopped, and completion is reported even if stop() is
	// refused.
	cleanupSource();
	try {
	    super.stop();
	} catch (java.lang.SecurityException se) {
	    se.printStackTrace();
	}
        sourceMgr.sourceDone(this, gotData);
    } // stopSource()

    protected abstract boolean setupSource();
    protected abstract void readSource();
    protected abstract void cleanupSource();


    /**
     * Indicates to this source that it should pause if not already paused.
     */
    public synchronized void pauseSource() {
	if (!paused) {
	    paused = true;
	    this.notifyAll();
	}
    } // pauseSource()


    /**
     * Indicates to this source that it should resume if paused.
     */
    public synchronized void resumeSource() {
	if (paused) {
	    paused = false;
	    this.notifyAll();
	}
    } // resumeSource()


    /**
     * Checks for a pause condition and, if paused, waits until notified;
     * this method should be called at convenient points in the main 
     * processing loop.
     */
    protected synchronized void checkPause() {
        if (paused) {
            try {
                // Waits once instead of looping on paused, so any notifyAll on this object
                // releases it; an interrupt also just returns.
                wait();
            } catch (InterruptedException ie) {
                return;
            }
        }
    } // checkPause()


    /**
     * Sets the active series of the data source. This optimizes 
     * the addition of data points to a specific series object versus
     * the overhead of searching the series vector for a named series.
     * <P>
     * If there are any data points currently waiting to be added to
     * a previous "current" series, they are flushed to the series.
     */
    public synchronized void setCurrentSeries(DataSeries series) {

	// Setting the same series again leaves its buffered points queued.
	if (series == currentSeries)
	    return;	// already the current series

	// Buffered points are flushed first so they reach the series they were added for.
	if (currentSeries != null)
	    flushCurrentSeries();

	currentSeries = series;

	if (currentSeries != null) {
	    // The three buffers are created and cleared together; index i in each belongs to the same
	    // point.
	    if (currSeriesAddPos == null) {
		currSeriesAddPos = new Vector();
		currSeriesAddVal = new Vector();
		currSeriesAddLabels = new Vector();
	    }

	    if (delayedCaller == null) {
		// A caller shared through the configuration under "!caller!" is preferred; a private one
		// is started only when none is shared.
		delayedCaller = (DelayedCaller)sourceMgr.configMgr.get(
			"!caller!").value();
		if (delayedCaller == null) {
		    try {
			delayedCaller = new DelayedCaller(
						"caller for " + getName());
			delayedCaller.start();
		    } catch (RuntimeException re) {
			// With no caller, addPointToCurrentSeries() flushes each point immediately through its
			// NullPointerException path.
			delayedCaller = null;
		    }
		}
	    }

	    // Cleared so the first point added to the new series schedules a flush.
	    flushPending = false;
	}

    } // setCurrentSeries()


    /**
     * Returns the active series of the data source. 
     */
    public synchronized DataSeries getCurrentSeries() {
	return currentSeries;
    } // getCurrentSeries()


    /**
     * Adds a new point to the current data series of the source. 
     * The current series must be set by first calling setCurrentSeries().
     *
     * @see addPointToCurrentSeries
     */
    public synchronized void addPointToCurrentSeries(Number pX, 
						     Number pY, 
						     Object label) {
	// Points added while no series is current are dropped.
	if (currentSeries == null)
	    return;

	currSeriesAddPos.addElement(pX);
	currSeriesAddVal.addElement(pY);
	currSeriesAddLabels.addElement(label);

	// either flush immediately or queue up flush for later
	if (!flushPending) {
	    // Only the first point after a flush schedules the callback; later points collect in the
	    // buffers until it fires after the 1000 delay.
	    flushPending = true;
	    try {
		delayedCaller.callback(this, "flushCurrentSeries", 1000);
	    } catch (NoSuchMethodException nsme) {
		// Should never happen
	    } catch (NullPointerException npe) {
		// no delayed caller available, flush immediately
		flushCurrentSeries();
	    }
	}

    } // addPointToCurrentSeries()


    /**
     * Adds a new point to the current data series of the source.
     * The current series must be set by first calling setCurrentSeries().
     * <P>
     * Points are buffered and later flushed to the series using
     * a delayed caller. The data is flushed to the series one point
     * at a time if the number of points is small, otherwise the points
     * are added to the series in a block.
     *
     * @see DataSeries#addPoint
     */
    public synchronized void addPointToCurrentSeries(double x, double y) {
	if (currentSeries == null)
	    return;

	// Points added this way carry no label.
	addPointToCurrentSeries(new Double(x), new Double(y), null);

    } // addPointToCurrentSeries()


    /**
     * Flushes any buffered data series points to the current series.
     *
     * @see addPointToCurrentSeries
     */
    public synchronized void flushCurrentSeries() {
	if (currentSeries == null)
	    return;
        // Cleared before the empty check so the next added point always schedules a new flush.
        flushPending = false;

	int size = currSeriesAddPos.size();
	if (size == 0)
	    return;
	// Set here as well as by the series events, which a dispatcher may deliver after sourceDone().
	gotData = true;

	// Up to 5 points are added one at a time; 6 or more go to the series in one block.
	if (size <= 5) {
	    for (int i = 0; i < size; i++) {
		currentSeries.addPoint((Number)currSeriesAddPos.elementAt(i), 
				       (Number)currSeriesAddVal.elementAt(i),
				       currSeriesAddLabels.elementAt(i));
	    }
	} else {
	    currentSeries.addPoints(currSeriesAddPos, currSeriesAddVal, currSeriesAddLabels);
	}

	// clean up
	if (currSeriesAddPos.size() < (currSeriesAddPos.capacity() / 2))
	{
	    currSeriesAddPos.trimToSize();
	    currSeriesAddVal.trimToSize();
	    currSeriesAddLabels.trimToSize();
	}
	currSeriesAddPos.removeAllElements();
	currSeriesAddVal.removeAllElements();
	currSeriesAddLabels.removeAllElements();

    } // flushCurrentSeries()


    protected void fireEvent(DataSourceEvent event) {
	sourceMgr.fireEvent(event);
    } // fireEvent()

 
} // DataSource
