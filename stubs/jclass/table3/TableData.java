/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

/** The data a table shows; it tells its listeners of changes. */
public interface TableData {
    public void addTableDataListener(TableDataListener l);

    public void removeTableDataListener(TableDataListener l);
}
