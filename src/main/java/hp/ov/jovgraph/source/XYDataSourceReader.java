package hp.ov.jovgraph.source;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * Responsible for reading x/y data from a data source: each line is
 * <code>x, y, name</code>, numbers for x and y; an empty name keeps the
 * current series. An unparsable field ends the source.
 */

class XYDataSourceReader extends DataSourceReader {

    XYDataSourceReader(char fDelim, Reader in) {
	super(fDelim, in);
    } // XYDataSourceReader()


    /**
     * Whether the series this reader fills are time based.
     */
    protected boolean timeBased() {
	return false;
    } // timeBased()


    /**
     * Parses the position (x) field.
     */
    protected Number parsePosition(String field) throws Exception {
	return Double.valueOf(field);
    } // parsePosition()


    public void readData(DataSource source) throws IOException {

	StreamTokenizer st = fieldTokenizer();
	String seriesName = null;
	Vector fields;

	while ((fields = readFields(st, source)) != null) {

	    // check for user pause
	    checkPause();

	    // a line with no delimiter is skipped
	    if (fields.size() < 2)
		continue;

	    seriesName = selectSeries(source, field(fields, 2), seriesName, timeBased());
	    try {
		source.addPointToCurrentSeries(parsePosition(field(fields, 0)),
					       Double.valueOf(field(fields, 1)), null);
	    } catch (Exception ex) {
		// unable to parse a field: this ends the source
		return;
	    }
	}

    } // readData()

} // XYDataSourceReader
