package hp.ov.jovgraph.source;

import hp.ov.jovgraph.util.TimeUtil;

import java.io.Reader;

/**
 * Responsible for reading time data from a data source: each line is
 * <code>date, value, name</code>; the date becomes the position in
 * seconds since 1/1/70 and the series are time based.
 */

class TimeDataSourceReader extends XYDataSourceReader {

    TimeDataSourceReader(char fDelim, Reader in) {
	super(fDelim, in);
    } // TimeDataSourceReader()


    protected TimeUtil.DateFormatInfo dfi = new TimeUtil.DateFormatInfo();


    protected boolean timeBased() {
	return true;
    } // timeBased()


    protected Number parsePosition(String field) throws Exception {
	// seconds since 1/1/70, as StatDataSourceReader counts them
	return new Double((double)(TimeUtil.parseAsDate(field, dfi).getTime() / 1000));
    } // parsePosition()

} // TimeDataSourceReader
