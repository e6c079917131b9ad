/*
 * Sets an element's mode and level from a flag byte; 16 is checked before 32 and 64 before 128, so
 * the first match wins.
 */
package com.belvovio.comparison.internal.layout5;

class FlagWriter {
	static void applyFlags(Element2 element, byte flags) {
		if (ValueHelper.hasFlag(flags,16)) {
			element.setMode(2);
		} else if (ValueHelper.hasFlag(flags,32)) {
			element.setMode(1);
		} else {
			element.setMode(0);
		}
		// Without 64 or 128 the level is left as it was.
		if (ValueHelper.hasFlag(flags,64)) {
			element.setLevel(1);
		} else if (ValueHelper.hasFlag(flags,128)) {
			element.setLevel(2);
		}
	}
}
