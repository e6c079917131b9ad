/*
 * Maps text field kind names to indexes and back through EnumValues, returning index 0 for any
 * name not in the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class TextFieldNames
{
	private static final EnumValues NAMES = new EnumValues(1, new String[] { "page", "chapter", "direction", "text" });

	public static int indexOfName(String value) { return NAMES.containsName(value) ? NAMES.indexOfName(value) : 0; }

	public static String nameOf(int index) { return NAMES.nameOf(index); }
}
