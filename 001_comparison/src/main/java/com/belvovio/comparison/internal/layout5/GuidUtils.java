/*
 * String helpers for GUID text. equalsIgnoreHex compares two 36-character strings position by
 * position. isGuidLike accepts null, empty, or a match with the text of Guid.EMPTY. tryParse
 * stores a parsed Guid in slot 0 of the output array and turns a parse failure into false.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.fA.EmptyValues;
import com.belvovio.comparison.internal.c.a.t.b.fA.Guid;

class GuidUtils {

	private static final String uuidMark = Guid.EMPTY.toString();

	/**
	 * Digits must match exactly. Letters are compared after OR-ing 0x20, so 'A' (0x41) becomes 'a'
	 * (0x61) and matches 'a' or 'A'. A character below '0' or outside a-f fails even when both
	 * strings agree on it.
	 */
	private static boolean isHexMatch(char nomalized, char original) {
		if (nomalized < '0')
			return false;
		if (nomalized <= '9')
			return nomalized == original;
		nomalized = (char) (nomalized | 0x20);
		if (nomalized >= 'a' && nomalized <= 'f')
			return nomalized == (original | 0x20);
		return false;
	}

	public static boolean equalsIgnoreHex(String a, String b) {
		if (a.length() == 36 && b.length() == 36) {

			// Set bits mark the hyphen positions 8, 13, 18 and 23.
			long GUID_PATTERN = 8659200L;

			for (int i = 0; i < 36; i++) {
				if ((GUID_PATTERN & 1L) == 0) {
					if (!isHexMatch(a.charAt(i), b.charAt(i)))
						return false;
				} else if (a.charAt(i) != '-' || b.charAt(i) != '-')
					return false;
				// After i shifts, bit 0 tells whether index i must be a hyphen.
				GUID_PATTERN = GUID_PATTERN >>> 1;
			}
			return true;
		}
		return false;
	}

	public static String formatValue(Guid value) {
		return EmptyValues.nullToEmpty(value.format(StringDecoder.decode(new byte[] { -79 })));
	}

	public static boolean isGuidLike(String value) {
		return EmptyValues.isNullOrEmpty(value) || EmptyValues.matches(value, uuidMark);
	}

	static boolean tryParse(String input, Guid[] output) {
		if (EmptyValues.isNullOrEmpty(input)) {
			Guid.EMPTY.release(output[0]);
			return false;
		}
		try {
			output[0] = new Guid(input);
			return true;
		} catch (RuntimeException ex) {
			Guid.EMPTY.release(output[0]);
			return false;
		}
	}
}
