/*
 * Bundles nine ParseState references that are set together at construction. Package code can
 * replace any slot through its setter, but getSlotNine is the only public reader, so the other
 * slots are write-only from outside the package.
 */
package com.belvovio.comparison.internal.mail;

public class SlotHolder
{
	private ParseState slotOne;
	private ParseState slotTwo;
	private ParseState slotThree;
	private ParseState slotFour;
	private ParseState slotFive;
	private ParseState slotSix;
	private ParseState slotSeven;
	private ParseState slotEight;
	private ParseState slotNine;

	/**
	 * The constructor goes through the setters instead of assigning the fields directly, so any
	 * logic added to a setter also applies at construction.
	 */
	SlotHolder(ParseState slotOne, ParseState slotTwo, ParseState slotThree, ParseState slotFour, ParseState slotFive,
			ParseState slotSix, ParseState slotSeven, ParseState slotEight, ParseState slotNine)
	{
		setSlotOne(slotOne);
		setSlotTwo(slotTwo);
		setSlotThree(slotThree);
		setSlotFour(slotFour);
		setSlotFive(slotFive);
		setSlotSix(slotSix);
		setSlotSeven(slotSeven);
		setSlotEight(slotEight);
		setSlotNine(slotNine);
	}

	final void setSlotOne(ParseState value)
	{
		slotOne = value;
	}

	final void setSlotTwo(ParseState value)
	{
		slotTwo = value;
	}

	final void setSlotThree(ParseState value)
	{
		slotThree = value;
	}

	final void setSlotFour(ParseState value)
	{
		slotFour = value;
	}

	final void setSlotFive(ParseState value)
	{
		slotFive = value;
	}

	final void setSlotSix(ParseState value)
	{
		slotSix = value;
	}

	final void setSlotSeven(ParseState value)
	{
		slotSeven = value;
	}

	final void setSlotEight(ParseState value)
	{
		slotEight = value;
	}

	/**
	 * Parse State for slot "Nine"
	 */
	public final ParseState getSlotNine()
	{
		return slotNine;
	}

	final void setSlotNine(ParseState value)
	{
		slotNine = value;
	}
}
