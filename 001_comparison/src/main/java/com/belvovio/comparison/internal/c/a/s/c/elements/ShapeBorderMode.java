package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Border mode values.
 */
public class ShapeBorderMode {
	
	private static final EnumValues BORDER_VALUES = new EnumValues(1, new String[] {
			"none",
			"segments",
			"rectangle" });

	/**
	 * Unrecognised border names yield 0 rather than an error.
	 */
	public static int parse(String value) {
		if (BORDER_VALUES.contains(value)) {
			return BORDER_VALUES.indexOf(value);
		} else {
			return 0;
		}
	}

	public static String toName(int value) {
		return BORDER_VALUES.getName(value);
	}
}
