/*
 * Converts between side names and their positions in an EnumValues table, and maps any
 * unrecognised name to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Converts side identifiers between their text and integer representations.
 */
public class SideCodec {
	private static final EnumValues sideNames = new EnumValues(1, new String[]{"bothSides", "left", "right", "largest"});
	
	public static int parseSide(String text) {
		// contains is checked first, so unknown text never reaches indexOf.
		return sideNames.contains(text) ? sideNames.indexOf(text) : 0;
	}
	
	public static String formatSide(int value) {
		return sideNames.nameAt(value);
	}
}
