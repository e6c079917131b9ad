/*
 * Converts between field type names such as "page", "chapter" or "value" and integer codes kept in
 * a shared EnumValues table. parseFieldType gives 0 for a name the table does not contain, and
 * formatFieldType looks the name up by code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class FieldTypeMap {
	public static int parseFieldType(final String name) {
		if (!com.belvovio.comparison.internal.c.a.s.c.elements.FieldTypeMap.VALUES.contains(name)) {
			return 0;
		}
		return com.belvovio.comparison.internal.c.a.s.c.elements.FieldTypeMap.VALUES.getValue(name);
	}

	public static String formatFieldType(final int value) {
		return com.belvovio.comparison.internal.c.a.s.c.elements.FieldTypeMap.VALUES.getName(value);
	}

	private static final com.belvovio.comparison.internal.c.a.s.c.media.EnumValues VALUES;

	static {
		VALUES = new com.belvovio.comparison.internal.c.a.s.c.media.EnumValues(1, new String[] { "page", "chapter",
				"direction", "text", "category-and-value", "caption", "value" });
	}

}
