/*
 * Converts strip and rectangle to int codes and back; unlike the sibling codecs, parse returns
 * EnumValues.indexOf directly, with no fallback to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TraceTypeCodec
{
	private static final EnumValues codec = new EnumValues(new String[]{
		"strip",
		"rectangle"});

	public static int parse(String s)
	{
		return codec.indexOf(s);
	}

	public static String format(int value)
	{
		return codec.nameAt(value);
	}
}
