/*
 * Maps the direction names "ltr" and "ttb" to integer codes and back through one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PropertyType {
	public static int parseDirection(String value) {
		// A name not in the table yields 0 instead of an error.
		return PropertyType.directionNames.contains(value) ? PropertyType.directionNames.indexOf(value) : 0;
	}

	public static String formatDirection(int code) {
		return PropertyType.directionNames.nameOf(code);
	}

	// Constants
	private static final EnumValues directionNames;

	static {
		directionNames = new EnumValues(1, new String[]{"ltr", "ttb"});
	}
}
