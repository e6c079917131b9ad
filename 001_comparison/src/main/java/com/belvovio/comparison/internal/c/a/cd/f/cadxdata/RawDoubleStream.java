/*
 * Reads and writes a double as eight raw bytes with no prefix, always 64 bits, unlike the prefixed
 * encoding in BitDoubleStream.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;

/**
 * Raw 64-bit double reader for working on bit stream level.
 */
public class RawDoubleStream extends BitStreamBase
{
	public RawDoubleStream(LongBitArray data, long position)
	{
		super(data, position);
	}

	public RawDoubleStream(CadBitStream writer)
	{
		super(writer);
	}

	/**
	 * Reads double
	 */
	public final double readDouble()
	{
		byte[] bytes = CadBitPacker.readBytes(this.data,
				this.getPosition(), 8);
		this.position += 64;
		return CadBitPacker.toDouble(bytes, 0);
	}

	public final void writeDouble(double value)
	{
		byte[] bytes = CadBitPacker.doubleToBytes(value);
		LongBitArray l = new LongBitArray(bytes);
		LongBitArray bits = new LongBitArray(
				CadBitPacker.readBytes(l, 0, 8));

		// Appends without calling syncData, so data does not see the written value.
		this.getWriter().appendBits(bits);
	}
}
