/*
 * Converts the indent keywords l, r, hang, std and init to integer codes and back. parse yields 0
 * for any string outside the list, and toName reads the same table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Indent mode values.
 */
public class ParagraphIndentMode {
	
	private static final EnumValues INDENT_VALUES = new EnumValues(1, new String[] {
			"l",
			"r",
			"hang",
			"std",
			"init" });

	public static int parse(String value) {
		if (INDENT_VALUES.contains(value)) {
			return INDENT_VALUES.indexOf(value);
		} else {
			return 0;
		}
	}

	public static String toName(int value) {
		return INDENT_VALUES.getName(value);
	}
}
