/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

/** Converts property text to values. */
public class JCTblConverter {

    /**
     * Reads "a,b" as a (isFloor) or b, and "a" as a both ways.
     * @exception NumberFormatException for any other text
     */
    public static int getRangeInt(String text, boolean isFloor) {
        int comma = text.indexOf(',');
        if (comma == -1)
            return Integer.parseInt(text.trim());
        return Integer.parseInt((isFloor ? text.substring(0, comma) : text.substring(comma + 1)).trim());
    }
}
