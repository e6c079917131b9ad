/*
 * Reads and writes single bytes as eight bits. Reading decodes eight bits from the shared bit
 * array at the current position and moves the position by 8. Writing pushes eight bits one at a
 * time into the writer inherited from BitStreamBase and can sync the read array afterwards.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;

/**
 * Byte reader for working on bit stream level.
 */
public class BitByteStream extends BitStreamBase
{
	public BitByteStream(LongBitArray data, long position)
	{
		super(data, position);
	}

	public BitByteStream(CadBitStream writer)
	{
		super(writer);
	}

	public final byte readByte()
	{
		byte result = CadBitPacker.readByte(this.data,
				this.getPosition());
		this.position += 8;
		return result;
	}

	/**
	 * Writes without syncing, so data does not see the new byte until a later syncData.
	 */
	public final void writeByte(byte value)
	{
		writeByteBits(value, false);
	}

	public final void writeByteBits(byte value, boolean sync)
	{
		// The byte is wrapped in a one-byte bit array and re-read through CadBitPacker, so the
		// bits written are laid out by the same packer that readByte uses.
		LongBitArray bits = new LongBitArray(new byte[] {value});
		LongBitArray bitsOut = new LongBitArray(new byte[] {CadBitPacker.readByte(bits, 0)});

		for (int i = 0; i < 8; i++)
		{
			getWriter().writeBit(bitsOut.getBit(i));
		}
		
		if (sync)
		{
			syncData();
		}

	}
}
