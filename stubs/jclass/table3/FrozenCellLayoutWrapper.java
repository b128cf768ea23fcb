/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

/** The "frozenCellLayout" property: frozen row placement (0 top, 6 bottom), column placement (0 left, 2 right). */
public class FrozenCellLayoutWrapper {
    public int rowPlacement, columnPlacement;

    public FrozenCellLayoutWrapper(int rowPlacement, int columnPlacement) {
        this.rowPlacement = rowPlacement;
        this.columnPlacement = columnPlacement;
    }

    public String toString() {
        return rowPlacement + ", " + columnPlacement;
    }
}
