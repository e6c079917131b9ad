/*
 * Rebuilds a full 'hdmx' table from a compact bit-coded form. It reads a header (version, record
 * count and a size field) and then one pixelSize/maxWidth byte pair per record. It checks that
 * enough bits remain and copies the 8 header bytes through. For each record and glyph it predicts
 * a pixel width from the hmtx advance width, the pixel size and unitsPerEm, then adds a signed
 * delta read from a bit stream. Each output record is padded to a multiple of 4 bytes, and any
 * length mismatch throws LicenseException.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.render.core.runtime.platform.lang.BitOps;
import com.belvovio.comparison.internal.render.core.runtime.platform.lang.ChartLayoutBase;
import com.belvovio.comparison.internal.render.core.runtime.platform.lang.ObjectFactory;
import com.belvovio.comparison.internal.render.core.runtime.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.render.core.runtime.platform.system.LicenseException;
import com.belvovio.comparison.internal.render.core.runtime.platform.system.ObjectUtils;

class HdmxTableDecoder
{
	public static byte[] decode(HmtxTable hmtx, byte[] table, int numGlyphs, int unitsPerEm)
	{

		BigEndianReader reader = new BigEndianReader(table);
		reader.readUInt16(); // version
		int numRecords = reader.readUInt16();
		reader.readUInt32(); // sizeDeviceRecord

		// One record per count; numRecords is read as unsigned 16-bit, so it is at most 65535.
		HdmxRecord[] records = (HdmxRecord[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(BitOps.typeOf(HdmxRecord.class), BitOps.unboxInt(Integer.valueOf(numRecords), 8)));
		for (int i = 0; i < BitOps.castInt(numRecords, 8); i++)
		{
			records[i] = new HdmxRecord();
			records[i].pixelSize = reader.readByte();
			records[i].maxWidth = reader.readByte();
		}

		// Every glyph width in every record takes at least one bit of the encoded data
		long remainingBits = ((long) table.length - reader.getPosition()) * 8L;
		if (numGlyphs < 0 || (long) numRecords * (long) numGlyphs > remainingBits)
		{
			throw new LicenseException("Incorrect length of 'hdmx' table");
		}

		// The bit stream starts at the first byte after the pixelSize/maxWidth pairs.
		BitReader bit = new BitReader(table, true);
		bit.setPosition(reader.getPosition());

		// Rounds numGlyphs plus the two leading bytes up to a multiple of 4; for example, 5 glyphs
		// give (5+2+3)&~3 = 8.
		int sizeHdmxRecord = ((BitOps.convertInt(numGlyphs, 8) + 2 /* pixelSize(byte) + maxWidth(byte) */ + 4 /* v1.0 */ - 1) & ~3);
		// The size is computed in long so an oversized table is rejected here instead of
		// overflowing the array length.
		if (8L + (long) records.length * sizeHdmxRecord > Integer.MAX_VALUE)
		{
			throw new LicenseException("Incorrect length of 'hdmx' table");
		}

		// Decode records in accordance with 'Differential decoding' in 'hdmx' specification
		byte[] outData = new byte[8 /* v1.0 */ + records.length * sizeHdmxRecord];
		for (int j = 0; j < 4 /* version */ + 2 /* numRecords */ + 2 /* sizeDeviceRecord */; j++)
		{
			outData[j] = table[j];
		}

		int rec2 = 8 /* v1.0 */;

		for (HdmxRecord record : records)
		{
			outData[rec2] = record.pixelSize;
			outData[rec2 + 1] = record.maxWidth;

			int w1 = rec2 + 2; // w1 - table position
			for (int glyphId = 0; glyphId < BitOps.castInt(numGlyphs, 8); glyphId++)
			{
				// Width predicted from the linear advance, rounded to whole pixels
				double w2 = 64
						* (BitOps.byteToDouble(record.pixelSize, 6))
						* (BitOps.intToDouble(hmtx.getAdvanceWidth(glyphId), 8))
						+ (BitOps.intToDouble(unitsPerEm, 8)) / 2;

				// Example with pixelSize 12, advance 1000 and unitsPerEm 2048: 64*12*1000+1024 =
				// 769024, /2048 = 375.5, +32 = 407.5, /64 ≈ 6.37, before the byte conversion
				// below.
				w2 = (w2 / (BitOps.intToDouble(unitsPerEm, 8)) + 32.0) / 64.0;

				byte width = (byte) BitOps.convertDouble(w2, 14);

				// The sum is cast back to byte, so it wraps outside the byte range.
				byte newWidth = (byte)(width + readSignedCount(bit)); // Added additional width
				outData[w1 + glyphId] = newWidth;
			}

			// Because w1 is rec2 + 2, this moves rec2 forward by exactly one padded record.
			rec2 = w1 + sizeHdmxRecord - 2; // 2 -- pixelSize + maxWidth
		}

		if (rec2 != outData.length)
		{
			throw new LicenseException("Incorrect length of output data in 'hdmx' decoder");
		}

		return outData;
	}

	/**
	 * The magnitude is the count of consecutive 1 bits up to the first 0. Only a nonzero magnitude
	 * is followed by a sign bit, where 0 means negative. For example, bits 1,1,0,1 give 2, bits
	 * 1,1,0,0 give -2, and a lone 0 gives 0 with no sign bit read.
	 */
	private static byte readSignedCount(BitReader bit)
	{
		byte len = 0;
		while (bit.readBit())
		{
			len++;
		}
		if (len != 0 && !bit.readBit())
		{
			len *= -1;
		}
		return len;
	}

	static
	{
		// Registers with BitOps a factory that returns a new HdmxRecord on each call.
		BitOps.registerFactory(HdmxRecord.class, new ObjectFactory()
		{
			public HdmxRecord newRecord()
			{
				return new HdmxRecord();
			}

			@Override
			public Object create()
			{
				return newRecord();
			}
		});
	}

	/**
	 * Pixel size and maximum width for one device record. Equality compares both bytes, and copy,
	 * clone and Clone each return a new record holding the same two bytes.
	 */
	private static class HdmxRecord extends ChartLayoutBase
	{
		public byte pixelSize;
		public byte maxWidth;

		public HdmxRecord()
		{
		}

		public void copyTo(HdmxRecord value)
		{
			value.pixelSize = this.pixelSize;
			value.maxWidth = this.maxWidth;
		}

		public HdmxRecord copy()
		{
			HdmxRecord value = new HdmxRecord();
			this.copyTo(value);
			return value;
		}

		@Override
		public Object clone()
		{
			return this.copy();
		}

		private boolean matches(HdmxRecord other)
		{
			return other.pixelSize == this.pixelSize && other.maxWidth == this.maxWidth;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (ObjectUtils.referenceEquals((Object) (null), obj))
			{
				return false;
			}
			if (ObjectUtils.referenceEquals((Object) (this), obj))
			{
				return true;
			}
			if (!(obj instanceof HdmxRecord))
			{
				return false;
			}
			return matches((HdmxRecord) obj);
		}

		@Override
		public Object Clone()
		{
			return copy();
		}
	}
}
