/*
 * Converts the sort keywords none, unsorted and sort-ascending to integer codes and back. parse
 * maps any unlisted string to 0, and toName uses the same table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Sort mode values.
 */
public class SortMode {

	private static final EnumValues SORT_VALUES = new EnumValues(1, new String[] {
			"none",
			"unsorted",
			"sort-ascending" });

	public static int parse(String value) {
		if (SORT_VALUES.contains(value)) {
			return SORT_VALUES.indexOf(value);
		} else {
			return 0;
		}
	}

	public static String toName(int value) {
		return SORT_VALUES.getName(value);
	}
}
