/*
 * Reads the body of a referenced extent. It takes a leading 64-bit value, then the rest of the
 * extent, and searches that data backwards for an 8-byte marker. The bytes before the last
 * occurrence of the marker become the BodyData.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.common.ArrayUtils;
import com.belvovio.comparison.internal.c.a.n.b.common.ByteConverter;
import com.belvovio.comparison.internal.c.a.n.b.io.MemoryStream;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyData;
import com.belvovio.comparison.internal.c.a.n.b.model.RecordContext;
import com.belvovio.comparison.internal.c.a.n.b.stream.TypedReader;

public class TrailerReader extends BaseNodeReader
{
	/** 
	 Initializes a new instance of the {@link TrailerReader} class

	 @param factory The factory
	*/
	public TrailerReader(NodeReaderFactory factory)
	{
		super(factory);
	}

	/** 
	 Reads the data that precedes the trailer

	 @param reader The data
	 @return The body data
	*/
	public BodyData readTrailer(TypedReader reader, RecordContext ctx)
	{
		long magic = reader.readInt64();
		if (magic != -329990352384450457L)
		{
		}
		// The rest of the extent is its length minus the 8 bytes already consumed. For example, an
		// extent of length 100 yields 92 bytes to search.
		byte[] data = findTrailerStart(reader.readBytes(ctx.getReference().getLength() - 8L));
		return new BodyData(data);
	}

	// Searches backwards for the trailer marker and returns the bytes before it, or null if absent
	private byte[] findTrailerStart(byte[] data)
	{
		// The marker is the byte form of this 64-bit constant as produced by
		// ByteConverter.getBytes, and it is compared as an 8-byte sequence.
		final byte[] TRAILER = ByteConverter.getBytes(2758781668404333372L);
		byte[] current = new byte[8];
		MemoryStream ms = new MemoryStream(data);
		try
		{
			// Scanning from data.length - 8 down to 0 finds the last match first. For 20 bytes,
			// windows start at 12, 11, and so on down to 0. Data shorter than 8 bytes never enters
			// the loop.
			for (int i = data.length - 8; i >= 0; i--)
			{
				ms.seek(i, 0);
				ms.read(current, 0, current.length);
				if (ArrayUtil.sequenceEqual(ArrayUtils.asEnumerable(ArrayUtils.wrap(current)), ArrayUtils.asEnumerable(ArrayUtils.wrap(TRAILER))))
				{
					// Copies bytes 0 to i-1. A marker at index 0 therefore yields an empty array
					// rather than null.
					byte[] output = new byte[i];
					ms.seek((long) 0, 0);
					ms.read(output, 0, output.length);
					return output;
				}
			}
			// With no match, null is passed on to the BodyData constructor in readTrailer.
			return null;
		}
		finally
		{
			// The stream is disposed on every return path.
			if (ms != null) ms.dispose();
		}
	}

	@Override
	public Object read(TypedReader reader, RecordContext ctx)
	{
		// Delegates to readTrailer; the Object result is always a BodyData.
		return readTrailer(reader, ctx);
	}
}
