/*
 * Maps gradient path names to int codes and back through one EnumValues table; parse returns 0 for
 * any name not in the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class GradientPathType {
	public static int parse(String name) {
		return TYPES.contains(name) ? TYPES.indexOf(name) : 0;
	}

	public static String format(int value) {
		return TYPES.nameAt(value);
	}

	private static final EnumValues TYPES = new EnumValues(1, new String[] { "normal", "path", "shape" });
}
