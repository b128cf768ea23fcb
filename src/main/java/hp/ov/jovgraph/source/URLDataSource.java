package hp.ov.jovgraph.source;

import hp.ov.jovgraph.util.ConfigManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * A data source that reads the URL of source.url&lt;n&gt; (file: URLs
 * included), in the format of source.type&lt;n&gt;.
 *
 * @see SourceManager
 */

public class URLDataSource extends InputReaderDataSource {

    public URLDataSource(SourceManager sourceMgr, int num, Object info) {
	super(sourceMgr, num, info);
	setDescription(((ConfigManager)info).get("source.url", num).stringVal());
    } // URLDataSource()


    protected boolean setupSource() {
	try {
	    return setupReader(new InputStreamReader(new URL(getDescription()).openStream()));
	} catch (IOException ioe) {
	    msgReceived("ERROR: Unable to open data source " + getDescription() + ": " + ioe);
	    return false;
	}
    } // setupSource()


    protected void handleReadException(IOException ioe) {
	msgReceived("ERROR: Reading " + getDescription() + " failed: " + ioe);
    } // handleReadException()

} // URLDataSource
