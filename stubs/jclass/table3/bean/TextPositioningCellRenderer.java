/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3.bean;

import jclass.table3.LiveTable;
import jclass.table3.PropertyCellRenderer;
import jclass.table3.SeriesEditor;
import jclass.table3.TableCellInfo;

/** Shows the alignment of each cell, drawn with that alignment. */
class TextPositioningCellRenderer extends PropertyCellRenderer {

    TextPositioningCellRenderer(SeriesEditor editor) {
        super(editor);
    }

    protected String getText(TableCellInfo cell, boolean isSelected) {
        return LiveTable.ALIGNMENTS[editor.getTableView().getAlignment(cell.getRow(), cell.getColumn())];
    }
}
