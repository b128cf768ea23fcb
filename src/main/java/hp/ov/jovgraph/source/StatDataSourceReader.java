package hp.ov.jovgraph.source;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesInfo;
import hp.ov.jovgraph.util.TimeUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.text.ParseException;
import java.util.Date;

/**
 * Responsible for reading statistics from a data source. 
 *
 */

final class StatDataSourceReader extends DataSourceReader {

    StatDataSourceReader(char fDelim, Reader in, int sz) {
	super(fDelim, in, sz);
    } // StatDataSourceReader()
 
 
    StatDataSourceReader(char fDelim, Reader in) {
	super(fDelim, in);
    } // StatDataSourceReader()
 

    protected TimeUtil.DateFormatInfo dfi = new TimeUtil.DateFormatInfo();

 
    public void readData(DataSource source) throws IOException {

	boolean endOfSource = false;

	// prepare the stream tokenizer
	StreamTokenizer st = fieldTokenizer();

	// read data
	DataSeries dataSeries = null;
	String seriesName = null;

	// Fields by position: begin date, end date, value, max, min, series name.
	String[] tokenStr = new String[6];
	int tokenPos = 0;

	for (int i = 0; i < tokenStr.length; i++)
	    tokenStr[i] = null;

	while (!endOfSource) {

            // check for user pause
	    checkPause();

	    boolean endOfLine = false;
	    while (!endOfLine && !endOfSource) {
		switch (st.nextToken()) {
		    case StreamTokenizer.TT_WORD:
			// A line starting with "MSG " goes to the source as a message, not data; tokenPos
			// stays 0, so the line is not processed as a point.
			if ((tokenPos == 0) &&
			    st.sval.startsWith("MSG ")) {
			    StringBuffer msg = new StringBuffer(st.sval.substring(4));
			    if (st.nextToken() == '\n')
			        ;
			    else {
				// a delimiter belongs to the message; the end of the source is read again below
				if (st.ttype == fieldDelim)
				    msg.append(fieldDelim);
				else
				    st.pushBack();
				while (true){
				    int b = read();
				    if ((b == -1) || (b == '\n')) {
					break;
				    }
				    msg.append((char)b);
				}
			    }
			    source.msgReceived(msg.toString());
			} else if (tokenPos < tokenStr.length) {
			    tokenStr[tokenPos] = st.sval.trim();
			}
			break;

		    case StreamTokenizer.TT_EOF:
			endOfSource = true;
			break;

		    case StreamTokenizer.TT_EOL:
			endOfLine = true;
			break;

		    default: 
                        if (st.ttype == fieldDelim) {
                            // Each delimiter moves to the next field; empty fields stay null. A
                            // line with no delimiter is skipped entirely.
                            tokenPos++;
                        }
			break;
		}

	    } // while not endOfLine && !endOfSource

	    if (endOfSource && (tokenPos == 0))
		break;

	    // try to process received tokens if found (NOTE: endOfLine == true)
	    if (tokenPos != 0) {

		// The series changes only when the name field is non-empty and differs; an empty name
		// keeps the current series.
		if ((dataSeries == null) ||
		    (seriesName == null) ||
		    ((tokenStr[5] != null) &&
		     !(tokenStr[5].equals("")) &&
		     !(tokenStr[5].equals(seriesName)))) {

		    dataSeries = source.getSeriesByName(tokenStr[5]);
		    source.setCurrentSeries(dataSeries);

		    SeriesInfo seriesInfo = dataSeries.getSeriesInfo();
		    seriesName = (tokenStr[5] != null) ? tokenStr[5] : seriesInfo.name();

		    // time based only
		    if (!seriesInfo.isTimeBased())
			seriesInfo.setTimeBased(true);
		}

		Number newPX = null;
		Number newPY = null;
		Number newPY_H = null;
		Number newPY_L = null;
		String newPY_LABEL = null;

		try {
		    Date date = TimeUtil.parseAsDate(tokenStr[0], dfi);
		    // Milliseconds are divided as integers before conversion, so 1500 ms becomes 1.0 s.
		    double pX = (double)(date.getTime() / 1000);	
							// seconds since 1/1/70
		    newPX = new Double(pX);
		    newPY_LABEL = null;
		} catch (ParseException pex) {
		    // unable to parse the beginning date
		    endOfSource = true;
		    // This break leaves the whole read loop, so one unparsable field ends reading of the
		    // source, not just this line.
		    break;
		}

		try {
		    Date date = TimeUtil.parseAsDate(tokenStr[1], dfi);
		    double pX = (double)(date.getTime() / 1000);	
							// seconds since 1/1/70
		    newPX = new Double(pX);
		    newPY_LABEL = null;
		} catch (ParseException pex) {
		    // unable to parse the ending date
		    endOfSource = true;
		    break;
		}

		try {
		    newPY = Double.valueOf(tokenStr[2]);
		    newPY_LABEL = null;
		} catch (NumberFormatException | NullPointerException nfex) {
		    // unable to parse the data value, or the field is missing
		    endOfSource = true;
		    break;
		}

		try {
		    newPY_H = Double.valueOf(tokenStr[3]);
		    newPY_LABEL = null;
		} catch (NumberFormatException | NullPointerException nfex) {
		    // unable to parse the max value, or the field is missing
		    endOfSource = true;
		    break;
		}

		try {
		    newPY_L = Double.valueOf(tokenStr[4]);
		    newPY_LABEL = null;
		} catch (NumberFormatException | NullPointerException nfex) {
		    // unable to parse the min value, or the field is missing
		    endOfSource = true;
		    break;
		}

		if ((newPX != null) && (newPY != null)) {
		    // Only the time and data value are added, with no label.
		    source.addPointToCurrentSeries(newPX, newPY, null);
		}			    

		// reset for next set of tokens
		tokenPos = 0;
		// All fields are cleared so values from this line cannot carry over into a shorter next
		// line.
		for (int i = 0; i < tokenStr.length; i++)
		    tokenStr[i] = null;

	    } // if tokenPos != 0
 
	} // while (!endOfSource)

    } // readData()


} // StatDataSourceReader
