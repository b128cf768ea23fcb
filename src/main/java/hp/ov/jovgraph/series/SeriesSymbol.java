package hp.ov.jovgraph.series;

import java.awt.Color;

/**
 * An encapsulation of a data point symbol for a series.
 * Contains information about the shape and size of the symbol
 * that represents a series.
 */
public final class SeriesSymbol implements Cloneable {

    /** Shape values defined */
    public final static int NONE = 0;
    public final static int DOT = 1;
    public final static int BOX = 2;
    public final static int TRIANGLE = 3;
    public final static int DIAMOND = 4;
    public final static int STAR = 5;
    public final static int VERT_LINE = 6;
    public final static int HORIZ_LINE = 7;
    public final static int CROSS = 8;
    public final static int CIRCLE = 9;
    public final static int SQUARE = 10;
    /**
     * Must equal the highest shape code. shapeStr is indexed by shape code, so both must change
     * together.
     */
    public final static int LAST_SHAPE = 10;

    /** Array of strings for pretty-printing shapes */
    public final static String[] shapeStr = {
        "none", "dot", "box", "triangle", "diamond", "star", "vertline", "horizline", "cross", "circle", "square"
    };

    /** Default size */
    public final static int DEFAULT_SIZE = -1;

    /** Shape of symbol */
    protected int shape;

    /** Size of symbol */
    protected int size;

    /** Color of symbol */
    protected Color color;

    /**
     * Create a SeriesSymbol with reasonable default values.
     */
    public SeriesSymbol() {
        // The default size is 6, not DEFAULT_SIZE.
        this(DOT, 6, null);
    }

    /**
     * Create a SeriesSymbol with a given shape and reasonable defaults 
     * for size and color.
     * @param shape the shape of the symbol, one of {@link #NONE}, {@link #DOT}, etc
     */
    public SeriesSymbol(int shape) {
        this(shape, 6, null);
    }

    /**
     * Create a SeriesSymbol with a given shape and reasonable defaults 
     * for size and color.
     * @param shape the shape of the symbol, as taken from {@link #shapeStr}.
     */
    public SeriesSymbol(String shape) {
        this(stringToShape(shape));
    }

    /**
     * Create a SeriesSymbol with the given values.
     * @param shape the shape of the symbol as a String, as taken from {@link #shapeStr}
     * @param size the size of the symbol, in points
     * @param color the color of the symbol
     */
    public SeriesSymbol(String shape, int size, Color color) {
        this(stringToShape(shape), size, color);
    }

    /**
     * Create a SeriesSymbol with the given values.
     * @param shape the shape of the symbol, one of {@link #NONE}, {@link #DOT}, etc
     * @param size the size of the symbol, in points
     * @param color the color of the symbol
     */
    public SeriesSymbol(int shape, int size, Color color) {
        // Make sure the given shape is valid; if not, set to nearest valid type
        if (shape < 0) {
            shape = NONE;
        } else if (shape > LAST_SHAPE) {
            // Codes above LAST_SHAPE are reduced by 10 until in range: 11 gives 1, 20 gives 10 and
            // 25 gives 5.
            for (; shape > LAST_SHAPE; shape -= LAST_SHAPE) ;
        }
        this.shape = shape;

        // Sizes are clamped to 1..20, except DEFAULT_SIZE (-1), which is kept as is. For example,
        // 0 becomes 1 and 35 becomes 20.
        if (size < 1 && size != DEFAULT_SIZE) {
            size = 1;
        }
        if (size > 20 && size != DEFAULT_SIZE) {
            size = 20;
        }
        this.size = size;

        this.color = color;
    }

    /**
     * Convert String shape to int shape code.
     * @param shapestr the shape string; one of the {@link #shapeStr} elements
     * @return corresponding shape code
     */
    static public int stringToShape(String shapestr) {
        // Matching is case-insensitive; shapestr must not be null.
        String s = shapestr.toLowerCase();
        for (int i=0; i < shapeStr.length; i++) {
            if (s.equals(shapeStr[i])) {
                return i;
            }
        }
        /* If we get here, then it wasn't a symbol string.
         * Maybe it's an integer-encoded value?
         */
        try {
            // A numeric string is returned unchecked, and the constructor brings it into range.
            // Anything else yields NONE.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return NONE;
        }
    }

    /**
     * Return the shape of the symbol.
     * @return the shape
     */
    public int shape() {
        return shape;
    }

    /**
     * Return the size of the symbol.
     * @return the size, in points
     */
    public int size() {
        return size;
    }

    /**
     * Return the color of the symbol.
     * @return the color
     */
    public Color color() {
        return color;
    }

    /**
     * Compare another symbol to this one and return whether they are equal.
     * Two symbols are defined to be equal if they have the same 
     * shape, size, and color.
     * Note: null is a valid color value.
     * @return whether the other symbol is equal to this one
     */
    public boolean equals(Object obj) {
        if (! (obj instanceof SeriesSymbol)) {
            return false;
        }
        SeriesSymbol other = (SeriesSymbol) obj;
        if (shape == other.shape() &&
            size == other.size() &&
            (color == null ? other.color() == null : color.equals(other.color()))) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Return a copy of this symbol.
     */
    public Object clone() {
        // Built through the constructor; the values are already normalized, so the copy equals
        // this one.
        return( new SeriesSymbol(shape, size, color) );
    }


}
