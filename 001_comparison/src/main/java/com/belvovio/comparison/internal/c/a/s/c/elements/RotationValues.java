/*
 * Maps the rotation direction names "cw" and "ccw" to byte codes and back through a shared
 * EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class RotationValues
{
	private static final EnumValues ROTATION_NAMES = new EnumValues(new String[] { "cw", "ccw" });

	public static byte parseRotation(String value)
	{
		// There is no contains check here; the int from getValue is narrowed to a byte.
		return (byte)ROTATION_NAMES.getValue(value);
	}

	public static String formatRotation(byte value)
	{
		return ROTATION_NAMES.getName(value);
	}
}
