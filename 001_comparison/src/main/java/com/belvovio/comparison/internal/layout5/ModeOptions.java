/*
 * Holds a single integer mode, set to 1 on construction and writable afterwards.
 */
package com.belvovio.comparison.internal.layout5;

public class ModeOptions extends BaseLevelled {
	private int mode;

	public ModeOptions() {
		this.setMode(1);
	}

	public final void setMode(int value) {
		mode = value;
	}
}
