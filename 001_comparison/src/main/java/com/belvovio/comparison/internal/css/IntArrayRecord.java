/*
 * Record whose body is a run of 32-bit ints, with their count held in the header's instance value
 * for both reading and writing.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StreamReader;

import java.util.Arrays;

final class IntArrayRecord extends ArtRecord
{
	private int[] values;
	
	IntArrayRecord() {
		super(61726, 0);
	}
	
	@Override
	protected final void readBody(final StreamReader streamReader) throws Exception {
		final int count = this.getHeader().getInstanceValue();
		// A negative count from the header is rejected before any allocation.
		if (count < 0) {
			throw new IllegalStateException("Invalid record size: " + count);
		}
		// The array grows as values are read, so its size follows the data actually present
		int[] buffer = new int[Math.min(count, 1024)];
		for (int i = 0; i < count; ++i) {
			if (i == buffer.length) {
				// Capacity doubles but never passes count: for 3000 values it goes 1024, 2048,
				// 3000.
				buffer = Arrays.copyOf(buffer, (int)Math.min((long)count, buffer.length * 2L));
			}
			buffer[i] = streamReader.readInt32();
		}
		this.values = buffer;
	}
	
	@Override
	protected final void writeBody(final RecordWriter recordWriter) throws Exception {
		// The header takes the array length, so a record that was read writes the same count back.
		this.getHeader().setInstanceValue(this.values.length);
		for (int i = 0; i < this.values.length; ++i) {
			recordWriter.writeInt32(this.values[i]);
		}
	}
}
