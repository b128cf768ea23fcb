package hp.ov.jovgraph.series;

import java.awt.Color;

/**
 * Create and manage distinguishing series colors based on a given background color.
 * Contains logic to derive shades of base colors, and
 * to ensure differentiability of colors.
 */
public final class SeriesColorSchema {

    /** Background color of window */
    protected Color bgColor;

    /** Maximum colors for this schema */
    protected int maxColors;

    /** The number of colors we currently have */
    protected int numColors;

    /** The array of colors */
    protected Color[] colors;

    /** Wrap around if we use more colors than max */
    protected boolean repeat;

    /** The next color to use */
    protected int next;

    /** Base color used to generate next color */
    protected int nextBase;

    /** Sets of base colors */
    protected String[] baseColors;
    /**
     * Each entry is three right-aligned, three-character fields (red, green, blue) separated by
     * single spaces. baseColor parses them by fixed column, so this layout must stay exact.
     */
    protected static String[] baseBlack = new String[] {
        "255   0   0",
        "  0 255   0",
        " 20 140 255",
        "255 255   0",
        "255   0 255",
        "  0 255 255",
        "156  62 206",
        "255 135   0",
        "239 132 239",
        "233 150 122",
        " 50 216  56",
        "197  72 155",
        "255 114  86",
        "255 181 197",
        "222 184 135",
        "216 191 216",
        "239 223 132",
        "255 140   0",
        "245 222 179",
        "148   0 211",
        "255  20 147",
        "184 134  11",
        "173 255  47",
        "233 150 122",
        "143 188 143",
    };
    /**
     * Used when the background brightness is above 0.5; same fixed-column layout as baseBlack.
     */
    protected static String[] baseWhite = new String[] {
        "  0   0 255",
        "255   0   0",
        " 20 200  20",
        "255   0 255",
        "156  62 206",
        "255 135   0",
        "239 132 239",
        "189 183 107",
        "233 150 122",
        " 50 216  56",
        "197  72 155",
        "255 114  86",
        "218 170   0",
        "255 181 197",
        "222 184 135",
        "216 191 216",
        "239 223 132",
        "255 140   0",
        "245 222 179",
        "148   0 211",
        "255  20 147",
        "184 134  11",
        "173 255  47",
        "233 150 122",
        "143 188 143",
    };

    /** Number of times each base color has been used */
    protected int[] baseColorCounts;

    /**
     * Construct a SeriesColorSchema with given background color.
     * @param bg background color
     * @param maxColors maximum numbers of distinctive series colors
     * @param repeat wrap around if more colors than maximum are in use
     */
    public SeriesColorSchema(Color bg, int maxColors, boolean repeat) {
        this.bgColor = bg;
        this.maxColors = maxColors;
        this.repeat = repeat;
        numColors = 0;
        // Colors fill this array in generation order. numColors counts the filled prefix, and next
        // is the read cursor for nextColor.
        colors = new Color[this.maxColors];
        next = 0;
        nextBase = 0;
        baseColors = baseColors(bgColor);
        baseColorCounts = new int[baseColors.length];
    }

    /**
     * Return maximum colors of current schema
     * @return maximum number
     */
    public int maxColors() {
        return maxColors;
    }

    /**
     * Return number of colors generated so far
     * @return number
     */
    public int numColors() {
        return numColors;
    }

    /**
     * Return whether wrap-around of colors is enabled
     * @return yes or no
     */
    public boolean repeatColors() {
        return repeat;
    }

    /**
     * Return a specific color.  If the schema does not yet have a color
     * for the requested index, it is created now.
     * @return color at index
     */
    public Color getColor(int idx) {
        // Indexes at or past maxColors give null even when repeat is on. Filling up to idx goes
        // through nextColor, so it also moves the shared next cursor.
        if (idx >= maxColors) {
            return null;
        }
        
        // generate next color(s) if necessary
        while (numColors <= idx && nextColor() != null) ;
        
        // at this point the color should exist, unless we have 
        // exceeded the maximum
        if (numColors <= idx) {
            // Generation gave up before reaching idx.
            return null;
        }
        return colors[idx];
    }

    /**
     * Return the next series color, and increment internal counter.
     * For example, this would be called once for every new series.
     * @return next color
     */
    public Color nextColor() {
        Color color = null;
        if (next < numColors) {
            color = colors[next++];
        } else if (numColors < maxColors) {
            color = generateNextColor();
            // The cursor lands past the newest color, so the following call generates again.
            next = numColors;
        } else if (repeat) {
            // wrap around
            repeat = false;
            // repeat is cleared during the recursive call. With no colors at all, that call then
            // returns null instead of recursing forever; otherwise it restarts at index 0.
            next = 0;
            color = nextColor();
            repeat = true;
        }
        return color;
    }

    /**
     * Creates the next color in the schema.  Called internally
     * by nextColor() as necessary.
     */
    private Color generateNextColor() {
        Color color = null;
        Color basecolor;
        // The search is bounded at four passes over the base list. Every attempt, failed or not,
        // bumps that base's count, so the next pass tries a further shade.
        int sanity = 4 * baseColors.length;
        for (int s=0; s < sanity; s++) {
            basecolor = baseColor(nextBase);
            if (basecolor != null) {
                if (baseColorCounts[nextBase] > 0) {
                    // Produce 1st, then 2d, then 3rd, etc. distinct shade
                    Color altcolor = basecolor;
                    // On the n-th reuse of a base, odd n darkens (n+1)/2 times and even n
                    // brightens n/2 times. Counts 1, 2, 3, 4 give darker once, brighter once,
                    // darker twice, brighter twice.
                    int shades = baseColorCounts[nextBase];
                    if (shades % 2 == 0) {
                        for (int i=0; i < shades/2; i++) {
                            altcolor = altcolor.brighter();
                        }
                    } else {
                        for (int i=0; i < ((shades+1)/2); i++) {
                            altcolor = altcolor.darker();
                        }
                    }
                    // A shade too close to its own base is discarded, and the loop moves on to the
                    // next base.
                    if (differentiable(altcolor, basecolor)) {
                        basecolor = altcolor;
                    } else {
                        basecolor = null;
                    }
                }
                // This also rejects colors too close to the background.
                if (isValid(basecolor)) {
                    colors[numColors++] = basecolor;
                    color = basecolor;
                }
            }
            baseColorCounts[nextBase]++;
            nextBase++;
            nextBase %= baseColors.length;
            if (color != null) {
                // we've generated a new color, so stop
                break;
            }
        }
        return color;
    }
    
    /**
     * Returns whether given color is differentiable and suitable for using
     * in this window.
     * @param color color to test
     */
    public boolean isValid(Color color) {
        if (color == null) {
            return false;
        }
        return differentiable(bgColor, color);
    }

    /**
     * Returns whether two colors are differentiable.
     * @param color1 the first color to compare
     * @param color2 the second color to compare
     * @return whether diff
     */
    public static boolean differentiable(Color color1, Color color2) {
        // The sum of absolute RGB differences must reach 60. For example, (255,0,0) against
        // (230,20,0) gives 25+20+0=45, so the two count as the same. A null on either side counts
        // as differentiable.
        int threshold = 60;
        if (color1 != null && color2 != null) {
            if (color1.equals(color2)) {
                return false;
            } else if (Math.abs(color1.getRed() - color2.getRed()) +
                       Math.abs(color1.getGreen() - color2.getGreen()) +
                       Math.abs(color1.getBlue() - color2.getBlue()) < threshold) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }    
    
    /**
     * Returns base colors to use with given background.
     * @param bgColor background color
     * @return base colors
     */
    protected static String[] baseColors(Color bgColor) {
        float[] hsb = new float[3];
        Color.RGBtoHSB(bgColor.getRed(),bgColor.getGreen(), bgColor.getBlue(), hsb);
        // Brightness at most 0.5 selects baseBlack, otherwise baseWhite; bgColor must not be null.
        if (hsb[2] <= 0.5) {
            return baseBlack;
        } else {
            return baseWhite;
        }
    }

    /**
     * Returns base color based on color number
     */
    protected Color baseColor(int num) {
        try {
            // num wraps, so any non-negative base index is accepted. A malformed entry gives null,
            // which generateNextColor skips.
            String s = baseColors[num % baseColors.length];
            String rs = s.substring(0,3).trim();
            String gs = s.substring(4,7).trim();
            String bs = s.substring(8,11).trim();
            int r = Integer.parseInt(rs);
            int g = Integer.parseInt(gs);
            int b = Integer.parseInt(bs);
            return new Color(r, g, b);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }
}
