/*
 * Fixed 12-byte record of type 4049 holding an unsigned 32-bit offset and a count, followed by a
 * reserved word. A new record starts with offset 0 and count 1, and RecordTable adds one by
 * default. Writing always emits 0 for the reserved word.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.codec.office.slides.runtime.system.io.DataReader;
import com.belvovio.comparison.internal.codec.office.slides.runtime.system.io.DataWriter;

public class ViewRecord extends Record2 {
	private long offset;
	private int count;

	public ViewRecord() {
		getHeader().setRecordType(4049);
		this.offset = 0L;
		this.count = 1;
	}

	public void setOffset(long value) {
		this.offset = value;
	}

	public int getCount() {
		return this.count;
	}

	public void setCount(int value) {
		this.count = value;
	}

	@Override
	protected void readBody(DataReader reader) {
		this.offset = reader.readUInt32();
		this.count = reader.readInt32();
		// reserved value, read and discarded
		@SuppressWarnings("unused")
		int reserved = reader.readInt32();
	}

	@Override
	public void writeBody(DataWriter writer) {
		writer.writeUInt32(this.offset);
		writer.writeInt32(this.count);
		writer.writeInt32(0);
	}

	@Override
	public int getRecordSize() {
		// 4 + 4 + 4 bytes, matching writeBody.
		return 12;
	}
}
