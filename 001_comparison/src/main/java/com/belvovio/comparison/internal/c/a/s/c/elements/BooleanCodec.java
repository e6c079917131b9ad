/*
 * Converts the keywords false and true to int codes and back through an EnumValues table; text not
 * in the table parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BooleanCodec
{
	private static final EnumValues codec = new EnumValues(1, new String[]{
		"false",
		"true"});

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
