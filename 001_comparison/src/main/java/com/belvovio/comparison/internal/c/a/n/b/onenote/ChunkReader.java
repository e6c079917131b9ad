/*
 * Reads one data chunk and packs it into a DataChunk. The chunk is laid out as a leading extended
 * GUID, three numeric fields, a byte body whose length is the first 64-bit field, padding up to an
 * 8-byte boundary, and a trailing extended GUID.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.model.DataChunk;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class ChunkReader extends BaseNodeReader
{
	/** 
	 Initializes a new instance of the {@link ChunkReader} class

	 @param factory The factory
	*/
	public ChunkReader(NodeReaderFactory factory)
	{
		super(factory);
	}

	/** 
	 Reads the chunk

	 @param reader The data
	 @return The data chunk
	*/
	public DataChunk readChunk(TypedReader reader, RecordContext ctx)
	{
		ExtendedGuid guid = reader.readExtendedGuid();
		long headerSize = reader.readInt64();
		long fileId = reader.readUInt32();
		long extraData = reader.readInt64();
		// The 64-bit value read as headerSize is the number of bytes taken as chunk data.
		byte[] chunkData = reader.readBytes(headerSize);
		// Align to the next 8-byte boundary
		long padding = reader.getPosition() % 8;
		if (padding > 0)
		{
			// For example, at position 21 the remainder is 5, so the reader skips 3 bytes from the
			// current position (mode 1) to reach 24. At position 24 nothing is skipped.
			reader.seek(8 - padding, 1);
		}

		ExtendedGuid g1 = reader.readExtendedGuid();
		g1 = g1.copy();
		return new DataChunk(guid.copy(), headerSize, fileId, extraData, chunkData, g1.copy());
	}

	@Override
	public Object read(TypedReader reader, RecordContext ctx)
	{
		return readChunk(reader, ctx);
	}
}
