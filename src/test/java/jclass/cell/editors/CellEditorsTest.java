/*
 * Checks the number cell editors by driving each one through initialize, setText and
 * getCellEditorValue, expecting a parsed value for good text and null for bad text. A second test
 * captures standard output around JCVersion.main and compares it with getVersionString.
 */
package jclass.cell.editors;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;

import jclass.cell.InitialEvent;
import jclass.cell.JCVersion;

import org.junit.jupiter.api.Test;

class CellEditorsTest {

    /**
     * The editor is initialized with an InitialEvent sourced from itself and a starting value of
     * "0", so the text set afterwards replaces that value; the result is whatever
     * getCellEditorValue parses from that text.
     */
    static Object edit(StringCellEditor editor, String text) {
        editor.initialize(new InitialEvent(editor), null, "0");
        editor.setText(text);
        return editor.getCellEditorValue();
    }

    @Test
    void numberEditorsTurnTextIntoValuesAndBadTextIntoNull() {
        // Surrounding spaces are accepted, as " 12" shows, while "300" lies outside the byte range
        // -128..127 and so gives null.
        assertEquals((byte) 12, edit(new ByteCellEditor(), " 12"));
        assertNull(edit(new ByteCellEditor(), "300"));
        assertEquals((short) -5, edit(new ShortCellEditor(), "-5"));
        assertNull(edit(new ShortCellEditor(), "x"));
        assertEquals(123456789012L, edit(new LongCellEditor(), "123456789012 "));
        assertNull(edit(new LongCellEditor(), "1.5"));
        assertEquals(new BigDecimal("1.50"), edit(new BigDecimalCellEditor(), "1.50"));
        assertNull(edit(new BigDecimalCellEditor(), "  "));
        // Empty text gives null for all four editors alike.
        for (StringCellEditor e : new StringCellEditor[] { new ByteCellEditor(), new ShortCellEditor(),
                new LongCellEditor(), new BigDecimalCellEditor() })
            assertNull(edit(e, ""));
    }

    @Test
    void versionMainPrintsItsVersionLine() {
        // The real stream is kept so that the finally block restores it even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try {
            JCVersion.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim drops any trailing line separator, so only the printed text is compared.
        assertEquals(JCVersion.getVersionString(), buf.toString().trim());
    }
}
