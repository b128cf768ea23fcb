package hp.ov.jovgraph.util;

/**
 * A source of default configuration values. The ConfigManager asks its
 * providers, in the order they were added, for any value that was not
 * put into it explicitly.
 *
 * @see ConfigManager
 */
public interface ConfigProvider {

    /**
     * Returns the value of an unnumbered property, or null if this
     * provider does not provide it.
     */
    public Object provideProperty(String propname);

    /**
     * Returns the value of a numbered property (such as series.color of
     * series 3), or null if this provider does not provide it. The name is
     * the caller's own string, passed through unchanged.
     */
    public Object provideProperty(String propname, int propnum);

    /**
     * Returns a table of the properties this provider provides, or null.
     */
    public String[][] providePropertyInfo();
}
