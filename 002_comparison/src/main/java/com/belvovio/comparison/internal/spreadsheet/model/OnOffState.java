/*
 * Converts between the strings enabled and disabled and their EnumLookup integer codes; parse
 * yields 0 for any unlisted string.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class OnOffState {
	private static final EnumLookup enumValues = new EnumLookup(1, new String[]{"enabled", "disabled"});
	
	public static int parse(String value) {
		return enumValues.contains(value) ? enumValues.toValue(value) : 0;
	}

	public static String format(int value) {
		return enumValues.toName(value);
	}
	
}
