/*
 * Decodes a fixed-layout mesh data block from a ByteStreamReader. The stream order is an
 * ObjectHeader, exactly 18 unsigned 32-bit values, four more such values, then the trailing record
 * array that RecordArrayReader reads using the header. Unlike MeshBlockWithEntries, no variable
 * entry list lies between the fixed fields and the records. The header stays private and is handed
 * out only as copies.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;

/**
 * Describes a mesh data block: an object header, 18 values, four further values
 * and the trailing records.
 */
public class MeshDataBlock implements IHeaderHolder
{
	/** Standard object header read from the record. */
	private ObjectHeader header;

	/** The 18 values read after the header, in on-disk order. */
	public long[] entries;

	/** The first value after {@link #entries}, in on-disk order. */
	public long countB;

	/** The second value after {@link #entries}, in on-disk order. */
	public long countC;

	/** The third value after {@link #entries}, in on-disk order. */
	public long countD;

	/** The fourth value after {@link #entries}, in on-disk order. */
	public long countE;

	/** Contains the records that follow the fixed fields, in on-disk order. */
	public RawDataRecord[] items;

	/** Initialises the record with an empty header. */
	public MeshDataBlock()
	{
		header = new ObjectHeader();
	}

	/** Returns a copy of the object header read from this record. */
	@Override
	public final ObjectHeader getHeader()
	{
		// Returns a copy, so callers cannot change the stored header.
		return this.header.copy();
	}

	/**
	 * Assigns the header read from this record.
	 *
	 * @param value The header to store.
	 */
	private void setHeader(ObjectHeader value)
	{
		this.header = value.copy();
	}

	/**
	 * Reads the mesh data block from {@code reader}, positioning
	 * the stream immediately after {@link #items}.
	 *
	 * @param reader The byte stream reader positioned at the record header.
	 * @return This record, after all fields have been populated from the stream.
	 */
	public final MeshDataBlock read(ByteStreamReader reader)
	{
		// The header is stored first, because the record read at the end uses it.
		setHeader(new ObjectHeader().read(reader).copy());
		// Always allocates exactly 18 slots and fills each with one 32-bit read, whatever the
		// header contains.
		entries = new long[(int)(18)];
		for (int i = 0; i < (18); i++)
		{
			entries[i] = reader.readUInt32();
		}
		countB = reader.readUInt32();
		countC = reader.readUInt32();
		countD = reader.readUInt32();
		countE = reader.readUInt32();
		// Starts right after countE; any change to the fixed fields above shifts where the records
		// are read from.
		items = RecordArrayReader.readRecords(reader, getHeader().copy());
		return this;
	}
}
