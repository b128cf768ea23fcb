/*
 * Stand-in for a class of the outside jclass.cell library, which no
 * registry serves: written from what this project calls.
 */
package jclass.cell;

import java.util.EventObject;

/** Sent by a cell editor whose edit stops or is cancelled. */
public class CellEditorEvent extends EventObject {
    public CellEditorEvent(Object source) {
        super(source);
    }
}
