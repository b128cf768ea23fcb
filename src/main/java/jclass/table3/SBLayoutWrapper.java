package jclass.table3;

/**
Holder for the vertical and horizontal offsets of the "sBLayout" property.
*/
public class SBLayoutWrapper
{
	public int	vertOffset;
	public int	horizOffset;

	public SBLayoutWrapper(int v, int h)
	{
		vertOffset = v;
		horizOffset = h;
	}

	public SBLayoutWrapper(String value)
	{
		// The flag selects the part to read: true for the vertical offset, false for the
		// horizontal one.
		vertOffset = JCTblConverter.getRangeInt(value, true);
		horizOffset = JCTblConverter.getRangeInt(value, false);
	}

	public String toString()
	{
		// Vertical comes first, so (3, 5) gives "3, 5".
		return vertOffset + ", " + horizOffset;
	}
}
