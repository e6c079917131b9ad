/*
 * Encodes a double relative to a stored default so that values sharing trailing bytes with it take
 * fewer bits. A two-bit prefix selects the form: 00 is the default itself, 01 carries 4 bytes that
 * replace the default's first four, 10 carries 6 bytes that replace its first six, and 11 carries
 * all 8 bytes. The writer picks the form by counting bytes that match from the end of both byte
 * arrays. The reader rebuilds the value by overlaying the bytes it reads onto the default's bytes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadxdata;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

/**
 * Bit double with default reader for working on bit stream level.
 */
public class BitDoubleWithDefaultStream extends BitStreamBase
{
	/**
	 * Set once per stream; the reader and the writer must use the same default, or the 01 and 10
	 * forms decode to different values.
	 */
	private final double defaultValue;

	public BitDoubleWithDefaultStream(CadBitStream writer, double defaultValue)
	{
		super(writer);
		this.defaultValue = defaultValue;
	}

	public BitDoubleWithDefaultStream(LongBitArray data, long position, double defaultValue)
	{
		super(data, position);
		this.defaultValue = defaultValue;
	}

	/**
	 * Decodes bit array and returns double
	 */
	public final double readBitDoubleWithDefault()
	{
		double result = 0.0;

		boolean hasMoreBits = this.data.getBit(this.position++);
		boolean secondBit = this.data.getBit(this.position++);

		if (!hasMoreBits && !secondBit)
		{
			result = defaultValue;
		}
		else if (!hasMoreBits && secondBit)
		{
			int length = 4;

			byte[] bytes = CadBitPacker.readBytes(this.data,
					this.getPosition(), length);

			// Prepare full double array

			byte[] newBytes = CadBitPacker.doubleToBytes(defaultValue);
			// The 4 read bytes replace the first 4 bytes of the default value

			ArrayUtils.copy(bytes, 0, newBytes, 0, length);

			this.position += 8 * length;

			result = CadBitPacker.toDouble(newBytes, 0);
		}
		else if (hasMoreBits && !secondBit)
		{
			int length = 6;
			byte[] bytes = CadBitPacker.readBytes(this.data,
					this.getPosition(), length);

			byte[] newBytes = CadBitPacker.doubleToBytes(this.defaultValue);

			// In the 6-byte form the first two bytes read fill positions 4-5 and the next four
			// fill positions 0-3, mirroring how the writer arranges them.
			ArrayUtils.copy(bytes, 0, newBytes, 4, 2);
			ArrayUtils.copy(bytes, 2, newBytes, 0, 4);

			this.position += 8 * length;
			result = CadBitPacker.toDouble(newBytes, 0);

		}
		else
		{
			int length = 8;
			byte[] bytes = CadBitPacker.readBytes(this.data,
					this.getPosition(), length);
			this.position += 8 * length;
			result = CadBitPacker.toDouble(bytes, 0);
		}

		return result;
	}

	public final void writeBitDoubleWithDefault(double value)
	{
		int commonBytes = 0;
		int minSize = 4;
		int lowSize = 2;

		// Equality goes through NumberUtils.areEqual rather than ==, so whatever tolerance it
		// applies decides when the 00 form is used.
		if (NumberUtils.areEqual(value, defaultValue))
		{
			getWriter().writeBits(new boolean[] {false, false});
		}
		else
		{

			byte[] bytes = CadBitPacker.doubleToBytes(value);
			byte[] defaultVal = CadBitPacker.doubleToBytes(defaultValue);

			// Counts matching bytes from the last index downward and stops at the first
			// difference; for example, if indexes 7 and 6 match but 5 differs, commonBytes is 2
			// and the 6-byte form is chosen.
			for (int i = defaultVal.length - 1; i >= 0; i--)
			{
				if (defaultVal[i] == bytes[i])
				{
					commonBytes++;
				}
				else
				{
					break;
				}
			}

			// With at least four trailing bytes equal, only bytes 0-3 are written, because the
			// reader takes bytes 4-7 from the default.
			if (commonBytes >= minSize)
			{
				getWriter().writeBits(new boolean[] {false, true});
				byte[] valueDouble = new byte[minSize];

				System.arraycopy(bytes, 0, valueDouble,0, valueDouble.length);

				LongBitArray valueDouble2 = new LongBitArray(
						CadBitPacker.readBytes(new LongBitArray(valueDouble), 0, valueDouble.length));
				getWriter().appendBits(valueDouble2);
			}
			else if (commonBytes >= lowSize)
			{
				getWriter().writeBits(new boolean[] {true, false});

				byte[] valueDouble = new byte[lowSize + minSize];

				// Places bytes 4-5 first and bytes 0-3 after them, the order
				// readBitDoubleWithDefault expects; bytes 6-7 are restored from the default.
				System.arraycopy(bytes, lowSize + lowSize, valueDouble, 0, lowSize);
				System.arraycopy(bytes, 0, valueDouble, lowSize, lowSize + lowSize);
				LongBitArray tmpValueDouble = new LongBitArray(valueDouble);
				LongBitArray valueDouble2 = new LongBitArray(
						CadBitPacker.readBytes(tmpValueDouble, 0, valueDouble.length));
				getWriter().appendBits(valueDouble2);
			}
			else
			{
				getWriter().writeBits(new boolean[] {true, true});

				byte[] valueDouble = CadBitPacker.doubleToBytes(value);
				LongBitArray bits = new LongBitArray(valueDouble);
				LongBitArray valueDouble2 = new LongBitArray(
						CadBitPacker.readBytes(bits, 0, valueDouble.length));

				getWriter().appendBits(valueDouble2);
			}
		}
	}
}
