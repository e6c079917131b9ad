/*
 * Maps a string to a type code by its position in a fixed lookup table.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout5.base.operators.FieldLookup;

final class TypeMapper {
	/**
	 * Positions 1 to 3 and 6 to 8 map to themselves, 0 maps to 9, and 4 and 5 swap, so position 4
	 * gives 5; any other index gives 0.
	 */
	static int mapType(String s) {
		switch (lookup.indexOf(s)) {
			case 0:
				return 9;
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			case 4:
				return 5;
			case 5:
				return 4;
			case 6:
				return 6;
			case 7:
				return 7;
			case 8:
				return 8;
		}
		return 0;
	}
	private static FieldLookup lookup = new FieldLookup(
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}));
}
