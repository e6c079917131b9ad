/*
 * Fixes the TextEncoder base to code 4018 and adds nothing else.
 */
package com.belvovio.comparison.internal.ppt.records;

public class BorderProperty extends TextEncoder {

	BorderProperty() {
		super(4018);
	}
}
