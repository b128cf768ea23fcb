/*
 * Stand-in for a class of the outside jclass.table3 library, which no
 * registry serves: written from what this project calls.
 */
package jclass.table3.bean;

import jclass.table3.PropertyCellRenderer;
import jclass.table3.SeriesEditor;
import jclass.table3.TableCellInfo;

/** Shows the data of a cell; an empty label shows its index. */
class DataSourceCellRenderer extends PropertyCellRenderer {

    DataSourceCellRenderer(SeriesEditor editor) {
        super(editor);
    }

    protected String getText(TableCellInfo cell, boolean isSelected) {
        String text = super.getText(cell, isSelected);
        return (text.length() == 0) ? labelOr(cell, text) : text;
    }
}
