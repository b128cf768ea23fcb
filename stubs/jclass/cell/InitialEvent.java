/*
 * Stand-in for a class of the outside jclass.cell library, which no
 * registry serves: written from what this project calls.
 */
package jclass.cell;

import java.util.EventObject;

/** What started an edit: its source is the AWT event (a click or a key), if any. */
public class InitialEvent extends EventObject {
    public InitialEvent(Object source) {
        super(source);
    }
}
