package hp.ov.jovgraph.source;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * This abstract class provides a generic interface for 
 * several different data source reader implementations, including 
 * XY, time, statistics, and tabular.  
 *
 */

public abstract class DataSourceReader extends BufferedReader {

    protected char fieldDelim;
    protected boolean paused;

    protected DataSourceReader(char fieldDelim, Reader in, int sz) {
	super(in, sz);
	this.fieldDelim = fieldDelim;
	this.paused = false;
    } // DataSourceReader()
 
    protected DataSourceReader(char fieldDelim, Reader in) {
	super(in);
	this.fieldDelim = fieldDelim;
	this.paused = false;
    } // DataSourceReader()

    public abstract void readData(DataSource source) throws IOException;
 

    /**
     * Matching ignores case; an unknown type returns null and a null type throws
     * NullPointerException.
     */
    public static DataSourceReader getInstance(String dataType, char fDelim, Reader in) {

	DataSourceReader dsReader = null;
	if (dataType.equalsIgnoreCase("xy")) {
	    dsReader = new XYDataSourceReader(fDelim, in);
	} else if (dataType.equalsIgnoreCase("time")) {
	    dsReader = new TimeDataSourceReader(fDelim, in);
	} else if (dataType.equalsIgnoreCase("statistic")) {
	    dsReader = new StatDataSourceReader(fDelim, in);
	} else if (dataType.equalsIgnoreCase("tabular")) {
	    dsReader = new TabularDataSourceReader(fDelim, in);
	}
	return dsReader;

    } // getInstance()   
 

    /**
     * Pauses this reader and awakens any
     * "checkPause()'ing" threads for a reader.
     */
    public synchronized void pause() {
        // Waking waiters here also releases a thread already waiting in checkPause(), since that
        // method waits only once.
        paused = true;
        notifyAll();
    } // pause()


    /**
     * Resumes this reader and awakens any
     * "checkPause()'ing" threads for a reader.
     */
    public synchronized void resume() {
        paused = false;
        notifyAll();
    } // resume()


    /**
     * Checks for a pause condition; if paused, waits until notified.
     */
    protected synchronized void checkPause() {
        // A single wait: any notifyAll on this reader or an interrupt returns, even if paused is
        // still true.
        if (paused) {
            try {
                wait();
            } catch (InterruptedException ie) {
                return;
            }
        }
    } // checkPause();
 

} // DataSourceReader
