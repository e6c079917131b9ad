/*
 * Converts between the media type names "media" and "slide" and integer codes, using one shared
 * EnumValues table for both directions.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MediaTypeValues {
	// Unknown names map to 0.
	public static int parse(String name) {
		return valueSet.contains(name) ? valueSet.indexOf(name) : 0;
	}

	public static String format(int value) {
		// The code is resolved back to its name by EnumValues.nameAt.
		return valueSet.nameAt(value);
	}
	private static final EnumValues valueSet = new EnumValues(1,
			new String[] { "media", "slide" });
}
