/*
 * Maps two tokens to byte codes via EnumValues.indexOf and back via nameOf; parse narrows the
 * index to a byte with no membership check first.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ShowPolicy
{
	private static final EnumValues NAMES = new EnumValues(
		new String[] { "none", "always" });

	public static byte parse(String value)
	{
		return (byte)NAMES.indexOf(value);
	}

	public static String toName(byte value)
	{
		return NAMES.nameOf(value);
	}
}
