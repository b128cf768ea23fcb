/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

import java.util.EventObject;

/** A change of table data. */
public class TableDataEvent extends EventObject {
    public TableDataEvent(Object source) {
        super(source);
    }
}
