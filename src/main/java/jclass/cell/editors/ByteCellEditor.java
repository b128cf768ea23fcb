package jclass.cell.editors;

public class ByteCellEditor extends StringCellEditor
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
				// Text outside -128..127 throws, so null is returned.
				v = Byte.valueOf(s.trim());
			}
			catch (Exception e) {
				return null;
			}
		}

		return v;
	}
}
