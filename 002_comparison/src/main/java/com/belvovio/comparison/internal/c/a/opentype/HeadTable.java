/*
 * Parses a 54-byte 'head' table: version, revision, checksum adjustment, magic number, flags,
 * unitsPerEm, two 64-bit timestamps, bounding box, style, direction, loca format and glyph format.
 * The version must be 0x00010000 (1.0 in 16.16 fixed point), the magic number must match, and the
 * byte count must equal what was read. Each setter writes the new value into the table bytes
 * through TableWriter at that field's fixed offset (checksum 8, flags 16, xMin 36, yMin 38, xMax
 * 40, yMax 42, indexToLocFormat 50), then updates the field, so the bytes and the fields stay in
 * step.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.render.core.runtime.platform.lang.BitOps;
import com.belvovio.comparison.internal.render.core.runtime.platform.system.LicenseException;
import com.belvovio.comparison.internal.render.core.runtime.platform.system.StringUtil;

class HeadTable extends TableWriter
{
	public int version;
	public int fontRevision;
	private long checksumAdjustment;
	public long magicNumber;
	private int flags;
	public int unitsPerEm;
	public long created;
	public long modified;
	private short xMin;
	private short yMin;
	private short xMax;
	private short yMax;
	public int macStyle;
	public int lowestRecPPEM;
	public short fontDirectionHint;
	private short indexToLocFormat;
	public short glyphDataFormat;

	public final void setChecksumAdjustment(long value)
	{
		writeLong(BitOps.convertByte((byte) 8, 6), value);
		checksumAdjustment = value;
	}

	public final int getFlags()
	{
		return flags;
	}

	public final void setFlags(int value)
	{
		writeInt(BitOps.convertByte((byte) 16, 6), value);
		flags = value;
	}

	public final void setXMin(short value)
	{
		writeShort(BitOps.convertByte((byte) 36, 6), value);
		xMin = value;
	}

	public final short getYMin()
	{
		return yMin;
	}

	public final void setYMin(short value)
	{
		writeShort(BitOps.convertByte((byte) 38, 6), value);
		yMin = value;
	}

	public final void setXMax(short value)
	{
		writeShort(BitOps.convertByte((byte) 40, 6), value);
		xMax = value;
	}

	public final void setYMax(short value)
	{
		writeShort(BitOps.convertByte((byte) 42, 6), value);
		yMax = value;
	}

	public final void setIndexToLocFormat(short value)
	{
		writeShort(BitOps.convertByte((byte) 50, 6), value);
		indexToLocFormat = value;
	}

	/**
	 * Goes through setFlags so the table bytes change too; for example, flags 0x000B become 0x001B
	 * when set and stay 0x000B when cleared.
	 */
	public final void setFlagBit4(boolean value)
	{
		if (value)
		{
			setFlags(BitOps.castInt((BitOps.convertInt(getFlags(), 8)) | 0x10, 9));
		}
		else
		{
			setFlags(BitOps.castInt((BitOps.convertInt(getFlags(), 8)) &~0x10, 9));
		}
	}

	public HeadTable(byte[] data)
	{
		super("head", data);

		BigEndianReader reader = new BigEndianReader(data);

		version = reader.readInt32();
		if (version != 0x00_01_00_00)
		{
			throw new LicenseException(StringUtil.format(
					"Version of 'head' table is incorrect: {0}, expected {1} for v1.0", version, 0x00_01_00_00));
		}

		fontRevision = reader.readInt32();

		// Zeroes the checksum adjustment through the writer; the reader then skips those 4 bytes
		// instead of reading them.
		setChecksumAdjustment(0);
		reader.setPosition(reader.getPosition() + 4); // Skip checkSumAdjustment
		magicNumber = reader.readUInt32();

		// The magic constant is positive as an int, so comparing it with the unsigned value read
		// as a long is exact.
		long b = BitOps.unboxLong(magicNumber, 10);
		if (b != 0x5F_0F_3C_F5)
		{
			throw new LicenseException(StringUtil.format(
					"Magic number of 'head' table is incorrect: {0}, expected {1}", magicNumber, 0x5F_0F_3C_F5));
		}

		flags = reader.readUInt16();
		unitsPerEm = reader.readUInt16();

		created = reader.readInt64();
		modified = reader.readInt64();

		xMin = reader.readInt16();
		yMin = reader.readInt16();
		xMax = reader.readInt16();
		yMax = reader.readInt16();

		macStyle = reader.readUInt16();
		lowestRecPPEM = reader.readUInt16();
		fontDirectionHint = reader.readInt16();
		indexToLocFormat = reader.readInt16();
		glyphDataFormat = reader.readInt16();

		// All fields add up to 54 bytes, so shorter or longer data is rejected here rather than
		// silently accepted.
		if (data.length != reader.getPosition())
		{
			throw new LicenseException("Incorrect length of 'head' table");
		}
	}
}
