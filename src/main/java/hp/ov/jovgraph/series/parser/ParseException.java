package hp.ov.jovgraph.series.parser;

/**
 * Thrown when a transform expression is malformed.
 */
public class ParseException extends Exception {
    public ParseException(String msg) {
        super(msg);
    }
} // ParseException
