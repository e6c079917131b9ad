/*
 * Converts between index scope names and the integer positions of one EnumValues table;
 * indexOfScope returns 0 for any name the table does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class IndexScopes {
	private static final EnumValues SCOPE_NAMES = new EnumValues(1,
			new String[] { "document", "chapter", "page" });

	public static int indexOfScope(String name) {
		return SCOPE_NAMES.contains(name) ? SCOPE_NAMES.indexOf(name) : 0;
	}

	public static String scopeName(int index) {
		return SCOPE_NAMES.nameAt(index);
	}
}
