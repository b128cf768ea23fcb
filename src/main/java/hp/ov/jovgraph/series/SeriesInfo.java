package hp.ov.jovgraph.series;

import java.awt.Color;
import java.util.Observable;

/**
 * Contains information about a DataSeries.
 * The information in this object is what is generally available to
 * anyone using the series in an app.
 * An application can register as an Observer of a SeriesInfo object,
 * and will be notified of any property changes in that object.
 */
public final class SeriesInfo extends Observable {
    /** Unique number for this series */
    protected int number;

    /** Whether series currently has an active input source */
    protected boolean isActive;


    /** Name of series */
    protected String name;

    /** Label of series */
    protected String label;

    /** Line color for series */
    protected Color lineColor;

    /** Fill color for series */
    protected Color fillColor;

    /** Symbol for series */
    protected SeriesSymbol symbol;

    /** Whether data is regular with time */
    protected boolean timeBased;

    /** Default multiplier for series */
    protected double multiplier;

    /** Create a SeriesInfo object for a series. Only used within this package. */
    SeriesInfo(int number) {
        // Defaults are: active, unnamed, multiplier 1 and a default DOT symbol; timeBased starts
        // false.
        this.number = number;
        isActive = true;
        name = null;
        label = null;
        multiplier = 1;
        lineColor = null;
        fillColor = null;
        symbol = new SeriesSymbol();
    }

    /**
     * The series number.
     * @return the internal number for this series
     */
    public int num() {
        return number;
    }

    /**
     * Change the setting of this series to be active (have an input 
     * source feeding it) or inactive.
     * Notifies listeners.
     */
    public void setIsActive(boolean tf) {
        if (isActive != tf) {
            isActive = tf;
            // Only the change to inactive notifies observers (code 2); becoming active is silent.
            if (! isActive) {
                fireEvent(2, null);
            }
        }
    }

    /** 
     * Whether this series is currently active or not.
     * Active means that it has an input source.
     * @return whether active
     */
    public boolean getIsActive() {
        return isActive;
    }

    /**
     * Invoked to set the name of this series.
     * Notifies listeners.
     */
    public void setName(String newName) {
        if (name == null ? newName != null : !name.equals(newName)) {
            name = newName;
            fireEvent(100, name);
        }
    }

    /**
     * The name of the series.
     * If no name, then auto-generated from series number
     * @return series name
     */
    public String name() {
        // An unnamed series is named by its number; for example, 7 gives "7".
        return (name != null ? name : String.valueOf(number));
    }

    /**
     * Invoked to set the label for this series.
     * Notifies listeners.
     */
    public void setLabel(String newLabel) {
        // An empty label is stored as null, so label() falls back to name().
        if ("".equals(newLabel)) {
            newLabel = null;
        }
        if (label == null ? newLabel != null : !label.equals(newLabel)) {
            label = newLabel;
            fireEvent(101, label);
        }
    }

    /**
     * The series label.  If it has no label, the an auto-generated
     * label is generated, via name().
     * @return series label
     */
    public String label() {
        // Falls back to name(), which in turn falls back to the series number.
        return (label != null ? label : name());
    }

    /**
     * Set the color of the series lines.
     * @param c desired color
     */
    public void setLineColor(Color c) {
        lineColor = c;
        // Notifies even when the color is unchanged; the same holds for fill color and symbol.
        fireEvent(110, lineColor);
    }

    /**
     * Return the color used to draw series lines.
     * @return series line color
     */
    public Color lineColor() {
        return lineColor;
    }

    /**
     * Set the color of the series fill area.
     * If null, there is not filled area associated with this series.
     * @param c desired color
     */
    public void setFillColor(Color c) {
        fillColor = c;
        fireEvent(111, fillColor);
    }

    /**
     * Return the fill color of the series.
     * If null, there is no filled area associated with this series.
     * @return series fill color
     */
    public Color fillColor() {
        return fillColor;
    }

    /**
     * Set the symbol of the series.
     * @param sym desired symbol
     */
    public void setSymbol(SeriesSymbol sym) {
        symbol = sym;
        fireEvent(112, symbol);
    }

    /**
     * Return the symbol of the series.
     * @return series symbol
     */
    public SeriesSymbol symbol() {
        return symbol;
    }

    /**
     * Set the default value multiplier to use.
     * Notifies listeners.
     * @param d the multiplier to use
     */
    public void setDefaultMultiplier(double d) {
        // Uses exact double comparison; only a real change notifies.
        if (multiplier != d) {
            multiplier = d;
            fireEvent(120, null);
        }
    }

    /**
     * Return default value multiplier.
     * @return multiplier
     */
    public double defaultMultiplier() {
        return multiplier;
    }

    /**
     * Set the time-based flag for this series.
     */
    public void setTimeBased(boolean isTimeBased) {
        if (timeBased != isTimeBased) {
            timeBased = isTimeBased;
            fireEvent(22, null);
        }
    }

    /**
     * Returns whether this series is time-based, i.e., whether data points
     * are collected at regular time intervals.
     * @return whether time-based
     */
    public boolean isTimeBased() {
        return timeBased;
    }

    /** Generate and issue a change notification */
    protected void fireEvent(int what, Object obj) {
        // Observable.notifyObservers does nothing unless setChanged was called first. Observers
        // receive a SeriesInfoChange holding the code and the new value.
        setChanged();
        notifyObservers(new SeriesInfoChange(what, obj));
    }
}
