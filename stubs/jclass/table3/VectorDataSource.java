/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

import java.util.StringTokenizer;
import java.util.Vector;

import jclass.util.JCVector;

/** Table data held in vectors: rows of cells, row labels and column labels. */
public class VectorDataSource implements TableData {

    /** One JCVector of cells per row */
    protected JCVector cells = new JCVector();
    protected JCVector rowLabels = new JCVector();
    protected JCVector columnLabels = new JCVector();
    protected int numColumns;
    protected Vector listeners = new Vector();

    public int getNumRows() {
        return cells.size();
    }

    public int getNumColumns() {
        return numColumns;
    }

    /** Resizes the data; new cells and labels are null. */
    protected void setSize(int rows, int columns) {
        numColumns = columns;
        cells.setSize(rows);
        for (int r = 0; r < rows; r++) {
            if (cells.elementAt(r) == null)
                cells.setElementAt(new JCVector(), r);
            ((Vector)cells.elementAt(r)).setSize(columns);
        }
        rowLabels.setSize(rows);
        columnLabels.setSize(columns);
        fireChanged();
    }

    public Object getTableDataItem(int row, int column) {
        return ((Vector)cells.elementAt(row)).elementAt(column);
    }

    public Object getTableColumnLabel(int column) {
        return columnLabels.elementAt(column);
    }

    public JCVector getRowLabels() {
        return rowLabels;
    }

    public JCVector getColumnLabels() {
        return columnLabels;
    }

    public void setCell(int row, int column, Object value) {
        ((Vector)cells.elementAt(row)).setElementAt(value, column);
        fireChanged();
    }

    /**
     * Sets the row labels: the given Vector, or else the text split at
     * delim (each label trimmed if trim is true).
     */
    public void setRowLabels(Object labels, String text, char delim, boolean trim) {
        setLabels(rowLabels, labels, text, delim, trim);
    }

    public void setColumnLabels(Object labels, String text, char delim, boolean trim) {
        setLabels(columnLabels, labels, text, delim, trim);
    }

    private void setLabels(JCVector into, Object labels, String text, char delim, boolean trim) {
        Vector v = (labels != null) ? (Vector)labels : split(text, delim, trim);
        for (int i = 0; i < into.size(); i++)
            into.setElementAt((i < v.size()) ? v.elementAt(i) : null, i);
        fireChanged();
    }

    /** Splits text at delim; empty text gives no parts. */
    static Vector split(String text, char delim, boolean trim) {
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(text, String.valueOf(delim), true);
        String part = "";
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            if (t.charAt(0) == delim && t.length() == 1) {
                v.addElement(trim ? part.trim() : part);
                part = "";
            } else {
                part = t;
            }
        }
        if (part.length() > 0 || v.size() > 0)
            v.addElement(trim ? part.trim() : part);
        return v;
    }

    public void addTableDataListener(TableDataListener l) {
        listeners.addElement(l);
    }

    public void removeTableDataListener(TableDataListener l) {
        listeners.removeElement(l);
    }

    protected void fireChanged() {
        Vector v = (Vector)listeners.clone();
        for (int i = 0; i < v.size(); i++)
            ((TableDataListener)v.elementAt(i)).dataChanged(new TableDataEvent(this));
    }
}
