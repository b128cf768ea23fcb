/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

import jclass.util.JCVector;

/** Converts property values to text. */
public class JCTblRevConverter {

    /** The elements joined by delim; null elements are empty. */
    public static String fromVector(JCVector v, char delim) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; v != null && i < v.size(); i++) {
            if (i > 0)
                sb.append(delim);
            if (v.elementAt(i) != null)
                sb.append(v.elementAt(i));
        }
        return sb.toString();
    }

    /** Cell ranges as "(startRow startColumn endRow endColumn)" groups. */
    public static String fromRangeList(JCVector ranges) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; ranges != null && i < ranges.size(); i++) {
            JCCellRange r = (JCCellRange)ranges.elementAt(i);
            sb.append("(" + r.start_row + " " + r.start_column + " " + r.end_row + " " + r.end_column + ")");
        }
        return sb.toString();
    }
}
