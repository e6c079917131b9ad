/*
 * Reads and writes a two-bit value from 0 to 3, with the first bit in the stream as the high bit.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;

/**
 * Bit pair reader for working on bit stream level.
 */
public class BitPairStream extends BitStreamBase
{
	public BitPairStream(LongBitArray data, long position)
	{
		super(data, position);
	}

	public BitPairStream(CadBitStream writer)
	{
		super(writer);
	}

	public BitPairStream()
	{
		super(new LongBitArray(3), 0);
	}

	/**
	 * Returns 2 bits from BitArray
	 */
	public final byte readBitPair()
	{

		byte result = (byte)(0);
		// For example, bits true then false give (1<<1)|0 = 2.
		result |= (((this.data.getBit(this.position++))
				? 1 : 0))<<1;
		result |= (byte)(((this.data.getBit(this.position++))
				? 1: 0));
		return result;

	}

	public final void writeBitPair(int value)
	{
		// Any value other than 1, 2 or 3, including negatives and values above 3, is written as 00
		// and reads back as 0.
		if (value == 1)
		{
			this.getWriter().writeBits(new boolean[] {false, true});
		}

		else if (value == 2)
		{
			this.getWriter().writeBits(new boolean[] {true, false});
		}

		else if (value == 3)
		{
			this.getWriter().writeBits(new boolean[] {true, true});
		}

		else
		{
			this.getWriter().writeBits(new boolean[] {false, false});
		}
	}
}
