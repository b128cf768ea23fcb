/*
 * Stand-in for a class of the outside jclass.cell library, which no
 * registry serves: written from what this project calls.
 */
package jclass.cell.editors;

import jclass.cell.CellEditor;
import jclass.cell.CellEditorListener;
import jclass.cell.CellEditorSupport;
import jclass.cell.CellInfo;
import jclass.cell.InitialEvent;

/** A cell editor with no component of its own. */
public abstract class FeatherweightCellEditor implements CellEditor {

    protected CellEditorSupport support = new CellEditorSupport();

    public void initialize(InitialEvent evt, CellInfo info, Object value) {
    }

    public void addCellEditorListener(CellEditorListener l) {
        support.addCellEditorListener(l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        support.removeCellEditorListener(l);
    }
}
