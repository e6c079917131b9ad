package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Enumeration for animation types.
 * 
 */
public class AnimationTypeEnum
{

	private static final EnumValues ANIMATION_TYPES;

	static {
		// Parsing and formatting share this one table, so a name added here is both accepted and
		// produced.
		ANIMATION_TYPES = new EnumValues(
				1,
				new String[]
				{ "default", "on-click", "with-previous", "after-previous",
						"timing-root", "main-sequence", "interactive-sequence" });

	}

	/**
	 * returns animation type for the given string, or 0 if the string is not known
	 * 
	 * @param value
	 *            string with value to convert
	 * @return animation type represented as int
	 * 
	 */
	public static int parse(String value)
	{
		// Checking contains first makes an unrecognised string yield 0 instead of reaching
		// getValue.
		return ANIMATION_TYPES.contains(value) ? ANIMATION_TYPES
				.getValue(value) : 0;
	}

	/**
	 * returns string representing animation type given by {@code value}
	 * 
	 * @param value
	 *            animation type to convert
	 * @return {@link String}
	 * 
	 */
	public static String format(int value)
	{
		return ANIMATION_TYPES.getName(value);
	}
}
