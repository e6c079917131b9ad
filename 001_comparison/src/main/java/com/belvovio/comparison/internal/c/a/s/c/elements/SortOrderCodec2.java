/*
 * Converts ascending and descending to int codes and back through an EnumValues table; text not in
 * the table parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SortOrderCodec2
{
	private static final EnumValues codec = new EnumValues(1, new String[]{
		"ascending",
		"descending"});

	public static int parse(String s)
	{
		return codec.contains(s)
				   ? codec.indexOf(s)
				   : 0;
	}

	public static String format(int value)
	{
		return codec.nameAt(value);
	}
}
