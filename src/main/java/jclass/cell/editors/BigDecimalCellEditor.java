package jclass.cell.editors;

import java.math.BigDecimal;

public class BigDecimalCellEditor extends StringCellEditor{


	// Returns the parsed text, or null if it is empty or not a number.
	public Object getCellEditorValue()
	{
		Object v;
		String s = getText();

		if (s.length()==0)
		{
			v = null;
		}
		else 
		{
			try 
			{
				// Whitespace-only text trims to empty, which BigDecimal rejects, so null.
				v = new BigDecimal(s.trim());
			}
			catch (Exception e) 
			{
				return null;
			}
		}

		return v;
	}
}
