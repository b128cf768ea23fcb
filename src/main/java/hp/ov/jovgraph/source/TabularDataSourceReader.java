package hp.ov.jovgraph.source;

import hp.ov.jovgraph.series.DataSeries;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * Responsible for reading tabular data from a data source: the first line
 * names the columns (<code>time, cpu, mem</code>), then each line
 * <code>date, v1, v2, ...</code> adds one point to each named series.
 * The series are time based; an unparsable field ends the source.
 */

final class TabularDataSourceReader extends TimeDataSourceReader {

    TabularDataSourceReader(char fDelim, Reader in) {
	super(fDelim, in);
    } // TabularDataSourceReader()


    public void readData(DataSource source) throws IOException {

	StreamTokenizer st = fieldTokenizer();
	Vector names = null;
	DataSeries[] columns = null;
	Vector fields;

	while ((fields = readFields(st, source)) != null) {

	    // check for user pause
	    checkPause();

	    if (fields.size() < 2)
		continue;

	    // the first line names the series of the columns
	    if (names == null) {
		names = fields;
		columns = new DataSeries[names.size()];
		continue;
	    }

	    try {
		Number pX = parsePosition(field(fields, 0));
		for (int i = 1; i < names.size(); i++) {
		    Double pY = Double.valueOf(field(fields, i));
		    if (columns[i] == null) {
			selectSeries(source, field(names, i), null, true);
			columns[i] = source.getCurrentSeries();
		    }
		    source.setCurrentSeries(columns[i]);
		    source.addPointToCurrentSeries(pX, pY, null);
		}
	    } catch (Exception ex) {
		// unable to parse a field: this ends the source
		return;
	    }
	}

    } // readData()

} // TabularDataSourceReader
