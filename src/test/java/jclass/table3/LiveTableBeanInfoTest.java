package jclass.table3;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class LiveTableBeanInfoTest {

    @Test
    void beanInfoListsPropertiesEventsAndIcons() throws Exception {
        BeanInfo info = Introspector.getBeanInfo(LiveTable.class);
        Map<String, PropertyDescriptor> props = new HashMap<>();
        for (PropertyDescriptor pd : info.getPropertyDescriptors())
            props.put(pd.getName(), pd);
        PropertyDescriptor data = props.get("data");
        assertEquals("jclass.table3.bean.DataEditor", data.getPropertyEditorClass().getName());
        assertEquals("Specifies table data, data source, and row/column labels", data.getShortDescription());
        assertEquals(DataWrapper.class, data.getPropertyType());
        assertNull(props.get("about").getPropertyEditorClass());
        assertEquals("Specifies the number of frozen rows", props.get("frozenRows").getShortDescription());

        EventSetDescriptor[] events = info.getEventSetDescriptors();
        assertEquals(1, events.length);
        assertEquals("select", events[0].getName());
        assertEquals(2, events[0].getListenerMethods().length);

        Image small = info.getIcon(BeanInfo.ICON_MONO_16x16), large = info.getIcon(BeanInfo.ICON_COLOR_32x32);
        assertEquals(16, new javax.swing.ImageIcon(small).getIconWidth());
        assertEquals(32, new javax.swing.ImageIcon(large).getIconWidth());
    }
}
