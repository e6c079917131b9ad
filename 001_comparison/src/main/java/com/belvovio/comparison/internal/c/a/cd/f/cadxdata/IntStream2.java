/*
 * Reads and writes 32-bit integers as four raw bytes. readInt decodes four bytes at the current
 * position, moves it 32 bits and keeps the result for getValue. writeInt emits 32 bits to the
 * writer and then syncs data with the writer's output.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;

/**
 * Integer reader for working on bit stream level.
 */
public class IntStream2 extends BitStreamBase
{

	/**
	 * Holds the last value returned by readInt; it stays 0 until a read happens.
	 */
	private int value;

	public IntStream2(LongBitArray data, long position)
	{
		super(data, position);
		this.value = 0;
	}

	public IntStream2(CadBitStream writer)
	{
		super(writer);
	}

	/**
	 * Int value
	 */
	public final int getValue()
	{
		return value;
	}

	/**
	 * Reads int
	 */
	public final int readInt()
	{
		byte[] bytes = CadBitPacker.readBytes(this.data,
				this.getPosition(), 4);

		this.position += 32;
		this.value = CadBitPacker.toInt32(bytes, 0);
		return this.value;
	}

	/**
	 * Writes an int (4 bytes) to a bit stream
	 */
	public final void writeInt(long value)
	{
		// The long is converted to eight bytes and only the first four are taken through
		// CadBitPacker, so each call writes 32 bits.
		byte[] bytes = ByteArrayUtil.fromInt64(value);
		LongBitArray bits = new LongBitArray(bytes);
		LongBitArray valueInt = new LongBitArray(
				CadBitPacker.readBytes(bits, 0, 4));

		for (int i = 0; i < valueInt.getLength(); i++)
		{
			this.getWriter().writeBit(valueInt.getBit(i));
		}
		this.syncData();
	}
}
