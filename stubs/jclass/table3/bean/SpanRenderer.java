/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3.bean;

import jclass.table3.PropertyCellRenderer;
import jclass.table3.SeriesEditor;
import jclass.table3.TableCellInfo;

/** Shows which cells are spanned. */
class SpanRenderer extends PropertyCellRenderer {

    SpanRenderer(SeriesEditor editor) {
        super(editor);
    }

    protected String getText(TableCellInfo cell, boolean isSelected) {
        return labelOr(cell, editor.getTableView().isSpanned(cell.getRow(), cell.getColumn()) ? "spanned" : "");
    }
}
