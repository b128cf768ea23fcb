package hp.ov.jovgraph.source;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Vector;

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
     * Returns a tokenizer over this reader: printable characters form fields,
     * the delimiter splits them, '#' starts a comment and line ends are tokens.
     */
    protected StreamTokenizer fieldTokenizer() {
	StreamTokenizer st = new StreamTokenizer(this);
	// Control characters separate words and printable characters form words, so spaces stay inside
	// a field. EOL stays a token despite being whitespace, '#' starts a comment to end of line,
	// and the delimiter is made ordinary last so it splits fields.
	st.resetSyntax();
	st.eolIsSignificant(true);
	st.whitespaceChars(0, 31);		// control chars
	st.wordChars(32, 255);			// printable chars
	st.commentChar('#');
	st.ordinaryChar(fieldDelim);
	return st;
    } // fieldTokenizer()


    /**
     * Reads the fields of the next line (null for an empty field); a line
     * starting with "MSG " goes to the source as a message instead.
     * Returns null at the end of the source.
     */
    protected Vector readFields(StreamTokenizer st, DataSource source) throws IOException {
	Vector fields = new Vector();
	fields.addElement(null);
	while (true) {
	    switch (st.nextToken()) {
		case StreamTokenizer.TT_WORD:
		    if ((fields.size() == 1) && st.sval.startsWith("MSG ")) {
			StringBuffer msg = new StringBuffer(st.sval.substring(4));
			while ((st.nextToken() != StreamTokenizer.TT_EOL) &&
			       (st.ttype != StreamTokenizer.TT_EOF))
			    msg.append((st.ttype == StreamTokenizer.TT_WORD) ?
				       st.sval : String.valueOf((char)st.ttype));
			source.msgReceived(msg.toString());
			if (st.ttype == StreamTokenizer.TT_EOF)
			    return null;
		    } else {
			fields.setElementAt(st.sval.trim(), fields.size() - 1);
		    }
		    break;

		case StreamTokenizer.TT_EOF:
		    // a last line without a line end still counts
		    return (fields.size() > 1) ? fields : null;

		case StreamTokenizer.TT_EOL:
		    return fields;

		default:
		    if (st.ttype == fieldDelim)
			fields.addElement(null);
		    break;
	    }
	}
    } // readFields()


    /**
     * Returns field i of a line, or null if the line is shorter.
     */
    protected static String field(Vector fields, int i) {
	return (i < fields.size()) ? (String)fields.elementAt(i) : null;
    } // field()


    /**
     * Makes the series named by a line current, as StatDataSourceReader
     * does: an empty name, or the name of the current series, keeps the
     * current series. Returns the name to compare the next line with.
     */
    protected String selectSeries(DataSource source, String name, String current,
				  boolean timeBased) {
	if ((source.getCurrentSeries() != null) &&
	    ((name == null) || name.equals("") || name.equals(current)))
	    return current;

	DataSeries dataSeries = source.getSeriesByName(name);
	source.setCurrentSeries(dataSeries);
	SeriesInfo seriesInfo = dataSeries.getSeriesInfo();
	if (timeBased && !seriesInfo.isTimeBased())
	    seriesInfo.setTimeBased(true);
	return (name != null) ? name : seriesInfo.name();
    } // selectSeries()


    /**
     * Pauses this reader and awakens any
     * "checkPause()'ing" threads for a reader.
     */
    public synchronized void pause() {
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
        // Waits until resumed; an interrupt returns at once.
        while (paused) {
            try {
                wait();
            } catch (InterruptedException ie) {
                return;
            }
        }
    } // checkPause();
 

} // DataSourceReader
