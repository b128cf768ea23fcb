/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3;

/**
 * Gives the text that a property editor's preview table draws in a cell;
 * by default the cell's value.
 */
public class PropertyCellRenderer {

    protected SeriesEditor editor;

    public PropertyCellRenderer(SeriesEditor editor) {
        this.editor = editor;
    }

    protected String getText(TableCellInfo cell, boolean isSelected) {
        Object value = editor.getTableView().getCell(cell.getRow(), cell.getColumn());
        return (value == null) ? "" : value.toString();
    }

    /** The index that a label cell (row or column -1) shows; any other cell shows text. */
    protected static String labelOr(TableCellInfo cell, String text) {
        if (cell.getRow() == -1 || cell.getColumn() == -1)
            return String.valueOf(Math.max(cell.getRow(), cell.getColumn()));
        return text;
    }
}
