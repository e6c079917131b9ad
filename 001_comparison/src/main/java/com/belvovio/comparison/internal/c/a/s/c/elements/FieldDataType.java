/*
 * Maps the field data type names regular, number, date, currentTime, currentDate and calculated to
 * int codes and back through one shared EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FieldDataType {
	private static final EnumValues FIELD_DATA_TYPES;

	// Unknown names map to 0
	public static int fromName(String name) {
		return FieldDataType.FIELD_DATA_TYPES.contains(name) ? FieldDataType.FIELD_DATA_TYPES.indexOf(name) : 0;
	}

	/**
	 * Reverse lookup of fromName over the same table.
	 */
	public static String toName(int value) {
		return FieldDataType.FIELD_DATA_TYPES.nameAt(value);
	}

	static {
		FIELD_DATA_TYPES = new EnumValues(1, new String[] { "regular", "number", "date", "currentTime",
				"currentDate", "calculated" });
	}
}
