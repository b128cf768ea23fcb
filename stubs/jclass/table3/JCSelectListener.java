/*
 * Stand-in for an interface of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

import java.util.EventListener;

/** Told when a selection in a table begins and when it has ended. */
public interface JCSelectListener extends EventListener {
    public void selectBegin(JCSelectEvent e);

    public void selectEnd(JCSelectEvent e);
}
