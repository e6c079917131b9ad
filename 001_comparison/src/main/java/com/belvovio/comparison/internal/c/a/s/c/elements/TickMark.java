/*
 * Converts tick-mark keywords to their positions in a fixed list and back, with parse and format
 * sharing that list.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class TickMark
{
	/**
	 * Codes are list positions, so "cross" is 0 and "out" is 3; reordering changes every stored
	 * code.
	 */
	private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues VALUES = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(
			new String[]{"cross", "in", "none", "out"}); /* constants in alphabetical order */

	public static int parse(String value)
	{
		return VALUES.indexOf(value);
	}

	public static String format(int value)
	{
		return VALUES.nameAt(value);
	}
}
