/*
 * Reads a header, an unsigned 32-bit offset, two unsigned 16-bit sizes, a signed 64-bit timestamp,
 * a sized byte array record and trailing raw records, in that order; unlike its neighbours it has
 * no copy or equality support.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;

public class RecordEntry implements IHeaderHolder
{
	private ObjectHeader header = new ObjectHeader();

	@Override
	public final ObjectHeader getHeader()
	{
		return header.copy();
	}

	private void setHeader(ObjectHeader value)
	{
		header = value.copy();
	}

	public long offset;
	public int width;
	public int height;
	public long timestamp;
	public SizedByteArrayRecord info;
	public RawDataRecord[] items;

	public RecordEntry()
	{
		// info exists before read so the parsed record can be copied into it.
		info = new SizedByteArrayRecord();
	}

	public final RecordEntry read(ByteStreamReader reader)
	{
		setHeader(new ObjectHeader().read(reader).copy());
		offset = reader.readUInt32();
		width = reader.readUInt16();
		height = reader.readUInt16();
		timestamp = reader.readInt64();
		new SizedByteArrayRecord().readFrom(reader).copyTo(info);
		// Uses the header just stored, so it has to run after setHeader.
		items = RecordArrayReader.readRecords(reader, this.getHeader().copy());
		return this;
	}
}
