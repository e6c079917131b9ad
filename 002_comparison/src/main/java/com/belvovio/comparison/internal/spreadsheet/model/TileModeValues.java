/*
 * Gives names for the integer codes of the three modes stack, stackScale and stretch; turning a
 * name into a code goes through the public LOOKUP.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class TileModeValues
{
	/**
	 * Public because this class offers no parseValue of its own.
	 */
	public static final EnumLookup LOOKUP = new EnumLookup(new String[]
	{
		"stack",
		"stackScale",
		"stretch"
	});
	
	public static String formatValue(final int value)
	{
		return LOOKUP.getName(value);
	}
}
