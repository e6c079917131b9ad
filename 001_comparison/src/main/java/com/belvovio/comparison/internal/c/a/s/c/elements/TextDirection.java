/*
 * Converts text direction names to EnumValues int codes, and back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Text direction.
 */
public class TextDirection {
	private static final EnumValues VALUES = new EnumValues(1, new String[]{"lr-tb", "rl-tb", "tb-rl", "tb-lr", "lr", "rl", "tb", "page"});

	public static int parse(String value) {
		// Unrecognized names map to 0 rather than failing.
		return VALUES.contains(value) ? VALUES.indexOf(value) : 0;
	}

	public static String format(int value) {
		return VALUES.nameOf(value);
	}
}
