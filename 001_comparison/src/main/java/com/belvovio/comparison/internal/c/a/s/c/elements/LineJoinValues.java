/*
 * Maps line join names to int codes and back through a single EnumValues table, with 0 used for
 * names that are not in it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LineJoinValues
{
	private static final EnumValues LINE_JOIN_NAMES =
		new EnumValues(1, new String[] { "miter", "round", "bevel", "middle", "none", "inherit" });

	public static int parseLineJoin(String value)
	{
		// Checking contains first means an unknown name yields 0 rather than whatever getValue
		// does with it.
		return (LINE_JOIN_NAMES.contains(value) ? LINE_JOIN_NAMES.getValue(value) : 0);
	}

	public static String formatLineJoin(int value)
	{
		return LINE_JOIN_NAMES.getName(value);
	}
}
