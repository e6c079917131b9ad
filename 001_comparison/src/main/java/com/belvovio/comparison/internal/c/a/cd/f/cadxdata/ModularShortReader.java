/*
 * Decodes a variable-length integer stored as 16-bit groups, where one bit per group flags that
 * another group follows. findEnd scans those flag bits to find the end. readModularShorts drops
 * each group's flag bit, repacks the 15-bit payloads into one contiguous bit array, and sums the
 * resulting 16-bit words weighted by powers of 65536. The position then moves to the end, and the
 * result is also kept in checksum.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.errors.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

/**
 * Helper class for reading modular shorts on bit stream level.
 */
public class ModularShortReader
{
	private LongBitArray data;
	private long position;
	private int checksum;
	protected CadBitStream output;

	/**
	 * Position in data
	 */
	public final long getPosition()
	{
		return this.position;
	}

	public ModularShortReader(LongBitArray data, long position)
	{
		this.position = position;
		this.data = data;
		this.output = new CadBitStream();
	}

	/**
	 * Reads modular shorts from a bit stream
	 */
	public final int readModularShorts()
	{
		int result = 0;
		// Only the bits from position to end are used; for example, a single group gives end =
		// position + 16 and a length of 2 bytes.
		long end = findEnd();

		long length = (end - this.position) / 8;

		if (length % 2 != 0)
		{
			throw new ParseException2("Error while reading modula shorts.");
		}

		byte[] bytes = CadBitPacker.readBytes(this.data, this.position, (int)length);
        ArrayUtils.reverse(ArrayUtils.asArray(bytes));

		int shortCount = (int)(length) / 2;

		LongBitArray bits = new LongBitArray(length * 8);

		for (int i = 0; i < shortCount; i++) 
		{
			bits.setBit(i, false);
		}

		/// Repack bits
		for (int i = 0; i < shortCount; i++) 
		{
			int bitArrayValue = CadBitPacker.getUInt16(bytes, (i * 2));

			int k = 0;
			for (int j = 14; j >= 0; j--)
			{				
				// Bits 14 down to 0 of each word are copied and bit 15 is dropped; with two shorts
				// the array holds 2 leading clear bits, then payload bits 2-16 and 17-31, which
				// exactly fills 32 bits.
				boolean bit = (((bitArrayValue & 0xFFFF) >> j) & 0x1) == 0x1;
				bits.setBit(shortCount + i * 15 + k, bit);
				k++;
			}
		}

		bytes = CadBitPacker.readBytes(bits, 0, (int)length);
	    ArrayUtils.reverse(ArrayUtils.asArray(bytes));

		for (int i = 0; i < shortCount; i++) 
		{
			// Word i is weighted by 65536 to the power i, so the first word is the least
			// significant.
			result += (CadBitPacker.toUInt16(bytes, i * 2) & 0xFFFF) * TypeUtils.convertToInt(MathUtils.pow(65536.0, i), 14);
		}
		this.position = end;
		this.checksum = result;
		return result;
	}

	private long findEnd()
	{
		// The flag bit sits 8 bits into each 16-bit group; while it is set, the scan jumps 16 bits
		// to the next group's flag, and it also stops at the end of the data.
		long offset = this.position + 8;

		// Skip ahead while the continuation bit is set
		while (offset < data.getLength() && data.getBit(offset))
		{
			offset += 16;
		}
		long end = offset + 8;
		return end;
	}
}
