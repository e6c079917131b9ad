/*
 * Holds two ints and combines them into one long, with high in the top 32 bits.
 */
package com.belvovio.comparison.internal.ppt.records;

public class IntPair {
	private int low;
	private int high;

	public IntPair(int low, int high) {
		this.low = low;
		this.high = high;
	}

	public int getLow() {
		return this.low;
	}

	public int getHigh() {
		return this.high;
	}

	public long toLong() {
		// Masking low prevents sign extension: high 1 and low -1 give 0x1FFFFFFFF.
		return (long) getHigh() << 32 | getLow() & 0xFFFFFFFFL;
	}
}
