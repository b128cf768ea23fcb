/*
 * Stand-in for a class of the outside jclass.cell library, which no
 * registry serves: written from what this project calls.
 */
package jclass.cell;

import java.util.EventListener;

public interface CellEditorListener extends EventListener {
    public void editingStopped(CellEditorEvent e);

    public void editingCanceled(CellEditorEvent e);
}
