package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

// Maps the caps names (normal, small-caps) to indexes and back.
public class CapsTypeMapper {
	/**
	 * The position of each name fixes the index that fromName returns and toName accepts.
	 */
	private static final EnumValues CAPS_VALUES = new EnumValues(1, new String[] { "normal", "small-caps" });

	// Returns the index of the name, or 0 when the name is unknown.
	public static int fromName(String name) {
		return CAPS_VALUES.contains(name) ? CAPS_VALUES.indexOf(name) : 0;
	}

	/**
	 * Takes an index in the form fromName produces.
	 */
	public static String toName(int caps) {
		return CAPS_VALUES.nameOf(caps);
	}
}
