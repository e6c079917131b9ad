/*
 * Serializes each shape of a collection into its own compressed record, keeps those records in
 * entries and writes a fixed-layout index table for them to outputWriter. The table is a 48-byte
 * header, then 18 bytes of header fields per record, then a 4-byte sequential index per shape.
 */
package com.belvovio.comparison.internal.binary.records;

import java.util.ArrayList;

class ShapeIndexWriter
{

	/**
	 * Filled by writeTable in collection order with one compressed record per shape; it is never
	 * cleared, so a second call adds the records again.
	 */
	ArrayList entries = new ArrayList();

	private ShapeCollection2 shapeCollection;
	private BinaryWriter outputWriter;

	public ShapeIndexWriter(ShapeCollection2 shapes, BinaryWriter outputWriter)
	{
		this.shapeCollection = shapes;
		this.outputWriter = outputWriter;
	}

	void writeTable() throws Exception
	{
		byte[] buffer;
		int count = shapeCollection.getCount();

		int bufferSize = 48;
		if (count > 0)
		{
			// E.g. 2 shapes give 48 + 36 + 8 + 4 = 96 bytes; with no shapes the 40-byte buffer
			// ends exactly after the count written at offset 36.
			bufferSize = bufferSize + (count * 18) + (count * 4) + 4;
			buffer = new byte[bufferSize];
		}
		else
		{
			buffer = new byte[0x28];
		}
		int loc = 0;
		buffer[loc] = (byte)0x28;
		loc += 8;
		// The version fields sit at offsets 8 and 10; bytes 1 to 7 and 12 to 35 stay zero.
		System.arraycopy(com.belvovio.comparison.internal.binary.records.runtime.base.ByteConverter.toBytes((short) shapeCollection.getMajorVersion()), 0, buffer, loc, 2);
		loc += 2;
		System.arraycopy(com.belvovio.comparison.internal.binary.records.runtime.base.ByteConverter.toBytes((short)shapeCollection.getMinorVersion()), 0, buffer, loc, 2);
		loc += 26;
		System.arraycopy(com.belvovio.comparison.internal.binary.records.runtime.base.ByteConverter.toBytes(count), 0, buffer, loc, 4);
		loc += 4;
		if (count > 0)
		{
			// For a non-empty collection the count is repeated at offset 40 and entries start at
			// offset 48, leaving bytes 44 to 47 zero.
			System.arraycopy(com.belvovio.comparison.internal.binary.records.runtime.base.ByteConverter.toBytes(count), 0, buffer, loc, 4);
			loc += 8;
		}

		SerialRecord record = null;
		for (int i = 0; i < shapeCollection.getCount(); i++)
		{
			ShapeModel shape = (ShapeModel) shapeCollection.get(i);
			record = new SerialRecord();
			record.setVersion(0);
			record.appendHeader(new RecordHeader2(40 + 2, 0, 0, 0, (short) 67));

			com.belvovio.comparison.internal.binary.records.runtime.base.io.MemoryBuffer shapeStream = new com.belvovio.comparison.internal.binary.records.runtime.base.io.MemoryBuffer();
			BinaryWriter shapeWriter = new BinaryWriter(shapeStream);

			ShapeSerializer shapeSerializer = new ShapeSerializer(shape, shapeWriter);
			shapeSerializer.write();

			record.appendData(shapeStream.toByteArray());

			// The header is encoded for the uncompressed data length and compressed together with
			// the data, so the record's data becomes header plus payload in compressed form.
			byte[] headerBytes = RangeList.encodeRecordHeader(record.getHeader(), record.getData().length, 0);
			byte[] bytes = new byte[headerBytes.length + record.getData().length];
			System.arraycopy(headerBytes, 0, bytes, 0, headerBytes.length);
			System.arraycopy(record.getData(), 0, bytes, headerBytes.length, record.getData().length);

			Compressor c = new Compressor();
			byte[] compressed = c.compress(new com.belvovio.comparison.internal.binary.records.runtime.base.io.MemoryBuffer(bytes));
			record.setData(compressed);

			// The header length is set only after compression, from the record's full bytes.
			record.getHeader().setLength(record.getBytes().length);

			entries.add(record);

			// Each entry stores key, size, position and flags as 4 bytes each and the tag as 2, 18
			// bytes in all.
			System.arraycopy(com.belvovio.comparison.internal.binary.records.runtime.base.ByteConverter.toBytes(record.getHeader().getKey()), 0, buffer, loc, 4);
			loc += 4;
			System.arraycopy(com.belvovio.comparison.internal.binary.records.runtime.base.ByteConverter.toBytes(record.getHeader().getSize()), 0, buffer, loc, 4);
			loc += 4;
			System.arraycopy(com.belvovio.comparison.internal.binary.records.runtime.base.ByteConverter.toBytes(record.getHeader().getPosition()), 0, buffer, loc, 4);
			loc += 4;
			System.arraycopy(com.belvovio.comparison.internal.binary.records.runtime.base.ByteConverter.toBytes(record.getHeader().getFlags()), 0, buffer, loc, 4);
			loc += 4;
			System.arraycopy(com.belvovio.comparison.internal.binary.records.runtime.base.ByteConverter.toBytes(record.getHeader().getTag()), 0, buffer, loc, 2);
			loc += 2;
		}

		for (int i = 0; i < shapeCollection.getCount(); i++)
		{
			// The index i of each shape follows the entries, leaving the final 4 bytes of the
			// buffer zero.
			System.arraycopy(com.belvovio.comparison.internal.binary.records.runtime.base.ByteConverter.toBytes(i), 0, buffer, loc, 4);
			loc += 4;
		}

		outputWriter.write(buffer, 0, buffer.length);
		outputWriter.flush();
	}
}
