/*
 * Reads a list-number field's code: an optional list name argument, a level from \l and a starting
 * number from \s. Both switch strings go through parseListNumber, which yields -1 for missing or
 * non-numeric text. The level becomes zero-based and the start number is cut to at most four
 * digits. The range comes from RangeFactory.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.UnitConverter;
import com.belvovio.comparison.internal.datetime.StringUtil;

public class ListNumberField extends Field implements FieldSwitchProvider
{
	private static final AttributeIndex SWITCHES = new AttributeIndex(
			"\\l", "\\s"); //$NON-NLS-1$ //$NON-NLS-2$

	@Override
	final Range createRange() throws Exception
	{
		return RangeFactory.rangeOf(this);
	}

	public String getListName() throws Exception
	{
		return getCodeParser().getArgument(0);
	}

	public boolean hasListName() throws Exception
	{
		return getCodeParser().hasArgument(0);
	}

	public String getListLevel() throws Exception
	{
		return getCodeParser().getSwitchValue("\\l"); //$NON-NLS-1$
	}

	/**
	 * Converts the one-based \l value to zero-based; for example \l 3 gives 2, while -1 and 0 are
	 * returned unchanged.
	 */
	final int getListLevelIndex() throws Exception
	{
		int level = parseListNumber(getListLevel());
		if (level <= 0)
			return level;

		return level - 1;
	}

	public String getStartingNumber() throws Exception
	{
		return getCodeParser().getSwitchValue("\\s"); //$NON-NLS-1$
	}

	final int getStartingNumberValue() throws Exception
	{
		int n = parseListNumber(getStartingNumber());

		// Drops trailing digits until the value has at most four; for example 123456 becomes 1234,
		// and -1 passes through.
		while (n > 9999)
			n /= 10;

		return n;
	}

	@Override
	@Deprecated
	public int getSwitchType(String switchName)
	{
		switch (SWITCHES.indexOf(switchName))
		{
			case 0: // "\\l":
			case 1: // "\\s":
				return 2;
		}

		return 0;
	}

	@Override
	@Deprecated
	public int getTranslatableArgumentType(int index)
	{
		return 0;
	}

	private static int parseListNumber(String value)
	{
		if (StringCompare.isNullOrEmpty(value))
			return -1;
		// Text must start with a digit, so a leading sign or space also gives -1.
		if (!Character.isDigit(value.charAt(0)))
			return -1;

		String num = StringUtil.normalizeDigits(value);
		int n = UnitConverter.parseInt(num);
		// UnitConverter signals a failed parse with Integer.MIN_VALUE, which is mapped to the same
		// -1 used for missing text.
		if (n != Integer.MIN_VALUE)
			return n;

		return -1;
	}
}
