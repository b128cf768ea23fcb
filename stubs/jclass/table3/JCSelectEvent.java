/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

import java.util.EventObject;

/** A selection made by a click in a table: the cell that was clicked. */
public class JCSelectEvent extends EventObject {
    protected int row, column;

    public JCSelectEvent(Object source, int row, int column) {
        super(source);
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
