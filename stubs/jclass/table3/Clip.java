/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

import java.awt.Component;

/** Finds the component that shows a cell of a table. */
class Clip {

    /** A Component held in the cell, else the table itself; null for no such cell. */
    static Component find(Table table, int row, int column) {
        if (row < -1 || row >= table.getNumRows() || column < -1 || column >= table.getNumColumns())
            return null;
        Object value = table.getCell(row, column);
        return (value instanceof Component) ? (Component)value : table;
    }
}
