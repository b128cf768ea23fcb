/*
 * Checks the BeanInfo that Introspector returns for LiveTable: its property descriptors with their
 * editors and descriptions, its single event set and its two icon sizes. The second test then does
 * what a bean builder does. It instantiates every property editor the descriptors name and hands
 * it the value read from a fresh LiveTable. It then checks the Java initialization strings the
 * editors produce, including after the spanning cells editor is changed.
 */
package jclass.table3;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.HashMap;
import java.util.Map;

import jclass.table3.bean.SpanningCellsEditor;

import org.junit.jupiter.api.Test;

class LiveTableBeanInfoTest {

    @Test
    void beanInfoListsPropertiesEventsAndIcons() throws Exception {
        BeanInfo info = Introspector.getBeanInfo(LiveTable.class);
        // Descriptors are keyed by name so that each can be looked up whatever order the BeanInfo
        // lists them in.
        Map<String, PropertyDescriptor> props = new HashMap<>();
        for (PropertyDescriptor pd : info.getPropertyDescriptors())
            props.put(pd.getName(), pd);
        PropertyDescriptor data = props.get("data");
        assertEquals("jclass.table3.bean.DataEditor", data.getPropertyEditorClass().getName());
        assertEquals("Specifies table data, data source, and row/column labels", data.getShortDescription());
        assertEquals(DataWrapper.class, data.getPropertyType());
        // The "about" descriptor exists but names no editor class, so a builder would use its
        // default editing for it.
        assertNull(props.get("about").getPropertyEditorClass());
        assertEquals("Specifies the number of frozen rows", props.get("frozenRows").getShortDescription());

        EventSetDescriptor[] events = info.getEventSetDescriptors();
        // There is exactly one event set, "select", and its listener interface has two methods.
        assertEquals(1, events.length);
        assertEquals("select", events[0].getName());
        assertEquals(2, events[0].getListenerMethods().length);

        Image small = info.getIcon(BeanInfo.ICON_MONO_16x16), large = info.getIcon(BeanInfo.ICON_COLOR_32x32);
        // Each Image is wrapped in an ImageIcon only to read its width: 16 for the small mono icon
        // and 32 for the large colour one.
        assertEquals(16, new javax.swing.ImageIcon(small).getIconWidth());
        assertEquals(32, new javax.swing.ImageIcon(large).getIconWidth());
    }

    /** The example's path: each editor gets the new table's value, as a bean builder hands it. */
    @Test
    void everyEditorTakesTheValueOfANewTable() throws Exception {
        LiveTable table = new LiveTable();
        Map<String, PropertyEditor> editors = new HashMap<>();
        for (PropertyDescriptor pd : Introspector.getBeanInfo(LiveTable.class).getPropertyDescriptors()) {
            // Properties without an editor class are skipped; ten of them have one.
            if (pd.getPropertyEditorClass() == null)
                continue;
            // The editor is built through its no-argument constructor and then given the table's
            // current value through the read method, the same two steps a builder takes.
            PropertyEditor editor = (PropertyEditor) pd.getPropertyEditorClass().getDeclaredConstructor().newInstance();
            editor.setValue(pd.getReadMethod().invoke(table));
            // The property name is the failure message, so a null string points straight to the
            // editor that produced it.
            assertNotNull(editor.getJavaInitializationString(), pd.getName());
            editors.put(pd.getName(), editor);
        }
        assertEquals(10, editors.size());
        assertEquals("jclass.table3.JCTblEnum.JUMP_NONE", editors.get("jumpScroll").getJavaInitializationString());
        assertEquals("jclass.table3.JCTblEnum.EDIT_SIZE_TO_CELL", editors.get("editWidthPolicy").getJavaInitializationString());
        // A new table has no rows or columns yet, so its data wrapper begins with true, 0, 0.
        assertTrue(editors.get("data").getJavaInitializationString().startsWith("new jclass.table3.DataWrapper(true, 0, 0, "));

        SpanningCellsEditor spans = (SpanningCellsEditor) editors.get("spanningCells");
        // Adding the range 0 0 1 1 to the editor's preview table shows up as "(0 0 1 1)" in the
        // converter call. Pressing Reset All is simulated by an ActionEvent whose source is
        // buttonResetAll, and it empties that list again.
        spans.getTableView().addSpan(new JCCellRange(0, 0, 1, 1));
        assertEquals("jclass.table3.JCTblConverter.toRangeList(\"(0 0 1 1)\")", spans.getJavaInitializationString());
        spans.actionPerformed(new ActionEvent(spans.buttonResetAll, ActionEvent.ACTION_PERFORMED, "Reset All"));
        assertEquals("jclass.table3.JCTblConverter.toRangeList(\"\")", spans.getJavaInitializationString());
    }
}
