package jclass.cell;

import java.util.EventObject;

// The ValidateEvent encapsulates the information needed to determine
// if the proposed new value of a cell is acceptable.
//
// The new value proposed for the cell is contained in "value" field.
// The "old_value" field is the value that is currently in the cell,
//  the "position" field holds the cursor position after
//   the text has been modified.
public class ValidateEvent extends EventObject
{

	protected Object old_value;
	protected Object value;
	protected int position;
	protected boolean beep;
	
	/**
	 * Values stay null, position 0 and beep false.
	 */
	public ValidateEvent(Object source) {
		super(source);
	}
	
	/**
	 * Beep defaults to false, so the value counts as not rejected unless a caller says otherwise.
	 */
	public ValidateEvent(Object source, Object oldv, Object newv, int pos) {
		this(source);
		old_value = oldv;
		value = newv;
		position = pos;
		// Default 
		beep = false;
	}

	// The beep attribute alerts the receiver of this event that the
	// proposed value was rejected.
	public ValidateEvent(Object source, Object oldv, Object newv, int pos,boolean beep) {
		// Runs the four-argument constructor first, then replaces its false default with the given
		// flag.
		this(source,oldv,newv,pos);
		this.beep = beep;
	}

	public boolean getBeep() {
		return beep;
	}
	
	public void setBeep(boolean b) {
		beep = b;
	}
	
	public Object getValue() {
		return value;
	}

	public void setValue(Object v) {
		value = v;
	}

	public Object getOldValue() {
		return old_value;
	}
	
	public int getPosition() {
		return position;
	}
	
	public void setPosition(int pos) {
		position = pos;
	}

}
