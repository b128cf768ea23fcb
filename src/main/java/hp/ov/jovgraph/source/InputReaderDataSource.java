package hp.ov.jovgraph.source;

import hp.ov.jovgraph.util.ConfigManager;

import java.io.IOException;
import java.io.Reader;

/**
 * Common methods for those DataSource's that read their data through
 * a DataSourceReader and handle read errors themselves.
 *
 * @see DataSourceReader
 * @see DataSource
 */

public abstract class InputReaderDataSource extends DataSource {

    protected InputReaderDataSource(SourceManager sourceMgr, int num, Object info) {
        super(sourceMgr, num, info);
    } // InputReaderDataSource()


    protected DataSourceReader reader = null;


    /**
     * Sets up the reader over in for the type source.type&lt;n&gt; (default
     * "xy") and the field delimiter source.delimiter&lt;n&gt; (default ',').
     * An unknown type is reported and gives false.
     */
    protected boolean setupReader(Reader in) {
        ConfigManager configMgr = (ConfigManager)info;
        String type = configMgr.get("source.type", num).stringVal();
        String delim = configMgr.get("source.delimiter", num).stringVal();
        reader = DataSourceReader.getInstance((type == null) ? "xy" : type,
                ((delim == null) || (delim.length() == 0)) ? ',' : delim.charAt(0), in);
        if (reader == null)
            msgReceived("ERROR: Unknown type of data source " + num + ": " + type);
        return (reader != null);
    } // setupReader()

    protected void readSource() {
        // Until a subclass assigns a reader, reading and cleanup do nothing.
        if (reader == null)
            return;
        try {
            reader.readData(this);
        } catch (IOException ioe) {
	    // After this returns, DataSource.run() still goes on to cleanupSource().
	    handleReadException(ioe);
        }
    } // readSource()

 
    protected void cleanupSource() {
        // points still buffered reach their series before the source is done
        flushCurrentSeries();
        if (reader == null)
            return;
        try {
            // Errors on close are ignored; the source is still reported as done.
            reader.close();
        } catch (IOException ioe) {
        }
    } // cleanupSource()


    protected abstract void handleReadException(IOException ioe);

 
    public synchronized void pauseSource() {
	super.pauseSource();
	// The reader is paused too, so a read loop that checks its own pause flag stops as well as the
	// thread.
	if (reader != null)
	    reader.pause();
    } // pauseSource()


    public synchronized void resumeSource() {
	super.resumeSource();
	if (reader != null)
	    reader.resume();
    } // resumeSource()

 
} // InputReaderDataSource
