/*
 * Holds a wrap mode set at construction and a wrap index that starts at zero.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public final class WrapOptions extends SearchOptionsBase {
	private int wrapMode;
	private int wrapIndex = 0;

	public WrapOptions(int wrapMode) {
		this.wrapMode = wrapMode;
	}

	public int getWrapMode() {
		return this.wrapMode;
	}

	int getWrapIndex() {
		return this.wrapIndex;
	}
}
