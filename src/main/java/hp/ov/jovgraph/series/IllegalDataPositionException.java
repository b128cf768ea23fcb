package hp.ov.jovgraph.series;

/**
 * Exception thrown if an attempt is made to set a data value
 * at an illegal position.
 */
public class IllegalDataPositionException extends Exception {
    /**
     * Neither position is kept, and the message is always empty.
     */
    public IllegalDataPositionException(double pos, double prevpos) {
        super("");
    }
}
