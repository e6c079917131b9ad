package com.belvovio.comparison.internal.layout5;

final class BoolFlags
{
	// Flag for isAllowSplitting
	private boolean flagOne;

	public final boolean getFlagOne()
	{
		return flagOne;
	}

	private void setFlagOne(boolean value)
	{
		flagOne = value;
	}

	// Shared instance with only the isIgnoreInline flag set
	private static final BoolFlags defaultFlags = new BoolFlags(false, false, true);

	/**
	 * Get the shared default flags
	 *
	 * @return Default flags
	 */
	public static BoolFlags getDefaultFlags()
	{
		return defaultFlags;
	}

	// Flag for isHorizontal
	private boolean flagTwo;

	public final boolean getFlagTwo()
	{
		return flagTwo;
	}

	private void setFlagTwo(boolean value)
	{
		flagTwo = value;
	}

	// Flag for isPreserve
	private boolean flagThree;

	public final boolean getFlagThree()
	{
		return flagThree;
	}

	private void setFlagThree(boolean value)
	{
		flagThree = value;
	}

	// Flag for isIgnoreInline
	private boolean flagFour;

	public final boolean getFlagFour()
	{
		return flagFour;
	}

	private void setFlagFour(boolean value)
	{
		flagFour = value;
	}

	// Flag for isIgnoreRotated
	private boolean flagFive;

	public final boolean getFlagFive()
	{
		return flagFive;
	}

	private void setFlagFive(boolean value)
	{
		flagFive = value;
	}


	/**
	 * Create with the last two flags false
	 *
	 * @param isPreserve    The isPreserve flag
	 * @param isHorizontal  The isHorizontal flag
	 * @param isIgnoreInline  The isIgnoreInline flag
	 */
	public BoolFlags(boolean isPreserve, boolean isHorizontal, boolean isIgnoreInline)
	{
		this(isPreserve, isHorizontal, isIgnoreInline, false, false);
	}

	/**
	 * Selectively set some flags
	 *
	 * @param isPreserve    The isPreserve flag
	 * @param isHorizontal  The isHorizontal flag
	 * @param isIgnoreInline  The isIgnoreInline flag
	 * @param isIgnoreRotated  The isIgnoreRotated flag
	 */
	public BoolFlags(boolean isPreserve, boolean isHorizontal, boolean isIgnoreInline,
					 boolean isIgnoreRotated)
	{
		this(isPreserve, isHorizontal, isIgnoreInline, isIgnoreRotated, false);
	}

	/**
	 * Selectively set all the flags
	 *
	 * @param isPreserve    The isPreserve flag
	 * @param isHorizontal  The isHorizontal flag
	 * @param isIgnoreInline  The isIgnoreInline flag
	 * @param isIgnoreRotated The isIgnoreRotated flag
	 * @param isAllowSplitting The isAllowSplitting flag
	 */
	public BoolFlags(boolean isPreserve, boolean isHorizontal, boolean isIgnoreInline,
					 boolean isIgnoreRotated, boolean isAllowSplitting)
	{
		setFlagThree(isPreserve);
		setFlagTwo(isHorizontal);
		setFlagFour(isIgnoreInline);
		setFlagFive(isIgnoreRotated);
		setFlagOne(isAllowSplitting);
	}
}
