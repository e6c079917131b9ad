/*
 * Decodes a mesh block whose length of variable data is derived from the header. After the
 * ObjectHeader come 18 fixed unsigned 32-bit values and four more; then a number of Quad entries
 * computed from header.length; and finally the trailing record array that RecordArrayReader reads
 * with the header. The header must be stored first, because both the entry count and the record
 * reader depend on it.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.linestyle.RawDataRecord;
import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.dgn.runtime.TypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a mesh block that carries its own list of four-value entry records
 * in addition to the standard fields and trailing records.
 * The entry count is computed from the header's length field.
 */
public class MeshBlockWithEntries implements IHeaderHolder
{
	/** Standard object header read from the block. */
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

	/** The number of entry records, computed from the header's length field. */
	public long entryCount;

	/**
	 * The block entry list.
	 * The number of elements is {@link #entryCount}.
	 */
	public Quad[] records;

	/** Contains the records that follow the entry list, in on-disk order. */
	public RawDataRecord[] items;

	/** Initialises the record with an empty header. */
	public MeshBlockWithEntries()
	{
		header = new ObjectHeader();
	}

	/** Returns a copy of the object header read from this record. */
	@Override
	public final ObjectHeader getHeader()
	{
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
	 * Reads the block, its entry list, and the trailing records from {@code reader},
	 * positioning the stream immediately after {@link #items}.
	 *
	 * @param reader The byte stream reader positioned at the record header.
	 * @return This record, after all fields have been populated from the stream.
	 */
	public final MeshBlockWithEntries read(ByteStreamReader reader)
	{
		setHeader(new ObjectHeader().read(reader).copy());
		// The 18 values are a fixed count that does not depend on the header.
		entries = new long[(int)(18)];
		for (int i = 0; i < (18); i++)
		{
			entries[i] = reader.readUInt32();
		}
		countB = reader.readUInt32();
		countC = reader.readUInt32();
		countD = reader.readUInt32();
		countE = reader.readUInt32();
		// (2 * length - 120) divided by the size of one entry, in unsigned 32-bit arithmetic
		entryCount = ((2L * (getHeader().length & 0xffffffffL) & 0xffffffffL) - 120L & 0xffffffffL)
				/ (4 * TypeUtils.sizeOf(10) & 0xffffffffL) & 0xffffffffL;
		// entryCount, computed above, sets how many Quad entries are read. With a header length of
		// 100, the numerator is 200 - 120 = 80, giving 80 / (4 * TypeUtils.sizeOf(10)) entries,
		// rounded down. A length below 60 makes the masked difference wrap modulo 2^32 instead of
		// going negative.
		List<Quad> recordList = new ArrayList<Quad>();
		for (long i = 0; i < (entryCount); i++)
		{
			// Each Quad.read consumes one entry from the stream, so the entries stay in stream
			// order.
			recordList.add(new Quad().read(reader));
		}
		records = recordList.toArray(new Quad[0]);
		// Reads the trailing records from where the last Quad ended, using a copy of the stored
		// header.
		items = RecordArrayReader.readRecords(reader, getHeader().copy());
		return this;
	}
}
