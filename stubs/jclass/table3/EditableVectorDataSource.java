/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

/** Vector table data whose size may be changed. */
public class EditableVectorDataSource extends VectorDataSource implements EditableTableData {

    public void setNumRows(int rows) {
        setSize(rows, numColumns);
    }

    public void setNumColumns(int columns) {
        setSize(getNumRows(), columns);
    }
}
