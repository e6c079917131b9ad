/*
 * Converts the alignment keywords left, center, right, distribute-letter and distribute-space to
 * int codes and back through one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AlignmentCodec
{
	private static final EnumValues codec = new EnumValues(1, new String[]{
		"left",
		"center",
		"right",
		"distribute-letter",
		"distribute-space"});

	public static int parse(String s)
	{
		// Text not in the table parses to 0.
		return codec.contains(s)
				   ? codec.indexOf(s)
				   : 0;
	}

	public static String format(int value)
	{
		return codec.nameAt(value);
	}
}
