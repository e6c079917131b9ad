/*
 * Converts the names "inner" and "outer" to integer codes and back using one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class InnerOuterEnum
{
	private static final EnumValues innerOuterNames = new EnumValues(1, new String[] {"inner", "outer"});
	public static int parse(String value)
	{
		// A name outside the table parses as 0.
		return innerOuterNames.contains(value) ? innerOuterNames.indexOf(value) : 0;
	}

	public static String toName(int v)
	{
		return innerOuterNames.nameOf(v);
	}
}
