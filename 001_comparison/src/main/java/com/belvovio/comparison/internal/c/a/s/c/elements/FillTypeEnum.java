/*
 * Converts fill type names such as "solid" or "gradient" to integer codes and back through one
 * shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FillTypeEnum
{
	private static final EnumValues fillTypeNames = new EnumValues(1, new String[] {
		"gradientCenter", "solid", "pattern", "tile", "frame", "gradientUnscaled", "gradientRadial",
		"gradient", "background"
	});

	public static int parse(String value)
	{
		// Any name not in the table is read as 0 rather than failing.
		return fillTypeNames.contains(value) ? fillTypeNames.indexOf(value) : 0;
	}

	public static String toName(int v)
	{
		return fillTypeNames.nameOf(v);
	}
}
