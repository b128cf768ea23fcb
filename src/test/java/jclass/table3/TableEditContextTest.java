/*
 * Puts a 2 by 2 JCTable into a visible Frame and edits its cells by dispatching mouse and key
 * presses on the event queue. It checks that Enter writes the editor text into the cell and Escape
 * keeps the old value. It also checks that a TableEditContext for another cell ignores stop and
 * cancel events, and that a Boolean cell with a checkbox editor flips on every click.
 */
package jclass.table3;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import jclass.cell.CellEditorEvent;
import jclass.cell.editors.CheckboxCellEditor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TableEditContextTest {

    JCTable table;
    Frame frame;

    @BeforeEach
    void show() throws Exception {
        // Only cells (0,0) = "a" and (1,1) = "b" get values; the other two stay empty.
        table = new JCTable();
        table.setNumColumns(2);
        table.setNumRows(2);
        table.setCell(0, 0, "a");
        table.setCell(1, 1, "b");
        frame = new Frame();
        frame.add(table);
        // The frame is packed and shown on the event dispatch thread before any test runs, so the
        // cells are laid out by the time click reads their bounds.
        EventQueue.invokeAndWait(() -> {
            frame.pack();
            frame.setVisible(true);
        });
    }

    @AfterEach
    void close() {
        // Disposing after each test keeps frames from piling up across tests.
        frame.dispose();
    }

    /**
     * The press lands 3 pixels inside the top-left corner of the cell's bounds, so it falls in
     * that cell rather than on its edge. invokeAndWait makes sure the press has been handled
     * before the test reads the editor.
     */
    void click(int row, int column) throws Exception {
        Rectangle r = table.getCellBounds(row, column);
        EventQueue.invokeAndWait(() -> table.dispatchEvent(
                new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 3, r.y + 3, 1, false, MouseEvent.BUTTON1)));
    }

    /**
     * The current editor is cast to TextField, and the text is set and the key pressed in one
     * event-queue task, so the key handler sees the new text.
     */
    void type(String text, int key) throws Exception {
        TextField editor = (TextField) table.editHandler.getCellEditor();
        EventQueue.invokeAndWait(() -> {
            editor.setText(text);
            editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
        });
    }

    @Test
    void stoppedEditLandsInCellAndCancelKeepsOldValue() throws Exception {
        click(1, 1);
        assertTrue(((TextField) table.editHandler.getCellEditor()).isShowing());
        assertEquals("b", ((TextField) table.editHandler.getCellEditor()).getText());
        type("new", KeyEvent.VK_ENTER);
        assertEquals("new", table.getCell(1, 1));
        // Once Enter has stopped the edit, the handler holds no editor.
        assertNull(table.editHandler.getCellEditor());

        click(0, 0);
        type("changed", KeyEvent.VK_ESCAPE);
        assertEquals("a", table.getCell(0, 0));
        assertNull(table.editHandler.getCellEditor());
    }

    @Test
    void eventsForAnotherCellAreIgnored() throws Exception {
        click(1, 1);
        Object editor = table.editHandler.getCellEditor();
        // This context is for cell (0,0) while the editor belongs to (1,1), so both its stop and
        // its cancel events must leave the editor and the cell value untouched.
        TableEditContext other = new TableEditContext(table, 0, 0);
        other.editingStopped(new CellEditorEvent(editor));
        other.editingCanceled(new CellEditorEvent(editor));
        assertSame(editor, table.editHandler.getCellEditor());
        assertEquals("b", table.getCell(1, 1));

        // a pending edit is committed on request
        ((TextField) editor).setText("kept");
        // commitEdit(true) reports success and writes the pending text "kept" into the edited
        // cell.
        assertTrue(table.commitEdit(true));
        assertEquals("kept", table.getCell(1, 1));
    }

    @Test
    void checkboxEditorTogglesAndStopsAtOnce() throws Exception {
        // The editors table maps the Boolean value class to CheckboxCellEditor, so clicking a
        // Boolean cell uses a checkbox editor.
        Hashtable editors = new Hashtable();
        editors.put(Boolean.class, CheckboxCellEditor.class);
        table.getDataView().setEditorsTable(editors);
        table.setCell(0, 1, Boolean.TRUE);
        click(0, 1);
        // A single click flips TRUE to FALSE and ends the edit at once, leaving no editor; the
        // next click flips it back to TRUE.
        assertEquals(Boolean.FALSE, table.getCell(0, 1));
        assertNull(table.editHandler.getCellEditor());
        click(0, 1);
        assertEquals(Boolean.TRUE, table.getCell(0, 1));
    }
}
