/*
 * Fixes the TextEncoder base to code 4020 and adds nothing else.
 */
package com.belvovio.comparison.internal.ppt.records;

public class SpacingProperty extends TextEncoder {

	SpacingProperty() {
		super(4020);
	}
}
