/*
 * Converts between draw style names and ints through one EnumValues table; fromName returns 0 for
 * any name not in the table, and toName maps an int back to its name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DrawStyleCodec
{
	private static final EnumValues VALUES = new EnumValues(1, new String[]{
		"linear", //$NON-NLS-1$
		"axial", //$NON-NLS-1$
		"radial", //$NON-NLS-1$
		"ellipsoid", //$NON-NLS-1$
		"square", //$NON-NLS-1$
		"rectangular" //$NON-NLS-1$
	});

	public static int fromName(String name)
	{
		return (VALUES.contains(name) == true ? VALUES.indexOf(name) : 0);
	}

	public static String toName(int value)
	{
		return VALUES.nameOf(value);
	}
}
