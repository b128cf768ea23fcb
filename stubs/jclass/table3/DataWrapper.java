/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

/**
 * The "data" property of a table: its size, its row and column labels
 * split by '|', and its cells as "(a|b)(c|d)", one group a row; or,
 * when isTable is false, the name of a data file.
 */
public class DataWrapper {
    public boolean isTable;
    public int numRows, numColumns;
    public String rowLabels, columnLabels, data;

    public DataWrapper(boolean isTable, int numRows, int numColumns, String rowLabels,
                       String columnLabels, String data) {
        this.isTable = isTable;
        this.numRows = numRows;
        this.numColumns = numColumns;
        this.rowLabels = rowLabels;
        this.columnLabels = columnLabels;
        this.data = data;
    }
}
