/*
 * Property editor for the edit size policy; it maps the three EDIT_ names to 0, 1 and 2 by
 * position and passes EnumEditor the jclass.table3.JCTblEnum. prefix.
 */
package jclass.table3.bean;

import jclass.beans.EnumEditor;

public class EditSizePolicyEditor
	extends EnumEditor
{
    static final String[]	strings = {
			  	      "EDIT_SIZE_TO_CELL",
				      "EDIT_ENSURE_MINIMUM_SIZE",
				      "EDIT_ENSURE_PREFERRED_SIZE"
				 };
    static final int[]	values = { 0, 1, 2 };

    public EditSizePolicyEditor()
    {
	super(strings, values, "jclass.table3.JCTblEnum.");
    }
}
