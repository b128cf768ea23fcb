/*
 * Stand-in for a class of the outside jclass.cell library, which no
 * registry serves: written from what this project calls.
 */
package jclass.cell;

/**
 * An editor of one cell's value. It tells its CellEditorListeners when
 * the edit stops (the value is to be taken) or is cancelled.
 */
public interface CellEditor {

    /** Starts editing value; evt is what started the edit. */
    public void initialize(InitialEvent evt, CellInfo info, Object value);

    /** The edited value, or null if the editor holds none. */
    public Object getCellEditorValue();

    public void addCellEditorListener(CellEditorListener l);

    public void removeCellEditorListener(CellEditorListener l);
}
