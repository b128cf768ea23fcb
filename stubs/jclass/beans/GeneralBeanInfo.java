/*
 * Stand-in for a class of the outside jclass.beans library, which no
 * registry serves: written from what this project calls.
 */
package jclass.beans;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * BeanInfo built from tables of strings: properties (name, editor class,
 * description), event sets (name, listener interface in the bean's
 * package, add method, remove method) and groups of listener method names.
 */
public class GeneralBeanInfo extends SimpleBeanInfo {

    protected String beanClass;
    protected String[][] properties, events, listenerMethods;
    /** Names of properties to leave out */
    protected String[] omit_props;
    /** Whether the superclass's BeanInfo is added */
    protected boolean useSuperBeanInfo = true;

    public GeneralBeanInfo(String beanClass, String[][] properties, String[][] events,
                           String[][] listenerMethods) {
        this.beanClass = beanClass;
        this.properties = properties;
        this.events = events;
        this.listenerMethods = listenerMethods;
    }

    protected Class bean() throws ClassNotFoundException {
        return Class.forName(beanClass);
    }

    /**
     * The properties, with their description and, where it loads, their
     * editor class; one the bean has no accessors for is listed without.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        Vector v = new Vector();
        try {
            for (int i = 0; i < properties.length; i++) {
                String name = properties[i][0];
                if (omit_props != null && java.util.Arrays.asList(omit_props).contains(name))
                    continue;
                PropertyDescriptor pd;
                try {
                    pd = new PropertyDescriptor(name, bean());
                } catch (IntrospectionException e) {
                    pd = new PropertyDescriptor(name, null, null);
                }
                pd.setShortDescription(properties[i][2]);
                try {
                    if (properties[i][1].length() > 0)
                        pd.setPropertyEditorClass(Class.forName(properties[i][1]));
                } catch (ClassNotFoundException e) {
                }
                v.addElement(pd);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        PropertyDescriptor[] pds = new PropertyDescriptor[v.size()];
        v.copyInto(pds);
        return pds;
    }

    /**
     * The event sets whose listener interface exists, with the group of
     * listener methods that interface has.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        Vector v = new Vector();
        for (int i = 0; i < events.length; i++) {
            try {
                Class bean = bean();
                Class listener = Class.forName(bean.getPackage().getName() + "." + events[i][1]);
                for (int j = 0; j < listenerMethods.length; j++) {
                    if (hasMethods(listener, listenerMethods[j])) {
                        v.addElement(new EventSetDescriptor(bean, events[i][0], listener,
                                                            listenerMethods[j], events[i][2], events[i][3]));
                        break;
                    }
                }
            } catch (Exception e) {
                // no such listener: the bean has no such events
            }
        }
        EventSetDescriptor[] eds = new EventSetDescriptor[v.size()];
        v.copyInto(eds);
        return eds;
    }

    private static boolean hasMethods(Class listener, String[] names) {
        Method[] methods = listener.getMethods();
        for (int i = 0; i < names.length; i++) {
            boolean found = false;
            for (int j = 0; j < methods.length; j++)
                found |= methods[j].getName().equals(names[i]);
            if (!found)
                return false;
        }
        return true;
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        if (!useSuperBeanInfo)
            return null;
        try {
            return new BeanInfo[] { Introspector.getBeanInfo(bean().getSuperclass()) };
        } catch (Exception e) {
            return null;
        }
    }
}
