/*
 * Maps the two origin names to byte codes and back; parseOrigin has no contains check, so unknown
 * text yields whatever indexOf returns, narrowed to a byte.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class OriginConverter
{
	private static final EnumValues values = new EnumValues(new String[] { "relative", "fixed" });

	public static byte parseOrigin(String text)
	{
		return (byte)values.indexOf(text);
	}

	public static String formatOrigin(byte origin)
	{
		return values.nameAt(origin);
	}
}
