package com.belvovio.comparison.internal.css;

/**
Traverser that reads the flags value (property 32) of the traversed range.
*/
final class FlagReader extends SectionTraverser
{
	@Override
	final int getStartType()
	{
		return 6;
	}

	@Override
	final int getEndType()
	{
		return 31;
	}

	private int getFlags()
	{
		return (int)getProperties().getValue(32);
	}
	/**
	Returns false for flag values 2 and 3, otherwise true.
	*/
	final boolean isRegular()
	{
		// Value 2 is the only flag that is emphasized and not regular, and 3 is neither.
		switch (getFlags())
		{
			case 2:
			case 3:
				return false;
			default:
				return true;
		}
	}

	/**
	Returns true for flag values 1, 2 and 5, otherwise false.
	*/
	final boolean isEmphasized()
	{
		switch (getFlags())
		{
			case 1:
			case 2:
			case 5:
				return true;
			default:
				return false;
		}
	}
}
