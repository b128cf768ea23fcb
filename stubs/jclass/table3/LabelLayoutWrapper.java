/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

/**
 * The "labelLayout" property: row label placement (0 left, 2 right),
 * column label placement (0 top, 6 bottom), and their offsets in pixels.
 */
public class LabelLayoutWrapper {
    public int rowLabelPlacement, columnLabelPlacement, rowLabelOffset, columnLabelOffset;

    public LabelLayoutWrapper(int rowLabelPlacement, int columnLabelPlacement, int rowLabelOffset,
                              int columnLabelOffset) {
        this.rowLabelPlacement = rowLabelPlacement;
        this.columnLabelPlacement = columnLabelPlacement;
        this.rowLabelOffset = rowLabelOffset;
        this.columnLabelOffset = columnLabelOffset;
    }

    public String toString() {
        return rowLabelPlacement + ", " + columnLabelPlacement + ", " + rowLabelOffset + ", " + columnLabelOffset;
    }
}
