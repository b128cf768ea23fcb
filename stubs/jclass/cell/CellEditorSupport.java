/*
 * Stand-in for a class of the outside jclass.cell library, which no
 * registry serves: written from what this project calls.
 */
package jclass.cell;

import java.util.Vector;

/** Keeps the CellEditorListeners of an editor and tells them of its edits. */
public class CellEditorSupport {

    protected Vector listeners = new Vector();

    public void addCellEditorListener(CellEditorListener l) {
        listeners.addElement(l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        listeners.removeElement(l);
    }

    public void fireStopEditing(CellEditorEvent e) {
        Vector v = (Vector)listeners.clone();
        for (int i = 0; i < v.size(); i++)
            ((CellEditorListener)v.elementAt(i)).editingStopped(e);
    }

    public void fireCancelEditing(CellEditorEvent e) {
        Vector v = (Vector)listeners.clone();
        for (int i = 0; i < v.size(); i++)
            ((CellEditorListener)v.elementAt(i)).editingCanceled(e);
    }
}
