/*
 * Converts line compound names such as "sng" or "dbl" to byte codes and back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class LineCompoundType
{
	private static final EnumValues typeNames = new EnumValues(new String[] {"sng", "dbl", "thickThin", "thinThick", "tri"});
	public static byte parse(String value)
	{
		// The index is narrowed to a byte, and no membership check is made first.
		return (byte)typeNames.indexOf(value);
	}

	public static String toName(byte v)
	{
		return typeNames.nameOf(v);
	}
}
