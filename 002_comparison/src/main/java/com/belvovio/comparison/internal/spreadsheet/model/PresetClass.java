/*
 * Maps the six preset class names to their positions in an EnumLookup, and parse narrows the
 * result to a byte.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class PresetClass
{
	private static final EnumLookup NAMES = new EnumLookup(new String[] {
		"entr", "exit", "emph", "path", "verb", "mediacall"
	});

	public static byte parse(String value)
	{
		return (byte)NAMES.parse(value);
	}

	public static String format(byte value)
	{
		return NAMES.format(value);
	}
}
