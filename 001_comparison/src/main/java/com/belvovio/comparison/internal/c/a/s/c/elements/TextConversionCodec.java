/*
 * Converts the text conversion keywords into-default-style-data-style, into-english-number and
 * keep-text to int codes and back; unrecognised text parses to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextConversionCodec
{
	private static final EnumValues codec = new EnumValues(1, new String[]{
		"into-default-style-data-style",
		"into-english-number",
		"keep-text"});

	public static int parse(String s)
	{
		return codec.contains(s)
				   ? codec.indexOf(s)
				   : 0;
	}

	public static String format(int value)
	{
		return codec.nameAt(value);
	}
}
