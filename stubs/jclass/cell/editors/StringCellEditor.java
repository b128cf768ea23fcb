/*
 * Stand-in for a class of the outside jclass.cell library, which no
 * registry serves: written from what this project calls.
 */
package jclass.cell.editors;

import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import jclass.cell.CellEditor;
import jclass.cell.CellEditorEvent;
import jclass.cell.CellEditorListener;
import jclass.cell.CellEditorSupport;
import jclass.cell.CellInfo;
import jclass.cell.InitialEvent;

/**
 * A text field cell editor: Enter stops the edit, Escape cancels it. The
 * value is the text.
 */
public class StringCellEditor extends TextField implements CellEditor {

    protected CellEditorSupport support = new CellEditorSupport();

    public StringCellEditor() {
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    support.fireStopEditing(new CellEditorEvent(StringCellEditor.this));
                else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
                    support.fireCancelEditing(new CellEditorEvent(StringCellEditor.this));
            }
        });
    }

    public void initialize(InitialEvent evt, CellInfo info, Object value) {
        setText((value == null) ? "" : value.toString());
    }

    public Object getCellEditorValue() {
        return getText();
    }

    public void addCellEditorListener(CellEditorListener l) {
        support.addCellEditorListener(l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        support.removeCellEditorListener(l);
    }
}
