/*
 * Converts between the five names ld, lu, rd, ru and center and integer codes, with both
 * directions delegated to one shared EnumLookup.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class TileAlignment
{
	private static final EnumLookup alignmentNames = new EnumLookup(new String[] {
			"ld",
			"lu",
			"rd",
			"ru",
			"center"
			});

	public static int parse(String str)
	{
		return alignmentNames.parse(str);
	}

	public static String format(int value)
	{
		return alignmentNames.format(value);
	}
}
