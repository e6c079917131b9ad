/*
 * Converts between the strings fixed and variable and their int codes through a shared EnumValues
 * table, with parse returning 0 for any string the table does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class FixedVariableEnum {
	private static final EnumValues knownNames = new EnumValues(1, new String[]{"fixed", "variable"});
	public static int parse(String value) { return knownNames.contains(value) ? knownNames.indexOf(value) : 0; }
	public static String format(int value) { return knownNames.nameOf(value); }
}
