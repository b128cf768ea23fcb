package hp.ov.jovgraph.series;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An abstract class for creating transformations of data series.
 * DataTransforms take one or more <i>operands</i>, which are themselves
 * data series.  This feature allows the creation of transformation chains.
 */
public abstract class DataTransform extends DataSeries implements SeriesListener {
    /**
     * Operand slots are positional: entries may be null placeholders, and the slot index is what
     * setOperandByIndex and getOperandByIndex address.
     */
    static public final String rcsId = "$Revision: /main/PULSAR/13 $ $Date: 1998/09/01 22:17 UTC $";

    protected DataTransform() {
    }

    protected Vector operands = new Vector();

    /**
     * Generic function to add an operand to this transform.
     * @param series the DataSeries object to be added as an operand
     * @exception TooManyOperandsException if maximum number already reached
     */
    public synchronized void addOperand(DataSeries series) throws TooManyOperandsException {
        // A maximum of -1 means no limit. A null series is accepted and takes a slot, but no
        // listener is attached to it.
        int max = maxOperands();
        if (max != -1 && operands.size() >= max) {
            throw new TooManyOperandsException("Too many operands ( "+maxOperands()+" allowed)");
        }
        operands.addElement(series);
        if (series != null) {
            series.addSeriesListener(this);
        }
        // This only marks the data stale; computeTransform runs on the next read.
        needsRecalc = true;
        fireEvent(new SeriesEvent(this, 30, series));
    }

    /**
     * Add an operand to this transform at the specified position.
     * If an operand already occupies this position, it is replaced,
     * and removed from the list of operands.
     * The specified operand can be null in order to "reserve" that position
     * in the list of operands for another series.
     * @param position the index of the position at which to set the operand
     * @param series the DataSeries object to be added as an operand
     * @exception ArrayIndexOutOfBoundsException if index is out of range
     * @exception TooManyOperandsException if index is beyond maximum allowable
     */
    public synchronized void setOperandByIndex(int position, DataSeries series) throws ArrayIndexOutOfBoundsException, TooManyOperandsException {
        int max = maxOperands();
        // Without a limit the list grows just far enough to hold position. For example, size 2 and
        // position 5 pads slots 2 to 4 with null. With a limit the list is padded to the full
        // maximum, even for a low position.
        if (max == -1) max = position+1;
        if (operands.size() < max) {
            operands.setSize(max);
        }
        // This is checked after padding, so a refused position still leaves the list padded to
        // max.
        if (position >= max) {
            throw new TooManyOperandsException("Too many operands ( "+maxOperands()+" allowed)");
        }
        // The displaced operand is unhooked and announced with code 31 before the new one is
        // stored.
        if (operands.elementAt(position) != null) {
            DataSeries oldseries = (DataSeries) operands.elementAt(position);
            oldseries.removeSeriesListener(this);
            fireEvent(new SeriesEvent(this, 31, oldseries));
        }
        operands.setElementAt(series, position);
        if (series != null) {
            series.addSeriesListener(this);
        }
        needsRecalc = true;
        fireEvent(new SeriesEvent(this, 30, series));
    }

    /**
     * Get the operand at a specified position in the operand list.
     * If an operand is not yet set at that position, null is returned.
     * @param position the index of the operand to return
     * @return reference to the operand, or null
     * @exception ArrayIndexOutOfBoundsException if index is out of range
     */
    public synchronized DataSeries getOperandByIndex(int position) throws ArrayIndexOutOfBoundsException {
        return (DataSeries) operands.elementAt(position);
    }

    /**
     * Remove an operand from this transform.
     * @param series the DataSeries object to remove as an operand
     */
    public synchronized void removeOperand(DataSeries series) {
        if (series != null) {
            // Only the first occurrence is removed, and later operands shift down one index, so
            // positions held by callers can change. Null placeholders cannot be removed here.
            operands.removeElement(series);
            series.removeSeriesListener(this);
            needsRecalc = true;
            fireEvent(new SeriesEvent(this, 31, series));
        }
    }

    /**
     * Remove the operand at a specified position in the operand list.
     * @param position the index of the operand to remove
     * @exception ArrayIndexOutOfBoundsException if index is out of range
     */
    public synchronized void removeOperandByIndex(int position) throws ArrayIndexOutOfBoundsException {
        DataSeries seriesref;
        seriesref = (DataSeries) operands.elementAt(position);
        // An empty slot is left in place. If the same series fills several slots, removeOperand
        // takes the first of them, not necessarily this one.
        if (seriesref != null) {
            removeOperand(seriesref);
        }
    }

    /**
     * Set the number of operands to this transform.
     * This permits quick "resizing" of the operand list to some new maximum.
     * @exception TooManyOperandsException if requested number > maximum allowed
     */
    public synchronized void setNumOperands(int num) throws TooManyOperandsException {
        if (maxOperands() != -1 && num > maxOperands()) {
            throw new TooManyOperandsException("");
        }
        // Growing pads with null slots; shrinking drops trailing entries, and stops listening to
        // a dropped series that no kept slot holds.
        for (int i = num; i < operands.size(); i++) {
            DataSeries dropped = (DataSeries) operands.elementAt(i);
            if (dropped != null && operands.indexOf(dropped) >= num)
                dropped.removeSeriesListener(this);
        }
        operands.setSize(num);
        needsRecalc = true;
    }

    /**
     * Get the number of operands to this transform.
     * @return number of operands
     */
    public synchronized int numOperands() {
        return operands.size();
    }

    /**
     * Returns the position (x) values for this series.
     * @return list of positions as Number objects
     */
    public synchronized Vector getPositions() {
        // Recomputes lazily first; the Vector returned is the field itself.
        if (needsRecalc) {
            recalc();
        }
        return pos;
    }

    /**
     * Returns the value (y) values for this series.
     * @return list of values as Number objects
     */
    public synchronized Vector getValues() {
        if (needsRecalc) {
            recalc();
        }
        return val;
    }

    /**
     * Returns the label values for this series.
     * @return list of labels as Object objects
     */
    public synchronized Vector getLabels() {
        if (needsRecalc) {
            recalc();
        }
        return label;
    }

    /**
     * Returns a single position value from this series.
     * @param num number of desired position
     * @return Number object containing position
     */
    public synchronized Number getPos(int num) {
        if (needsRecalc) {
            recalc();
        }
        // Released or never-computed data counts as empty, so an index past the end gives null
        // instead of throwing.
        int n = (pos != null ? pos.size() : 0);
        if (n > num) {
            return (Number) pos.elementAt(num);
        } else {
            return null;
        }
    }

    /**
     * Returns the last position value from this series.
     * @return Number object containing position
     */
    public synchronized Number getLastPos() {
        if (needsRecalc) {
            recalc();
        }
        // Empty or released data gives null.
        int n = (pos != null ? pos.size() : 0);
        if (n > 0) {
            return (Number) pos.elementAt(n-1);
        } else {
            return null;
        }
    }

    /**
     * Returns a single value (y) from this series.
     * @param num number of desired value
     * @return Number object containing value
     */
    public synchronized Number getVal(int num) {
        if (needsRecalc) {
            recalc();
        }
        int n = (val != null ? val.size() : 0);
        if (n > num) {
            return (Number) val.elementAt(num);
        } else {
            return null;
        }
    }

    /**
     * Returns the last value (y) from this series.
     * @return Number object containing value
     */
    public synchronized Number getLastVal() {
        if (needsRecalc) {
            recalc();
        }
        int n = (val != null ? val.size() : 0);
        if (n > 0) {
            return (Number) val.elementAt(n-1);
        } else {
            return null;
        }
    }

    /**
     * Get a single label from this series.
     * @param num number of the label to retrieve
     * @return Object identifying label
     */
    public synchronized Object getLabel(int num) {
        if (needsRecalc) {
            recalc();
        }
        int n = (label != null ? label.size() : 0);
        if (n > num) {
            return label.elementAt(num);
        } else {
            return null;
        }
    }

    /**
     * Recalculate this series based on its operands.
     * Recalculation is done lazily; i.e., not done until data is read.
     */
    public synchronized void recalc() {
        if (needsRecalc) {
            // The flag is cleared before computing so that a failing computeTransform is not
            // retried on every read, and so the transform can call its own getters without
            // recursing. A failure is printed and reported as code 32 carrying the exception.
            needsRecalc = false;
            try {
                computeTransform();
            } catch (Exception e) {
                e.printStackTrace();
                fireEvent(new SeriesEvent(this, 32, e));
            }
        }
        // This runs whether or not anything was recomputed in this call.
        super.recalc();

        /* Now release data of operands, if necessary */
        try {
            // Operand data is released only after computeTransform has used it; each operand
            // refetches or recomputes on its next read.
            Enumeration e = operands.elements();
            while (e.hasMoreElements()) {
                DataSeries series = (DataSeries) e.nextElement();
                if (series != null) {
                    series.releaseData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            fireEvent(new SeriesEvent(this, 32, e));
        }
    }


    /**
     * Returns the minimum number of operands required by this type of transform.
     * @return minimum number of operands
     */
    public int minOperands() {
        // Not enforced by any method of this class.
        return 1; // can be overridden if needed
    }

    /**
     * Returns the maximum number of operands allowed for this type of transform.
     * -1 is defined to be "no limit".
     * @return maximum number of operands, or -1 if no limit
     */
    abstract public int maxOperands();

    /**
     * Here a specific type of transformation is applied to the operands to
     * compute a new series.
     */
    abstract protected void computeTransform();


    /**
     * Method that is called whenever one of the operands sends an event.
     */
    abstract public void operandChanged(DataSeries op, SeriesEvent evt);

    /**
     * Release the data held by this series, to conserve memory.
     * The data is re-computed the next time it is accessed.
     */
    public synchronized void releaseData() {
        try {
            // Subclasses can veto the release through canReleaseData.
            if (! canReleaseData()) {
                return;
            }
            // With needsRecalc set, the next getter call recomputes these from the operands.
            pos = null;
            val = null;
            label = null;
            needsRecalc = true;
        } catch (Exception e) {
            e.printStackTrace();
            fireEvent(new SeriesEvent(this, 32, e));
        }
    }

    /**
     * Whether this transform is allowed to release its data at this time.
     */
    protected boolean canReleaseData() {
        return true;  // can be overridden by subclasses
    }
    
    /**
     * This is used to make sure exceptions always get caught, since SeriesListener
     * methods normally can't throw exceptions.
     */
    public final void seriesEvent(SeriesEvent evt) {
        try {
            // SeriesListener methods cannot throw checked exceptions, so failures are printed and
            // reported as code 32. Unlike recalc, the event carries the original event rather than
            // the exception.
            operandChanged(evt.series(), evt);
        } catch (Exception e) {
            e.printStackTrace();
            fireEvent(new SeriesEvent(this, 32, evt));
        }
    }
}
