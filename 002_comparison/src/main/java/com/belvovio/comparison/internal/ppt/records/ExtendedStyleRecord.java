/*
 * Fixed 28-byte record of type 4081, version 1, holding a 32-bit value wrapped in an EmptyRecord,
 * an index, an offset, a length, a style, a color and eight single-byte flags. readBody and
 * writeBody go through the fields in the same order, so the layout is 4+4+4+4+2+2+8 = 28 bytes,
 * which matches getRecordSize. Only some fields have a getter or setter; the rest are carried from
 * read to write unchanged.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.codec.office.slides.runtime.system.io.DataReader;
import com.belvovio.comparison.internal.codec.office.slides.runtime.system.io.DataWriter;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

public class ExtendedStyleRecord extends Record2 {
	private EmptyRecord innerRecord;
	private int index;
	/**
	 * Unsigned 32-bit value, kept in a long so that it stays non-negative.
	 */
	private long offset;
	private int length;
	private short style;
	/**
	 * Unsigned 16-bit value, kept in an int.
	 */
	private int color;
	private byte flag1;
	private byte flag2;
	private byte flag3;
	private byte flag4;
	private byte flag5;
	private byte flag6;
	private byte flag7;
	private byte flag8;

	public ExtendedStyleRecord() {
		getHeader().setRecordType(4081);
		getHeader().setVersion((byte) 1);
	}

	@Override
	protected void readBody(DataReader reader) {
		// Read first, so the wrapped value takes the first four bytes of the body.
		this.innerRecord = new EmptyRecord(reader.readUInt32());
		this.index = reader.readInt32();
		this.offset = reader.readUInt32();
		this.length = reader.readInt32();
		this.style = reader.readInt16();
		this.color = reader.readUInt16();
		this.flag1 = reader.readByte();
		this.flag2 = reader.readByte();
		this.flag3 = reader.readByte();
		this.flag4 = reader.readByte();
		this.flag5 = reader.readByte();
		this.flag6 = reader.readByte();
		this.flag7 = reader.readByte();
		this.flag8 = reader.readByte();
	}

	@Override
	public void writeBody(DataWriter writer) {
		// innerRecord must be set by readBody or setInnerRecord first; a newly constructed record
		// holds null here.
		writer.writeUInt32(this.innerRecord.getValue());
		writer.writeInt32(this.index);
		writer.writeUInt32(this.offset);
		writer.writeInt32(this.length);
		writer.writeInt16(this.style);
		// color is passed through ChecksumFormat.toShort so that it fits the 16-bit write.
		writer.writeUInt16(ChecksumFormat.toShort(this.color));
		writer.writeByte(this.flag1);
		writer.writeByte(this.flag2);
		writer.writeByte(this.flag3);
		writer.writeByte(this.flag4);
		writer.writeByte(this.flag5);
		writer.writeByte(this.flag6);
		writer.writeByte(this.flag7);
		writer.writeByte(this.flag8);
	}

	@Override
	public int getRecordSize() {
		return 28;
	}

	public EmptyRecord getInnerRecord() {
		return this.innerRecord;
	}

	public void setInnerRecord(EmptyRecord value) {
		this.innerRecord = value;
	}

	public int getIndex() {
		return this.index;
	}

	public void setIndex(int value) {
		this.index = value;
	}

	public void setOffset(long value) {
		this.offset = value;
	}

	public void setStyle(short value) {
		this.style = value;
	}

	public void setFlag1(byte value) {
		this.flag1 = value;
	}

	public void setFlag2(byte value) {
		this.flag2 = value;
	}

	public void setColor(int value) {
		this.color = value;
	}

	public void setFlag3(byte value) {
		this.flag3 = value;
	}

	public void setFlag4(byte value) {
		this.flag4 = value;
	}

	public void setFlag5(byte value) {
		this.flag5 = value;
	}

	public byte getFlag6() {
		return this.flag6;
	}

	public void setFlag6(byte value) {
		this.flag6 = value;
	}
}
