/*
 * Maps the keywords collapsing and separating to integer modes and back through one shared
 * EnumValues table, and parses an unknown keyword as mode 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class CollapseStyle
{
	private static final EnumValues keywords;

	public static int parseMode(String keyword)
	{
		// Checking contains first means an unrecognized keyword gives 0 rather than whatever
		// indexOf would report.
		return CollapseStyle.keywords.contains(keyword) ? CollapseStyle.keywords.indexOf(keyword) : 0;
	}

	public static String nameOf(int index)
	{
		return CollapseStyle.keywords.getName(index);
	}

	static
	{
		final String[] array = new String[2];
		array[0] = "collapsing";
		array[1] = "separating";
		keywords = new EnumValues(1, array);
	}
}
