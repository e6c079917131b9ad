/*
 * Converts writing-direction names to int codes through a two-name table and back; parse returns 0
 * for any name the table lacks.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class WritingDirection{
	private static final EnumValues VALUES = new EnumValues(1, new String[]{
		"ttb",
		"ltr"});
	
	public static int parse(String value){
		return VALUES.contains(value) ? VALUES.indexOf(value) : 0;
	}

	public static String format(int value){
		return VALUES.nameAt(value);
	}
}
