package hp.ov.jovgraph.source;

import hp.ov.jovgraph.util.ConfigManager;

import java.io.IOException;
import java.io.StringReader;

/**
 * A data source that reads the inline text of source.data&lt;n&gt;, in
 * the format of source.type&lt;n&gt;.
 *
 * @see SourceManager
 */

public class StringDataSource extends InputReaderDataSource {

    public StringDataSource(SourceManager sourceMgr, int num, Object info) {
	super(sourceMgr, num, info);
	setDescription("source.data" + num);
    } // StringDataSource()


    protected boolean setupSource() {
	String data = ((ConfigManager)info).get("source.data", num).stringVal();
	return setupReader(new StringReader(data));
    } // setupSource()


    protected void handleReadException(IOException ioe) {
	msgReceived("ERROR: Reading source.data" + num + " failed: " + ioe);
    } // handleReadException()

} // StringDataSource
