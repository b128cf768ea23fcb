/*
 * Stand-in for a class of the outside jclass.beans library, which no
 * registry serves: written from what this project calls.
 */
package jclass.beans;

import java.beans.PropertyEditorSupport;

/**
 * A property editor for an int property with named values: the names
 * are its tags and text, prefix + name its Java initialisation string.
 */
public class EnumEditor extends PropertyEditorSupport {

    protected String[] names;
    protected int[] values;
    protected String prefix;

    public EnumEditor(String[] names, int[] values, String prefix) {
        this.names = names;
        this.values = values;
        this.prefix = prefix;
        setValue(new Integer(values[0]));
    }

    public String[] getTags() {
        return names;
    }

    public String getAsText() {
        int v = ((Integer)getValue()).intValue();
        for (int i = 0; i < values.length; i++)
            if (values[i] == v)
                return names[i];
        return String.valueOf(v);
    }

    public void setAsText(String text) throws IllegalArgumentException {
        for (int i = 0; i < names.length; i++)
            if (names[i].equals(text)) {
                setValue(new Integer(values[i]));
                return;
            }
        throw new IllegalArgumentException(text);
    }

    public String getJavaInitializationString() {
        return prefix + getAsText();
    }
}
