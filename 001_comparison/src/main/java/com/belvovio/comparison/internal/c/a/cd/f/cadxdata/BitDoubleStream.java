/*
 * Encodes doubles with a two-bit prefix: clear then set means 1.0, set then clear means 0.0, and
 * two clear bits are followed by eight raw bytes. Two set bits are rejected. readBitDouble walks
 * the shared bit array and moves the position by 2 or 66 bits, while writeBitDouble emits the same
 * layout into the writer.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.shaded.lib.cad.exceptions.InvalidBitDoubleException;

/**
 * Bit double reader for working on bit stream level.
 */
public class BitDoubleStream extends BitStreamBase
{
	public BitDoubleStream(LongBitArray data, long position)
	{
		super(data, position);
	}

	public BitDoubleStream(CadBitStream writer)
	{
		super(writer);
	}

	public BitDoubleStream()
	{
		super(new LongBitArray(66), 0);
	}

	/**
	 * Decodes bit array and returns double
	 */
	public final double readBitDouble()
	{
		double result = 0.0;

		// Both prefix bits are consumed before branching, so the position has already moved 2 bits
		// in every case, including the throwing one.
		boolean hasMoreBit = this.data.getBit(this.position++);
		boolean sixthBit = this.data.getBit(this.position++);

		if (!hasMoreBit && !sixthBit)
		{
			int offset = 8;
			byte[] bytes = CadBitPacker.readBytes(this.data,
					this.getPosition(), offset);
			this.position += 8 * offset;
			result = CadBitPacker.toDouble(bytes, 0);
		}
		else if (!hasMoreBit && sixthBit)
		{
			result = 1;
		}
		else if (hasMoreBit && !sixthBit)
		{
			result = 0;
		}
		else
		{
			throw new InvalidBitDoubleException("Invalid BitDouble");
		}

		return result;
	}

	public final void writeBitDouble(double value)
	{
		int valueLength = 8;
		// Comparison is exact, so only values equal to 0.0 or 1.0 take the two-bit forms; in Java
		// -0.0 == 0.0 holds, so -0.0 is written as set-clear and reads back as 0.
		if (value == 0.0)
		{
			this.getWriter().writeBits(new boolean[] {true, false});
		}
		else if (value == 1.0)
		{
			this.getWriter().writeBits(new boolean[] {false, true});
		}
		else
		{
			this.getWriter().writeBits(new boolean[] {false, false});
			byte[] valueDouble = ByteArrayUtil.fromDouble(value);
			LongBitArray bits = new LongBitArray(valueDouble);
			// Only the first eight bytes are emitted, giving 64 bits after the 00 prefix, which is
			// what readBitDouble consumes.
			LongBitArray valueDouble2 = new LongBitArray(CadBitPacker.readBytes(bits, 0, valueLength));

			for (long i = 0; i < valueDouble2.getLength(); i++)
			{

				this.getWriter().writeBit(valueDouble2.getBit(i));
			}
		}
	}

	public final void writeBitDoubles(double[] values)
	{
		for (double value : values)
		{
			this.writeBitDouble(value);
		}
	}
}
