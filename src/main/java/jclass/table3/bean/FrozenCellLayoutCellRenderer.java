/*
 * Gives the frozen-layout preview text. A cell in the first getFrozenRows rows or first
 * getFrozenColumns columns reads "frozen", any other cell reads "text", and index cells get their
 * number and a colon in front. Negative indexes never count as frozen on their axis.
 */
package jclass.table3.bean;

import jclass.table3.PropertyCellRenderer;
import jclass.table3.SeriesEditor;
import jclass.table3.TableCellInfo;

class FrozenCellLayoutCellRenderer
	extends PropertyCellRenderer
{
    public FrozenCellLayoutCellRenderer(SeriesEditor editor)
    {
	super(editor);
    }

    protected String getText(TableCellInfo cell, boolean isSelected)
    {
	String	string = "";
	
	int	row = cell.getRow ();
	int	col = cell.getColumn ();
	
	// index cell, row or column
	if (row == -1)
	    string = col + ": ";
	else if (col == -1)
	    string = row + ": ";
	
	// With one frozen row, the label cell (row 0, column -1) shows "0: frozen". With one frozen
	// row and one frozen column, data cell (2,3) shows "text".
	string += (isFrozen(cell) ? "frozen" : "text");	
	return string;
    }
    
    /*
     * Returns true if specified cell is a frozen cell
     */
    private boolean isFrozen(TableCellInfo cell)
    {
	return cell.getRow() >= 0 && cell.getRow() < editor.getTableView().getFrozenRows() ||
	       cell.getColumn() >= 0 && cell.getColumn() < editor.getTableView().getFrozenColumns();
    }
}
