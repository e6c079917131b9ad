/*
 * Record that, after the RecordBase constructor runs, takes its timestamp from the signed 64-bit
 * value at offset 0 of the buffer.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;

class TimestampedRecord extends RecordBase {
	long timestamp;

	public TimestampedRecord(byte[] buffer, long fileOffset) {
		super(buffer, fileOffset);
		timestamp = ArrayUtil.toInt64(buffer, 0);
	}
}
