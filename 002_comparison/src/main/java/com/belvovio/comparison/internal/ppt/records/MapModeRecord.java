/*
 * Fixed 24-byte record of type 4035, version 1, with five 32-bit fields followed by a trailing
 * word. RecordTable builds one with the defaults and finds it by that type. Reading keeps the five
 * fields and drops the sixth, while writing emits the five fields plus a constant, so 6 × 4 = 24
 * bytes, which matches getRecordSize.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.codec.office.slides.runtime.system.io.DataReader;
import com.belvovio.comparison.internal.codec.office.slides.runtime.system.io.DataWriter;

public class MapModeRecord extends Record2 {
	private int mode;
	private int unit;
	/**
	 * Unsigned 32-bit values, kept in longs.
	 */
	private long width;
	private int height;
	private long extent;

	/**
	 * Package-private, so only code in this package, such as RecordTable, can build a default
	 * instance.
	 */
	MapModeRecord() {
		getHeader().setRecordType(4035);
		getHeader().setVersion((byte) 1);
		// A new record writes mode 1 and height 4, with every other field zero.
		this.mode = 1;
		this.unit = 0;
		this.width = 0L;
		this.height = 4;
		this.extent = 0L;
	}

	@Override
	protected void readBody(DataReader reader) {
		this.mode = reader.readInt32();
		this.unit = reader.readInt32();
		this.width = reader.readUInt32();
		this.height = reader.readInt32();
		this.extent = reader.readUInt32();
		// trailing value is read but a fixed value is written back
		int reserved = reader.readInt32();
	}

	@Override
	public void writeBody(DataWriter writer) {
		writer.writeInt32(this.mode);
		writer.writeInt32(this.unit);
		writer.writeUInt32(this.width);
		writer.writeInt32(this.height);
		writer.writeUInt32(this.extent);
		writer.writeInt32(8015616);
	}

	@Override
	public int getRecordSize() {
		return 24;
	}

	public int getMode() {
		return this.mode;
	}

	public void setMode(int value) {
		this.mode = value;
	}

	public void setUnit(int value) {
		this.unit = value;
	}

	public long getWidth() {
		return this.width;
	}

	public void setWidth(long value) {
		this.width = value;
	}

	public void setHeight(int value) {
		this.height = value;
	}

	public long getExtent() {
		return this.extent;
	}

	public void setExtent(long value) {
		this.extent = value;
	}
}
