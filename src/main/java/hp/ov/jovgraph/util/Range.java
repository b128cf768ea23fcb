package hp.ov.jovgraph.util;

/**
 * The minimum, maximum and average of a set of Numbers. A bound that is
 * still null takes the first value given to minimize() or maximize().
 */
public class Range {

    protected Number minimum;
    protected Number maximum;
    protected Number average;

    /** Lowers the minimum to value if value is smaller. */
    public void minimize(Number value) {
        if (minimum == null || value.doubleValue() < minimum.doubleValue())
            minimum = value;
    }

    /** Raises the maximum to value if value is larger. */
    public void maximize(Number value) {
        if (maximum == null || value.doubleValue() > maximum.doubleValue())
            maximum = value;
    }

    public void setMinimum(Number value) {
        minimum = value;
    }

    public void setMaximum(Number value) {
        maximum = value;
    }

    public Number getMinimum() {
        return minimum;
    }

    public Number getMaximum() {
        return maximum;
    }

    public void setAverage(Number value) {
        average = value;
    }

    public Number getAverage() {
        return average;
    }
}
