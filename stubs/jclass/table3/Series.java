/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

import java.util.StringTokenizer;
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

    /**
     * The entries as text, "(all all TOPLEFT)(0 1 MIDDLECENTER)": rows and
     * columns -998 as "all", -997 as "cells"; an Integer value as its name
     * in names, a Boolean as names[1] (true) or names[0].
     */
    public String print(String[] names) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < entries.size(); i++) {
            Object[] e = (Object[])entries.elementAt(i);
            int v = (e[2] instanceof Boolean) ? (((Boolean)e[2]).booleanValue() ? 1 : 0) : ((Integer)e[2]).intValue();
            sb.append("(" + spec(((Integer)e[0]).intValue()) + " " + spec(((Integer)e[1]).intValue()) + " " + names[v] + ")");
        }
        return sb.toString();
    }

    private static String spec(int index) {
        return (index == -998) ? "all" : (index == -997) ? "cells" : String.valueOf(index);
    }

    /**
     * Replaces the entries with those of text in the form print() gives;
     * values of two names are read as Booleans.
     * @exception IllegalArgumentException for text not in that form
     */
    public void parse(String text, String[] names) {
        entries.removeAllElements();
        StringTokenizer st = new StringTokenizer(text, "() \t\n,");
        try {
            while (st.hasMoreTokens()) {
                int row = index(st.nextToken());
                int column = index(st.nextToken());
                String name = st.nextToken();
                int v = 0;
                while (!names[v].equalsIgnoreCase(name))
                    v++;
                add(row, column, (names.length == 2) ? (Object)new Boolean(v == 1) : new Integer(v));
            }
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("not a series of (row column value): " + text);
        }
    }

    private static int index(String spec) {
        return spec.equals("all") ? -998 : spec.equals("cells") ? -997 : Integer.parseInt(spec);
    }

    static boolean covers(int spec, int index) {
        return spec == index || spec == -998 || (spec == -997 && index >= 0);
    }
}
