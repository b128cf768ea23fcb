/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

import jclass.cell.CellInfo;

/** The cell of a table that is edited or drawn. */
public class TableCellInfo implements CellInfo {
    protected Table table;
    protected int row, column;

    public TableCellInfo(Table table, int row, int column) {
        this.table = table;
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
