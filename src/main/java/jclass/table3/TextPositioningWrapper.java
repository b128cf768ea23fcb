/*
 * Holds an alignment string that toString shows wrapped in parentheses.
 */
package jclass.table3;

public class TextPositioningWrapper {
    public String alignment;

    public TextPositioningWrapper(String anAlignment) {
	alignment = anAlignment;
    }
    
    public String toString() {
	return "(" + alignment + ")";
    }

}
