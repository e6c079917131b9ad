/*
 * Converts style family names such as paragraph, table-cell or chart to int codes and back; Style
 * stores the parsed code, and an unrecognised name parses to 0.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class StyleFamily
{
	private static final EnumLookup VALUES;

	public static int parse(String value)
	{
		if (VALUES.contains(value))
			return VALUES.indexOf(value);
		return 0;
	}

	public static String format(int value)
	{
		return VALUES.nameOf(value);
	}

	static
	{
		VALUES = new EnumLookup(1, new String[]{"text", "paragraph", "section", "ruby", "table", "table-column",
				"table-row", "table-cell", "graphic", "presentation", "drawing-page", "chart"});
	}
}
