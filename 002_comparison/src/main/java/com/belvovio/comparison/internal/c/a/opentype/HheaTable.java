/*
 * Parses a 36-byte 'hhea' table. It checks that the version is 0x00010000 (1.0) and that the data
 * length equals the bytes read. Each setter writes the value into the table bytes through
 * TableWriter at the field's fixed offset before updating the field. The offsets are ascender 4,
 * descender 6, advanceWidthMax 10, minLeftSideBearing 12, minRightSideBearing 14 and xMaxExtent
 * 16. Fields without setters, such as lineGap and the caret values, are public and changing them
 * does not touch the bytes.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.render.core.runtime.platform.lang.BitOps;
import com.belvovio.comparison.internal.render.core.runtime.platform.system.LicenseException;
import com.belvovio.comparison.internal.render.core.runtime.platform.system.StringUtil;

class HheaTable extends TableWriter
{
	public int version;
	private short ascender;
	private short descender;
	public short lineGap;
	private int advanceWidthMax;
	private short minLeftSideBearing;
	private short minRightSideBearing;
	private short xMaxExtent;
	public short caretSlopeRise;
	public short caretSlopeRun;
	public short caretOffset;
	public short metricDataFormat;
	public int numberOfHMetrics;

	public final short getAscender()
	{
		return ascender;
	}

	public final void setAscender(short value)
	{
		writeShort(BitOps.convertByte((byte) 4, 6), value);
		ascender = value;
	}

	public final short getDescender()
	{
		return descender;
	}

	public final void setDescender(short value)
	{
		writeShort(BitOps.convertByte((byte) 6, 6), value);
		descender = value;
	}

	public final void setAdvanceWidthMax(int value)
	{
		writeInt(BitOps.convertByte((byte) 10, 6), value);
		advanceWidthMax = value;
	}

	public final void setMinLeftSideBearing(short value)
	{
		writeShort(BitOps.convertByte((byte) 12, 6), value);
		minLeftSideBearing = value;
	}

	public final void setMinRightSideBearing(short value)
	{
		writeShort(BitOps.convertByte((byte) 14, 6), value);
		minRightSideBearing = value;
	}

	public final void setXMaxExtent(short value)
	{
		writeShort(BitOps.convertByte((byte) 16, 6), value);
		xMaxExtent = value;
	}

	public HheaTable(byte[] data)
	{
		super("hhea", data);

		BigEndianReader reader = new BigEndianReader(data);

		version = reader.readInt32();
		if (version != 0x00_01_00_00)
		{
			throw new LicenseException(StringUtil.format(
					"Version of 'hhea' table is incorrect: {0}, expected {1} for v1.0", version, 0x00_01_00_00));
		}

		ascender = reader.readInt16();
		descender = reader.readInt16();
		lineGap = reader.readInt16();

		advanceWidthMax = reader.readUInt16();
		minLeftSideBearing = reader.readInt16();
		minRightSideBearing = reader.readInt16();
		xMaxExtent = reader.readInt16();

		caretSlopeRise = reader.readInt16();
		caretSlopeRun = reader.readInt16();
		caretOffset = reader.readInt16();

		// Four reserved int16 values are consumed so that metricDataFormat is read at offset 32
		// and numberOfHMetrics at 34.
		for (int i = 0; i < 4; i++)
		{
			reader.readInt16(); // reserved
		}

		metricDataFormat = reader.readInt16();
		numberOfHMetrics = reader.readUInt16();

		// Ending exactly at byte 36 is required; any trailing or missing data fails here.
		if (data.length != reader.getPosition())
		{
			throw new LicenseException("Incorrect length of 'hhea' table");
		}
	}
}
