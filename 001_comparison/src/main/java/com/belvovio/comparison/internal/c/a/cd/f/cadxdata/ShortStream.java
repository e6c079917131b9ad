/*
 * Reads and writes 16-bit shorts as two raw bytes. readShort decodes two bytes at the current
 * position and moves it 16 bits. writeShort appends 16 bits to the writer and syncs data, while
 * writeShortBits lets the caller skip the sync.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;

/**
 * Short reader for working on bit stream level.
 */
public class ShortStream extends BitStreamBase
{
	public ShortStream(LongBitArray data, long position)
	{
		super(data, position);
	}

	public ShortStream(CadBitStream writer)
	{
		super(writer);
	}

	/**
	 * Reads short
	 */
	public final short readShort()
	{
		byte[] bytes = CadBitPacker.readBytes(this.data, this.getPosition(), 2);
		this.position += 16;
		return CadBitPacker.toInt16(bytes, 0);
	}

	public final void writeShort(short value)
	{
		writeShortBits(value, true);
	}

	public final void writeShortBits(short value, boolean sync)
	{
		byte[] valueShort = ByteArrayUtil.fromInt16(value);
		LongBitArray bits = new LongBitArray(valueShort);
		byte[] bytes = CadBitPacker.readBytes(bits, 0, 2);
		LongBitArray bitsOut = new LongBitArray(bytes);

		getWriter().appendBits(bitsOut);

		// Syncing replaces data with everything the writer holds, so later reads through this
		// stream can see the bits just written.
		if (sync)
		{
			syncData();
		}
	}
}
