package jclass.cell.editors;

import jclass.cell.CellEditorEvent;
import jclass.cell.CellInfo;
import jclass.cell.InitialEvent;

/**
* Standard checkbox cell editor. The default implementation of initialize() allows any
* cell that uses this editor to be toggled back and forth between checked state
* and unchecked state.
*/
public  class CheckboxCellEditor
	extends FeatherweightCellEditor 
{

	protected boolean data;
	
	// Simple on/off implementation.
	// Stops editing immediately - the resulting value is on when the value
	// was false and off when the value was true.
	public void initialize(InitialEvent evt, CellInfo info, Object value) {
		// Value must be a non-null Boolean, or this throws.
		data = ((Boolean)value).booleanValue();
		support.fireStopEditing(new CellEditorEvent(this));
	}
	
	public Object getCellEditorValue() {
		// Always the inverse of the value captured in initialize, so each edit toggles the cell.
		return new Boolean(!data);			
	}
}
