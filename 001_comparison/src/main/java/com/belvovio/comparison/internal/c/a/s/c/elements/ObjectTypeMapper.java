package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

// <summary>
// Maps object type names (text, table, text-box, image, object) to indexes and back.
// </summary>
public class ObjectTypeMapper {
	/**
	 * The position of each name fixes the index that fromName returns and toName accepts.
	 */
	private static final EnumValues VALUES = new EnumValues(1,
			new String[] { "text", "table", "text-box", "image", "object" });

	// Returns the index of the name, or 0 when the name is unknown.
	public static int fromName(String name) {
		return VALUES.contains(name) ? VALUES.indexOf(name) : 0;
	}

	/**
	 * Takes an index in the form fromName produces.
	 */
	public static String toName(int value) {
		return VALUES.nameOf(value);
	}
}
