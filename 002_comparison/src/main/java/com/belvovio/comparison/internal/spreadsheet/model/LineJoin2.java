/*
 * Maps the three line join names to integer codes and back through one shared lookup, with parse
 * and format as thin wrappers over it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

/**
 Connecting Line Join.
 */
public class LineJoin2
{
	private static EnumLookup lineJoinNames = new EnumLookup(new String[]{
			"round",
			"bevel",
			"miter"
	});

	public static int parse(String value)
	{
		return lineJoinNames.toValue(value);
	}

	public static String format(int value)
	{
		return lineJoinNames.toName(value);
	}
}
