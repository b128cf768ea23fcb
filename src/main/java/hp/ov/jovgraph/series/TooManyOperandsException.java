package hp.ov.jovgraph.series;

/**
 * Thrown when a DataTransform is given more operands than it allows.
 */
public class TooManyOperandsException extends Exception {
    public TooManyOperandsException(String msg) {
        super(msg);
    }
}
