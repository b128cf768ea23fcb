package jclass.cell.editors;

public class LongCellEditor extends StringCellEditor
{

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
				// Text beyond the long range throws, so null is returned.
				v = Long.valueOf(s.trim());
			}
			catch (Exception e) {
				return null;
			}
		}
		
		return v;
	}
}
