/*
 * Reads binary data like ByteStreamReader, but reverses the byte order of each 16- and 32-bit
 * value. This lets data in the opposite byte order to the base reader come out as correct numbers.
 */
package com.belvovio.comparison.internal.units.measure;

import com.belvovio.comparison.internal.c.a.cd.core.helpers.ByteSwap;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.util.AccessorMarker;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**Reader that reverses the byte order of the multi-byte values it reads.*/
public class ScaledMetrics extends ByteStreamReader {
	public ScaledMetrics(InputSource2 inputSource)	{
		super(inputSource);
	}

	@Override
	@AccessorMarker
	public long readUInt32()
	{
		return ByteSwap.swapLong(super.readUInt32());
	}

	@Override
	public int readInt32()
	{
		// The signed value is read through the unsigned 32-bit read, and the low 32 bits are kept
		// before swapping.
		return ByteSwap.swapInt((int)super.readUInt32());
	}

	@Override
	public short readInt16()
	{
		return ByteSwap.swapShort(super.readInt16());
	}

	@Override
	@AccessorMarker
	public int readUInt16()
	{
		return ByteSwap.swapLowWord(super.readUInt16());
	}
}
