package hp.ov.jovgraph.series;

/**
 * The notification a SeriesInfo gives its observers: the event type of
 * the change and the new value.
 */
public final class SeriesInfoChange {
    public int type;
    public Object data;

    public SeriesInfoChange(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
