/*
 * Property editor for jump scrolling; it maps JUMP_NONE, JUMP_HORIZONTAL, JUMP_VERTICAL and
 * JUMP_ALL to 0 through 3 by position, with the JCTblEnum prefix.
 */
package jclass.table3.bean;

import jclass.beans.EnumEditor;

public class JumpScrollEditor
	extends EnumEditor
{
    static final String[]	strings = {
					      "JUMP_NONE",
					      "JUMP_HORIZONTAL",
					      "JUMP_VERTICAL",
					      "JUMP_ALL"
					  };
    static final int[]	values = { 0, 1, 2, 3 };


    public JumpScrollEditor()
    {
	super(strings, values, "jclass.table3.JCTblEnum.");
    }
}
