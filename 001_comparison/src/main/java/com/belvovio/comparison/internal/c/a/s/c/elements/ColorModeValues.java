/*
 * Converts six color mode names to byte codes and back through one EnumValues table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ColorModeValues {
	public static byte parseByte(String name) {
		return (byte) valueSet.indexOf(name);
	}

	public static String formatByte(byte value) {
		// Masking reads the byte as unsigned, so -1 looks up index 255.
		return valueSet.nameAt(value & 255);
	}

	private static final EnumValues valueSet = new EnumValues(new String[] {
			"none", "norm", "lighten", "lightenLess", "darken", "darkenLess" });
}
