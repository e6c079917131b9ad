/*
 * Flagged long record with id 195 that also keeps a FixedPointValue built from the same value when
 * constructed.
 */
package com.belvovio.comparison.internal.ppt.records;

public class BitmapRecord extends FlaggedLongRecord {
	private final FixedPointValue dataBuffer;

	public BitmapRecord(long value) {
		super(195, false, value);
		this.dataBuffer = new FixedPointValue(value);
	}

	public FixedPointValue getDataBuffer() {
		return this.dataBuffer;
	}
}
