package jclass.table3;

import java.awt.Component;
import java.io.Serializable;

import jclass.cell.CellEditorEvent;
import jclass.cell.CellEditorListener;

/**
 * Listener tied to one cell. It acts only while the table is still editing that same row and
 * column.
 */
public class TableEditContext implements CellEditorListener, Serializable {

    public Table table;
    public int row;
    public int column;


    TableEditContext(Table aTable, int aRow, int aColumn) {
	table = aTable;
	row = aRow;
	column = aColumn;
    }
    
    
    public void editingStopped(CellEditorEvent e) {

	// only end current edit if it exists and we were called on it's behalf

	if( table.editHandler.getCellEditor() == null || 
	    table.edit_row != row || 
	    table.edit_column != column ) return;

	//
	// Commit edit into cell model.
	//
	if( table.editHandler.commit(true, false)) {
	    // set the focus on the clip, if we can find it
	    Component comp = Clip.find( table, table.edit_row,
					table.edit_column );
	    // Focus returns to the cell's clip only after a successful commit.
	    if( comp != null ) comp.requestFocus();
	}

	return;
    }	
    
    
    
    public void editingCanceled(CellEditorEvent e) {

	// only end current edit if it exists and we were called on it's behalf

	if( table.editHandler.getCellEditor() == null || 
	    table.edit_row != row || 
	    table.edit_column != column ) return;

	// The coordinates are read before cancel, so the focus target does not depend on what cancel
	// leaves in edit_row and edit_column.
	int r = table.edit_row;
	int c = table.edit_column;

	table.editHandler.cancel();

	// set the focus on the clip, if we can find it
	Component comp = Clip.find( table, r, c );
	if( comp != null ) comp.requestFocus();

    }
    

}
