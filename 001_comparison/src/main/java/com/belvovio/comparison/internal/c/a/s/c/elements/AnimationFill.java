/*
 * Maps fill-mode names to byte codes and back through one static table of four names, so a fill
 * mode can be stored in a single byte.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class AnimationFill
{
	private static final EnumValues FILL_VALUES = new EnumValues(new String[] { "remove", "freeze", "hold", "transition" });

	public static byte parseType(String name)
	{
		// The int index from the table is narrowed to a byte by the cast, so only its low eight
		// bits survive.
		return (byte) FILL_VALUES.indexOfName(name);
	}

	public static String nameOf(byte index)
	{
		return FILL_VALUES.nameAt(index);
	}
}
