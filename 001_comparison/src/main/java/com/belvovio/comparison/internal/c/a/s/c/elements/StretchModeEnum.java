package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Enumeration for stretch modes.
 * 
 */
public class StretchModeEnum
{

	/**
	 * Names of the supported stretch modes.
	 * 
	 */
	public static final EnumValues STRETCH_MODES;

	static {
		// This table is used only for formatting here; it is public so callers can also look names
		// up directly.
		STRETCH_MODES = new EnumValues(new String[]
				{ "stack", "stackScale", "stretch" });

	}

	/**
	 * converts type to string
	 * 
	 * @param value
	 *            stretch mode value to convert
	 * @return {@link String}
	 * 
	 */
	public static String format(int value)
	{
		return STRETCH_MODES.getName(value);
	}
}
