/*
 * Gives the edit-state preview text for each cell, reading the editor's table view. Index cells
 * show their column or row number. A data cell shows "trav", adding ", edit" when it is also
 * editable, or nothing when it is not traversable.
 */
package jclass.table3.bean;

import jclass.table3.PropertyCellRenderer;
import jclass.table3.SeriesEditor;
import jclass.table3.TableCellInfo;

class EditStateCellRenderer
	extends PropertyCellRenderer
{
    EditStateCellRenderer(SeriesEditor editor)
    {
	super(editor);
    }

    protected String getText(TableCellInfo cell, boolean isSelected)
    {
	String	string = "";
	int	row = cell.getRow();
	int	col = cell.getColumn();
	
	if (row != -1 && col != -1) {
	    // A selected cell always shows "trav, edit", whatever its stored flags.
	    if (isSelected)
		string = "trav, edit";
	    else
	    if (editor.getTableView().getTraversable(row, col)) {
		string = "trav";
		if (editor.getTableView().getEditable(row, col))
		    string += ", edit";
	    }
	}
	else
	if (row == -1)
	    string = String.valueOf(col);
	else 
	    string = String.valueOf(row);

	return string;
    }
}
