/*
 * Opens the custom editor of each table property editor in a Frame, drives its AWT controls with
 * dispatched action, item, mouse and key events, and checks both the editor's preview
 * PropertyEditorTable and the Java initialization string it produces. The static helpers enter
 * text, choose items, select ranges through the Row and Column fields, and wait for modal dialogs;
 * controls are located by class and index, so the tests depend on the order of the controls in
 * each editor. After each test closeAll runs.
 */
package jclass.table3.bean;

import static hp.ov.jovgraph.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyEditor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import jclass.table3.LiveTable;
import jclass.table3.PropertyEditorTable;
import jclass.table3.SeriesEditor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertyEditorsTest {

    @AfterEach
    void close() {
        closeAll();
        // LiveTable's editor row and column counts are static, so they are set back to 5 by 5 to
        // keep one test's changes from reaching the next.
        LiveTable.setNumEditorRows(5);
        LiveTable.setNumEditorColumns(5);
    }

    /** Opens the editor's custom editor with its default value, as a builder does. */
    static <T extends SeriesEditor> T open(T editor) throws Exception {
        // setValue(null) gives the editor its default value before its custom editor component is
        // added to the frame and shown.
        editor.setValue(null);
        Frame f = new Frame();
        f.add(editor.getCustomEditor());
        onAwt(() -> {
            f.pack();
            f.setVisible(true);
        });
        return editor;
    }

    static void enter(Component c, TextField field, String text) throws Exception {
        onAwt(() -> {
            field.setText(text);
            // The text is set first and an ActionEvent carrying it is dispatched in the same task,
            // the way pressing Enter in a TextField does, so the listener reads the new text.
            field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
        });
    }

    static void choose(Choice choice, String item) throws Exception {
        onAwt(() -> {
            // Choice.select does not fire an ItemEvent by itself, so the event is dispatched by
            // hand to make the editor's listeners react as they would to a user's choice.
            choice.select(item);
            choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
        });
    }

    /** Selects a range through the editor's Row and Column fields. */
    static void select(SeriesEditor ed, String rows, String columns) throws Exception {
        // The first TextField is the Row field and the second the Column field; values such as
        // "1,2" name several rows or columns.
        enter(ed, find(ed, TextField.class, 0), rows);
        enter(ed, find(ed, TextField.class, 1), columns);
    }

    static Dialog dialog(String title) {
        // Returns the first visible dialog whose title matches exactly, or null when none is
        // showing yet.
        for (Window w : Window.getWindows())
            if (w instanceof Dialog && w.isVisible() && ((Dialog) w).getTitle().equals(title))
                return (Dialog) w;
        return null;
    }

    /** Presses a button that opens a modal dialog; returns the dialog. */
    static Dialog pressForDialog(Component c, String label, String title) throws Exception {
        // Buttons are tried at index 0, 1 and so on until one carries the label.
        for (int i = 0; ; i++) {
            Button b = find((java.awt.Container) c, Button.class, i);
            if (b.getLabel().equals(label)) {
                // invokeLater is used rather than invokeAndWait because a modal dialog keeps the
                // dispatching call from returning until it closes; the test polls instead until
                // the dialog is showing.
                EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label)));
                break;
            }
        }
        await(() -> dialog(title) != null && dialog(title).isShowing());
        return dialog(title);
    }

    @Test
    void dataEditorEditsCellsLabelsAndSizeAndResets() throws Exception {
        DataEditor ed = open(new DataEditor());
        PropertyEditorTable t = ed.getTableView();
        assertEquals("01", t.getCell(0, 1));

        Rectangle r = t.getCellBounds(2, 3);
        // Pressing cell (2,3) opens its text editor; Enter then commits "hello" to it.
        onAwt(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 3, r.y + 3, 1, false, MouseEvent.BUTTON1)));
        TextField cellEditor = (TextField) t.editHandler.getCellEditor();
        onAwt(() -> {
            cellEditor.setText("hello");
            cellEditor.dispatchEvent(new KeyEvent(cellEditor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        assertEquals("hello", t.getCell(2, 3));
        // The edited text appears in the initialization string among the |-separated cell values.
        assertTrue(ed.getJavaInitializationString().contains("(|||hello|"));

        Dialog labels = pressForDialog(ed, "Column Labels", "Column Labels");
        // The component at (5,5) inside the dialog's first child is taken to be the text area.
        // Each line becomes one column label, so "a" labels column 0 and "b" labels column 1, read
        // back through row -1, the label row.
        onAwt(() -> ((TextArea) labels.getComponent(0).getComponentAt(5, 5)).setText("a\nb"));
        press(labels, "OK");
        await(() -> "b".equals(t.getCell(-1, 1)));
        // Only the two labels entered are filled; the other columns get empty entries between the
        // | separators.
        assertTrue(ed.getJavaInitializationString().contains("\"a|b||||||||\""));

        // Field 1 sets the row count and field 2 the column count; 3 rows and 4 columns then open
        // the wrapper string as 3, 4.
        enter(ed, find(ed, TextField.class, 1), "3");
        enter(ed, find(ed, TextField.class, 2), "4");
        assertEquals(Arrays.asList(3, 4), Arrays.asList(t.getNumRows(), t.getNumColumns()));
        assertTrue(ed.getJavaInitializationString().startsWith("new jclass.table3.DataWrapper(true, 3, 4, "));
        // spaces are ignored; text that is no number keeps the size
        enter(ed, find(ed, TextField.class, 1), " 2 ");
        enter(ed, find(ed, TextField.class, 1), "x");
        assertEquals(Arrays.asList(2, 4, "2"), Arrays.asList(t.getNumRows(), t.getNumColumns(), find(ed, TextField.class, 1).getText()));

        // Reset All restores the 5 by 10 default. The default cells hold their row and column
        // digits, such as "12" at (1,2), and the edited cell (2,3) is empty again.
        press(ed, "Reset All");
        assertEquals(Arrays.asList(5, 10), Arrays.asList(t.getNumRows(), t.getNumColumns()));
        assertNull(t.getCell(2, 3));
        assertEquals("12", t.getCell(1, 2));
    }

    @Test
    void dataEditorLoadsFileAndRefusesEmptyName(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("cells.dat");
        // Two lines of three |-separated fields, which should load as 2 rows by 3 columns.
        Files.writeString(file, "a|b|c\nd|e|f\n");
        DataEditor ed = open(new DataEditor());
        PropertyEditorTable t = ed.getTableView();
        TextField name = find(ed, TextField.class, 0);
        // Entering the path in the name field loads the file. The wrapper then starts with false
        // and holds the path with backslashes turned into forward slashes, and the row count field
        // is disabled.
        enter(ed, name, file.toString());
        assertEquals(Arrays.asList(2, 3, "f"), Arrays.asList(t.getNumRows(), t.getNumColumns(), t.getCell(1, 2)));
        assertEquals("new jclass.table3.DataWrapper(false, 2, 3, \"\", \"\", \"" + file.toString().replace('\\', '/') + "\")",
                ed.getJavaInitializationString());
        assertFalse(find(ed, TextField.class, 1).isEnabled());

        onAwt(() -> name.setText(""));
        // invokeLater again, because an empty name opens a modal Error dialog.
        EventQueue.invokeLater(() -> name.dispatchEvent(new ActionEvent(name, ActionEvent.ACTION_PERFORMED, "")));
        await(() -> dialog("Error") != null && dialog("Error").isShowing());
        Dialog error = dialog("Error");
        assertEquals("Please, enter data file name first.", find(error, Label.class, 0).getText());
        press(error, "OK");
        // the editor falls back to its table
        await(() -> ed.getJavaInitializationString().startsWith("new jclass.table3.DataWrapper(true, 5, 10, "));
        assertEquals("01", t.getCell(0, 1));
        assertTrue(find(ed, TextField.class, 1).isEnabled());
    }

    @Test
    void editStateEditorSetsTraversableOverSelection() throws Exception {
        EditStateEditor ed = open(new EditStateEditor());
        // By default every cell is both traversable and editable.
        assertEquals("new jclass.table3.EditStateWrapper(\"(all all traversable)\",\n      \"(all all editable)\")",
                ed.getJavaInitializationString());
        // Rows 1 and 2 of column 0 are selected. Unchecking the traversable box makes both of them
        // nontraversable and also noneditable, while row 3 keeps its default.
        select(ed, "1,2", "0");
        Checkbox traversable = find(ed, Checkbox.class, 0);
        onAwt(() -> {
            traversable.setState(false);
            traversable.dispatchEvent(new ItemEvent(traversable, ItemEvent.ITEM_STATE_CHANGED, traversable, ItemEvent.DESELECTED));
        });
        PropertyEditorTable t = ed.getTableView();
        assertFalse(t.getTraversable(2, 0));
        assertFalse(t.getEditable(1, 0));
        assertTrue(t.getTraversable(3, 0));
        assertEquals("new jclass.table3.EditStateWrapper(\"(all all traversable)(1 0 nontraversable)(2 0 nontraversable)\",\n"
                + "      \"(all all editable)(1 0 noneditable)(2 0 noneditable)\")", ed.getJavaInitializationString());
        onAwt(t::clearSelectedCells);
        // With the selection cleared, the renderer shows no text for cell (2,0).
        assertEquals("", new EditStateCellRenderer(ed).getText(new jclass.table3.TableCellInfo(t, 2, 0), false));
    }

    @Test
    void frozenCellLayoutEditorMovesFrozenRowToBottom() throws Exception {
        FrozenCellLayoutEditor ed = open(new FrozenCellLayoutEditor());
        assertEquals("new jclass.table3.FrozenCellLayoutWrapper(0, 0)", ed.getJavaInitializationString());
        // Choosing "bottom" in the second Choice draws frozen row 0 below row 4, and the wrapper's
        // first argument changes from 0 to 6.
        choose(find(ed, Choice.class, 1), "bottom");
        PropertyEditorTable t = ed.getTableView();
        assertTrue(t.getCellBounds(0, 1).y > t.getCellBounds(4, 1).y);
        assertEquals("new jclass.table3.FrozenCellLayoutWrapper(6, 0)", ed.getJavaInitializationString());
    }

    @Test
    void labelLayoutEditorPlacesAndOffsetsLabels() throws Exception {
        LabelLayoutEditor ed = open(new LabelLayoutEditor());
        assertEquals("new jclass.table3.LabelLayoutWrapper(0, 0, 0, 0)", ed.getJavaInitializationString());
        PropertyEditorTable t = ed.getTableView();
        // An offset of 7 with labels on the right puts the label column 7 pixels past the right
        // edge of the last column; the wrapper records 2, 0, 7, 0.
        enter(ed, find(ed, TextField.class, 0), "7");
        choose(find(ed, Choice.class, 0), "right");
        Rectangle label = t.getCellBounds(0, -1), last = t.getCellBounds(0, 4);
        assertEquals(last.x + last.width + 7, label.x);
        assertEquals("new jclass.table3.LabelLayoutWrapper(2, 0, 7, 0)", ed.getJavaInitializationString());
    }

    @Test
    void sbLayoutEditorSetsOffsets() throws Exception {
        SBLayoutEditor ed = open(new SBLayoutEditor());
        assertEquals("new jclass.table3.SBLayoutWrapper(0, 0)", ed.getJavaInitializationString());
        // Field 0 gets 3 and field 1 gets 4, yet the wrapper lists them as 4, 3, and the renderer
        // shows the same order for cell (1,1).
        enter(ed, find(ed, TextField.class, 0), "3");
        enter(ed, find(ed, TextField.class, 1), "4");
        assertEquals("new jclass.table3.SBLayoutWrapper(4, 3)", ed.getJavaInitializationString());
        assertEquals("4, 3", new SBLayoutCellRenderer(ed).getText(new jclass.table3.TableCellInfo(ed.getTableView(), 1, 1), false));
    }

    @Test
    void spanningCellsEditorSpansAndUnspans() throws Exception {
        SpanningCellsEditor ed = open(new SpanningCellsEditor());
        assertEquals("jclass.table3.JCTblConverter.toRangeList(\"\")", ed.getJavaInitializationString());
        // Rows 0–1 and columns 1–2 are selected, so Span makes a single range "(0 1 1 2)", and
        // cell (1,1) takes the union of the corner cells' bounds.
        select(ed, "0,1", "1,2");
        press(ed, "Span");
        PropertyEditorTable t = ed.getTableView();
        assertTrue(t.isSpanned(1, 2));
        assertEquals(t.getCellBounds(0, 1).union(t.getCellBounds(1, 2)), t.getCellBounds(1, 1));
        assertEquals("jclass.table3.JCTblConverter.toRangeList(\"(0 1 1 2)\")", ed.getJavaInitializationString());
        // After spanning, the first button is disabled; Unspan then removes the span again.
        assertFalse(find(ed, Button.class, 0).isEnabled());
        press(ed, "Unspan");
        assertFalse(t.isSpanned(1, 2));
    }

    @Test
    void textPositioningEditorAlignsSelectedCell() throws Exception {
        TextPositioningEditor ed = open(new TextPositioningEditor());
        assertEquals("new jclass.table3.TextPositioningWrapper(\"(all all TOPLEFT)\")", ed.getJavaInitializationString());
        PropertyEditorTable t = ed.getTableView();
        Rectangle r = t.getCellBounds(1, 1);
        // Clicking cell (1,1) puts its row, "1", into field 0. Choosing right and bottom then sets
        // that cell's alignment to 8, while its neighbour (1,2) stays at 0.
        onAwt(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 3, r.y + 3, 1, false, MouseEvent.BUTTON1)));
        assertEquals("1", find(ed, TextField.class, 0).getText());
        choose(find(ed, Choice.class, 0), "right");
        choose(find(ed, Choice.class, 1), "bottom");
        assertEquals(8, t.getAlignment(1, 1));
        assertEquals(0, t.getAlignment(1, 2));
        assertTrue(ed.getJavaInitializationString().endsWith("(1 1 BOTTOMRIGHT)\")"));
    }

    @Test
    void enumEditorsGiveTagsAndConstants() {
        // The tags come in the order of the enum's names. Setting "JUMP_VERTICAL" stores 2, value
        // 1 reads back as "EDIT_ENSURE_MINIMUM_SIZE" or "POSITION_SIDE" depending on the editor,
        // and a name the editor does not know throws IllegalArgumentException.
        PropertyEditor e = new JumpScrollEditor();
        assertEquals(Arrays.asList("JUMP_NONE", "JUMP_HORIZONTAL", "JUMP_VERTICAL", "JUMP_ALL"), Arrays.asList(e.getTags()));
        e.setAsText("JUMP_VERTICAL");
        assertEquals(2, e.getValue());
        assertEquals("jclass.table3.JCTblEnum.JUMP_VERTICAL", e.getJavaInitializationString());
        e = new EditSizePolicyEditor();
        e.setValue(1);
        assertEquals("EDIT_ENSURE_MINIMUM_SIZE", e.getAsText());
        e = new SBPositionEditor();
        e.setValue(1);
        assertEquals("jclass.table3.JCTblEnum.POSITION_SIDE", e.getJavaInitializationString());
        assertThrows(IllegalArgumentException.class, () -> new SBPositionEditor().setAsText("POSITION_TOP"));
    }
}
