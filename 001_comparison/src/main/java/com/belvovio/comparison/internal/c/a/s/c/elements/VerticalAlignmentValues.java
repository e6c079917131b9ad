/*
 * Maps the vertical alignment names top, middle, bottom, auto and baseline to integer codes and
 * back through a shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class VerticalAlignmentValues
{
	private static final EnumValues verticalAlignmentValues;

	public static int parse(String value)
	{
		// A name outside the table parses to 0 instead of raising an error, and format returns the
		// name stored for a code.
		return (verticalAlignmentValues.contains(value)) ? verticalAlignmentValues.indexOf(value) : 0;
	}

	public static String format(int value)
	{
		return verticalAlignmentValues.nameAt(value);
	}

	static
	{
		verticalAlignmentValues = new EnumValues(1,
				new String[]
				{
						"top",
						"middle",
						"bottom",
						"auto",
						"baseline"
				});
	}
}
