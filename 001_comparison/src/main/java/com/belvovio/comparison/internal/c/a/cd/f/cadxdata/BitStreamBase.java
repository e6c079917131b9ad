/*
 * Holds the state shared by the bit-stream readers and writers: a bit array and a bit position for
 * reading, plus a CadBitStream that receives writes. Subclasses advance position themselves after
 * each read. syncData makes written bits readable by replacing data with the writer's output.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;

/**
 * Base reader for working on bit stream level.
 */
public abstract class BitStreamBase
{
	protected LongBitArray data;
	protected long position;
	protected CadBitStream writer;

	public BitStreamBase(LongBitArray data, long position, CadBitStream writer)
	{
		this.data = data;
		this.position = position;
		this.writer = writer;
	}

	public BitStreamBase(LongBitArray data, long position)
	{
		this(data, position, new CadBitStream());
	}

	public BitStreamBase(CadBitStream writer)
	{
		// A stream built from a writer alone starts with no data, so reading needs syncData first
		// or one of the data-based constructors.
		this(null, 0, writer);
	}

	public BitStreamBase()
	{
		this(null, 0, new CadBitStream());
	}

	/**
	 * Position in data
	 */
	public final long getPosition()
	{
		return this.position;
	}

	public final CadBitStream getWriter()
	{
		return writer;
	}

	public final void setWriter(CadBitStream value)
	{
		writer = value;
	}

	protected final void syncData()
	{
		this.data = getWriter().getWrittenBits();
	}
}
