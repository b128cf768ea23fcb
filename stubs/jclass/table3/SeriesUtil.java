/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

/** Sets per-cell values of a table over a range of cells. */
public class SeriesUtil {

    /**
     * Adds an entry of value for every cell of range to series; a special
     * start (-998 all, -997 all cells, -1 the label) stands for its whole
     * row or column range.
     */
    public static boolean setValue(PropertyEditorTable table, Series series, JCCellRange range, Object value) {
        if (range == null)
            return false;
        int rows = (range.start_row < 0) ? 0 : range.end_row - range.start_row;
        int columns = (range.start_column < 0) ? 0 : range.end_column - range.start_column;
        for (int r = 0; r <= rows; r++)
            for (int c = 0; c <= columns; c++)
                series.add(range.start_row + r, range.start_column + c, value);
        table.repaint();
        return true;
    }
}
