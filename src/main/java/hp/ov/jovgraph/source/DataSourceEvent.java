package hp.ov.jovgraph.source;

import java.util.EventObject;

/**
 * An event from the data sources; type 11 carries a message for the user.
 */
public class DataSourceEvent extends EventObject {

    protected int type;
    protected String message;

    public DataSourceEvent(Object source, int type, String message) {
	super(source);
	this.type = type;
	this.message = message;
    } // DataSourceEvent()

    public int type() {
	return type;
    } // type()

    public String message() {
	return message;
    } // message()

} // DataSourceEvent
