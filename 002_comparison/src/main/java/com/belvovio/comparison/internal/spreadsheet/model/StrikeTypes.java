/*
 * Converts between strike names and int codes through one shared EnumLookup: parseStrike maps text
 * to a code and formatStrike maps it back.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class StrikeTypes {
	private static final EnumLookup strikeNames = new EnumLookup(
			new String[] {
					"noStrike",
					"sngStrike",
					"dblStrike"
			}
	);
	public static int parseStrike(String value) {
		return strikeNames.parse(value);
	}
	public static String formatStrike(int value) {
		return strikeNames.format(value);
	}
}
