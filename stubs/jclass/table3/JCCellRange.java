/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

/** A range of cells, from a start row/column to an end row/column. */
public class JCCellRange {
    public int start_row, start_column, end_row, end_column;

    public JCCellRange() {
    }

    public JCCellRange(int start_row, int start_column, int end_row, int end_column) {
        this.start_row = start_row;
        this.start_column = start_column;
        this.end_row = end_row;
        this.end_column = end_column;
    }

    /** Takes the bounds of another range. */
    public void reshape(JCCellRange r) {
        start_row = r.start_row;
        start_column = r.start_column;
        end_row = r.end_row;
        end_column = r.end_column;
    }
}
