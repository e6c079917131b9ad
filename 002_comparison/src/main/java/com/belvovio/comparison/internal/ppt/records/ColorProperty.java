/*
 * Fixes the TextEncoder base to code 4016 and adds nothing else.
 */
package com.belvovio.comparison.internal.ppt.records;

public class ColorProperty extends TextEncoder {

	ColorProperty() {
		super(4016);
	}
}
