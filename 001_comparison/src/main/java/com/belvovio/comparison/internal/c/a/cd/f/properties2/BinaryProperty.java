/*
 * Holds a descriptor value made of an integer type and an optional byte payload, and reports its
 * size and writes both to a stream.
 */
package com.belvovio.comparison.internal.c.a.cd.f.properties2;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorValue;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;

public final class BinaryProperty extends DescriptorValue {
	/**
	 * Fixed at construction and written before the payload.
	 */
	private final int type;
	private byte[] data;

	public BinaryProperty(ClassId classId, int type) {
		super(classId);
		this.type = type;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	@Override
	public int getDataSize() {
		// Starts from the base total and adds the payload length, or nothing when no data was set.
		int size = getTotalSize();

		if (this.data != null) {
			size += data.length;
		}

		return size;
	}

	@Override
	protected void writeContent(BinaryStream stream) {
		stream.write(ByteConverter.toBytes(this.type));
		// With no data set, only the type is written.
		if (this.data != null) {
			stream.write(this.data);
		}
	}
}
