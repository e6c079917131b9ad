/*
 * Decodes one block from a ByteStreamReader in strict stream order: an ObjectHeader, a
 * ShapeDescriptor, two unsigned 32-bit values, then the trailing record array, which
 * RecordArrayReader reads with the help of the header. The header is held privately and only ever
 * handed out as a copy, so callers cannot change the state that was read from the stream. A block
 * is meant to be filled by a single call to read on a freshly constructed instance.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;

/**
 * Describes an indexed data block containing its own shape descriptor,
 * two further values, and the trailing records.
 */
public class IndexedBlock implements IHeaderHolder
{
	/** Standard object header read from the block. */
	private ObjectHeader header;

	/** The shape descriptor read after the header, stored inline. */
	public ShapeDescriptor info;

	/** The first value after {@link #info}. */
	public long countB;

	/** The second value after {@link #info}. */
	public long countC;

	/** Contains the records that follow the fixed fields, in on-disk order. */
	public RawDataRecord[] items;

	/** Initializes the block with an empty header and descriptor. */
	public IndexedBlock()
	{
		header = new ObjectHeader();
		info = new ShapeDescriptor();
	}

	/** Returns a copy of the object header read from this block. */
	@Override
	public final ObjectHeader getHeader()
	{
		// Hands out a fresh copy on every call, so changes a caller makes never reach the stored
		// header.
		return this.header.copy();
	}

	/**
	 * Assigns the header read from this block.
	 *
	 * @param value The header to store.
	 */
	private void setHeader(ObjectHeader value)
	{
		this.header = value.copy();
	}

	/**
	 * Reads the block and its trailing records from {@code reader},
	 * positioning the stream immediately after {@link #items}.
	 *
	 * @param reader The byte stream reader positioned at the block header.
	 * @return This block, after all fields have been populated from the stream.
	 */
	public final IndexedBlock read(ByteStreamReader reader)
	{
		setHeader(new ObjectHeader().read(reader).copy());
		// Reads into a temporary descriptor and copies its fields into the existing info object,
		// so info keeps the same identity after reading.
		new ShapeDescriptor().readFrom(reader).copyTo(this.info);
		countB = reader.readUInt32();
		countC = reader.readUInt32();
		// The header must already be stored at this point, because the trailing records are read
		// with a copy of it. Moving this step earlier would pass the empty header created by the
		// constructor.
		items = RecordArrayReader.readRecords(reader, getHeader().copy());
		return this;
	}
}
