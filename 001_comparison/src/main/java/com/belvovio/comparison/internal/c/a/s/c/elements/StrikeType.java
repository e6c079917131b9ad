/*
 * Converts strike names to byte codes by their position in a three-name table, and converts byte
 * codes back to names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class StrikeType{
	private static final EnumValues VALUES = new EnumValues(new String[]{
		"noStrike",
		"sngStrike",
		"dblStrike"});

	public static byte parse(String str){
		return (byte) VALUES.indexOf(str);
	}

	public static String format(byte value){
		return VALUES.nameAt(value);
	}
}
