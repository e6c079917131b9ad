/*
 * Flagged long record with id 196 that also keeps a FixedPointValue built from the same value when
 * constructed.
 */
package com.belvovio.comparison.internal.ppt.records;

public class DibRecord extends FlaggedLongRecord {
	private final FixedPointValue dataBuffer;

	public DibRecord(long value) {
		super(196, false, value);
		this.dataBuffer = new FixedPointValue(value);
	}

	public FixedPointValue getDataBuffer() {
		return this.dataBuffer;
	}
}
