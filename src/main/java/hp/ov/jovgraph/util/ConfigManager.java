package hp.ov.jovgraph.util;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Observable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the parameters of the program and the objects it shares
 * (such as "!seriesMgr!"). A value put under a name wins; otherwise
 * the ConfigProviders are asked in the order they were added.
 * <p>
 * Every put is told to the Observers with the name as argument, so
 * requests such as "@showControls@" reach the program's window.
 *
 * @see ConfigProvider
 */
public class ConfigManager extends Observable {

    /** Values put into this manager, by name */
    protected Hashtable values = new Hashtable();

    /** The registered config providers */
    protected Vector providers = new Vector();


    /**
     * A looked up configuration value; the value itself may be null.
     */
    public static final class Value {
        protected Object value;

        Value(Object value) {
            this.value = value;
        }

        /** The value as it was put or provided, or null. */
        public Object value() {
            return value;
        }

        /** The value as a String, or null if there is none. */
        public String stringVal() {
            return (value == null) ? null : value.toString();
        }

        /**
         * The value as a Color: a Color as is, or a String "#rrggbb",
         * "r,g,b" or a colour name such as "blue"; null otherwise.
         */
        public Color colorVal() {
            if (value instanceof Color)
                return (Color)value;
            if (!(value instanceof String))
                return null;
            String s = ((String)value).trim();
            try {
                if (s.startsWith("#"))
                    return new Color(Integer.parseInt(s.substring(1), 16));
                StringTokenizer st = new StringTokenizer(s, ",");
                if (st.countTokens() == 3)
                    return new Color(Integer.parseInt(st.nextToken().trim()),
                                     Integer.parseInt(st.nextToken().trim()),
                                     Integer.parseInt(st.nextToken().trim()));
                return (Color)Color.class.getField(s).get(null);
            } catch (Exception e) {
                return null;
            }
        }
    }


    /**
     * Returns the value of an unnumbered property; never null.
     */
    public Value get(String name) {
        Object obj = values.get(name);
        for (int i = 0; obj == null && i < providers.size(); i++)
            obj = ((ConfigProvider)providers.elementAt(i)).provideProperty(name);
        return new Value(obj);
    }


    /**
     * Returns the value of a numbered property, stored under name + num
     * (so get("source.url", 2) reads "source.url2"); never null. It does
     * not fall back to the unnumbered name.
     */
    public Value get(String name, int num) {
        Object obj = values.get(name + num);
        for (int i = 0; obj == null && i < providers.size(); i++)
            obj = ((ConfigProvider)providers.elementAt(i)).provideProperty(name, num);
        return new Value(obj);
    }


    /**
     * Stores a value (null removes it) and tells the observers the name.
     */
    public void put(String name, Object value) {
        if (value == null)
            values.remove(name);
        else
            values.put(name, value);
        setChanged();
        notifyObservers(name);
    }


    /**
     * Adds a provider of default values, asked after those added before.
     */
    public void addConfigProvider(ConfigProvider provider) {
        providers.addElement(provider);
    }

    /**
     * Removes a provider of default values.
     */
    public void removeConfigProvider(ConfigProvider provider) {
        providers.removeElement(provider);
    }
}
