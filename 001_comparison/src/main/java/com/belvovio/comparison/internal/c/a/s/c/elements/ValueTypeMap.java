/*
 * Converts between value type names ("value", "cellColor", "fontColor", "icon") and integer codes
 * stored in a shared EnumValues table. parseValueType returns 0 for a name outside the table, and
 * formatValueType looks the name up by code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class ValueTypeMap {
	public static int parseValueType(final String name) {
		if (!com.belvovio.comparison.internal.c.a.s.c.elements.ValueTypeMap.VALUES.contains(name)) {
			return 0;
		}
		return com.belvovio.comparison.internal.c.a.s.c.elements.ValueTypeMap.VALUES.getValue(name);
	}

	public static String formatValueType(final int value) {
		return com.belvovio.comparison.internal.c.a.s.c.elements.ValueTypeMap.VALUES.getName(value);
	}

	private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues VALUES;

	static {
		VALUES = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(1, new String[] { "value", "cellColor",
				"fontColor", "icon" });
	}

}
