package hp.ov.jovgraph.series;

import java.util.EventObject;

/**
 * An event about a series or about the series manager. The type tells
 * what happened (0 new series, 2 became inactive, 20 point added, ...);
 * the data, if any, depends on the type.
 */
public class SeriesEvent extends EventObject {

    protected int type;
    protected Object data;

    /**
     * @exception IllegalArgumentException if source is null
     */
    public SeriesEvent(Object source, int type) {
        this(source, type, null);
    }

    /**
     * @exception IllegalArgumentException if source is null
     */
    public SeriesEvent(Object source, int type, Object data) {
        super(source);
        this.type = type;
        this.data = data;
    }

    public int type() {
        return type;
    }

    public Object data() {
        return data;
    }

    /** The series the event is about, or null if it came from elsewhere. */
    public DataSeries series() {
        return (source instanceof DataSeries) ? (DataSeries)source : null;
    }
}
