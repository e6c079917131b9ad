/*
 * Maps placeholder type names to the int codes held by EnumValues, and back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Placeholder Type.
 */
public class PlaceholderType {
	private static final EnumValues VALUES = new EnumValues(1, new String[]{"title", "outline", "subtitle", "text", "graphic", "object", "chart", "table", "orgchart", "page", "notes", "handout", "header", "footer", "date-time", "page-number"});

	public static int parse(String value) {
		// A name not in VALUES yields 0 instead of an index, so unknown input becomes code 0.
		return VALUES.contains(value) ? VALUES.indexOf(value) : 0;
	}

	public static String format(int value) {
		return VALUES.nameOf(value);
	}
}
