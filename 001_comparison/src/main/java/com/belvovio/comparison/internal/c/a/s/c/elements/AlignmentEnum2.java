package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Enumeration of the alignment mode.
 * 
 */
public class AlignmentEnum2
{

	private static final EnumValues ALIGNMENT_VALUES;

	static {
		// Parsing and formatting share this one table, so a name added here is accepted by parse
		// and produced by format.
		ALIGNMENT_VALUES = new EnumValues(
				1,
				new String[]
				{ "center", "start", "end", "top", "bottom" });

	}

	/**
	 * converts string to alignment enumeration
	 * 
	 * @param value
	 *            string to convert
	 * @return alignment value, or 0 if the string is not known
	 * 
	 */
	public static int parse(String value)
	{
		// Checking contains first makes an unrecognised string yield 0 instead of reaching
		// getValue.
		return ALIGNMENT_VALUES.contains(value) ? ALIGNMENT_VALUES.getValue(value)
				: 0;
	}

	/**
	 * converts alignment enumeration to string
	 * 
	 * @param value
	 *            alignment value to convert
	 * 
	 */
	public static String format(int value)
	{
		return ALIGNMENT_VALUES.getName(value);
	}
}
