/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

import java.util.Vector;

/**
 * A per-cell value kept as a list of (row column value) entries; a later
 * entry wins over an earlier one. A row or column of -998 means all of
 * them, labels included; -997 all cells, labels left out; -1 the label.
 */
public class Series {

    /** The entries: Object[] { Integer row, Integer column, value } */
    protected Vector entries = new Vector();

    public void add(int row, int column, Object value) {
        entries.addElement(new Object[] { new Integer(row), new Integer(column), value });
    }

    /** The value of the last entry that covers the cell, or def. */
    public Object getValue(int row, int column, Object def) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            Object[] e = (Object[])entries.elementAt(i);
            if (covers(((Integer)e[0]).intValue(), row) && covers(((Integer)e[1]).intValue(), column))
                return e[2];
        }
        return def;
    }

    static boolean covers(int spec, int index) {
        return spec == index || spec == -998 || (spec == -997 && index >= 0);
    }
}
