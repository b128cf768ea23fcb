/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

import java.util.EventListener;

public interface TableDataListener extends EventListener {
    public void dataChanged(TableDataEvent e);
}
