import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

/**
 * A bean builder's part for the table bean jclass.table3.LiveTable: creates
 * one, lists the properties its BeanInfo gives, with their editors and
 * descriptions, hands the editor of one property (the first argument, by
 * default editState) the new table's value of it, opens its custom editor
 * in a window and prints its Java initialisation string at each change and
 * when the window is closed.
 */
public class BeanBuilder {

    public static void main(String[] args) throws Exception {
        Object bean = Class.forName("jclass.table3.LiveTable").getDeclaredConstructor().newInstance();
        BeanInfo info = Introspector.getBeanInfo(bean.getClass());
        String wanted = (args.length > 0) ? args[0] : "editState";
        PropertyDescriptor chosen = null;
        for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
            Class<?> editor = pd.getPropertyEditorClass();
            if (editor == null)
                continue;
            System.out.println(pd.getName() + "\t" + editor.getName() + "\t" + pd.getShortDescription());
            if (pd.getName().equals(wanted))
                chosen = pd;
        }
        if (chosen == null) {
            System.err.println("No property with an editor named " + wanted);
            System.exit(1);
        }

        final PropertyEditor editor = (PropertyEditor) chosen.getPropertyEditorClass().getDeclaredConstructor().newInstance();
        // a builder hands the editor the bean's current value
        editor.setValue(chosen.getReadMethod().invoke(bean));
        System.out.println(editor.getJavaInitializationString());
        if (!editor.supportsCustomEditor())
            return;
        editor.addPropertyChangeListener(e -> System.out.println(editor.getJavaInitializationString()));
        Frame frame = new Frame(chosen.getName());
        frame.add(editor.getCustomEditor());
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.out.println(editor.getJavaInitializationString());
                System.exit(0);
            }
        });
        frame.setVisible(true);
    }
}
