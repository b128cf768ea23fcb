/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3.bean;

import jclass.table3.LiveTable;
import jclass.table3.PropertyCellRenderer;
import jclass.table3.SeriesEditor;
import jclass.table3.TableCellInfo;

/** Shows on the labels where they are placed and their offset. */
class LabelLayoutCellRenderer extends PropertyCellRenderer {

    LabelLayoutCellRenderer(SeriesEditor editor) {
        super(editor);
    }

    protected String getText(TableCellInfo cell, boolean isSelected) {
        LiveTable t = editor.getTableView();
        if (cell.getRow() == -1)
            return ((t.getColumnLabelPlacement() == 0) ? "top " : "bottom ") + t.getColumnLabelOffset();
        if (cell.getColumn() == -1)
            return ((t.getRowLabelPlacement() == 0) ? "left " : "right ") + t.getRowLabelOffset();
        return "";
    }
}
