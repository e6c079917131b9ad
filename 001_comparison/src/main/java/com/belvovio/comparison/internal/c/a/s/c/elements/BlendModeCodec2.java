/*
 * Maps the five blend-mode names to their positions in one EnumValues table and back, with parsed
 * positions narrowed to a byte.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
 * Converts blend mode constants between their text and integer representations.
 */
public class BlendModeCodec2 {
	private static final EnumValues blendModeNames = new EnumValues(new String[]{"none", "base", "sum", "repl", "mult"});
	
	public static byte parseBlendMode(String text) {
		// No membership check is made, so whatever indexOf returns is cast straight to byte.
		return (byte)blendModeNames.indexOf(text);
	}
	
	public static String formatBlendMode(byte value) {
		return blendModeNames.nameAt(value);
	}
}
