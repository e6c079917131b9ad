/*
 * Base for records carrying four shorts, read by subclasses from package-visible fields; parse
 * fills them in reverse of field order.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.io.IOException;

/**
 * Abstract record consists of four shorts
 */
abstract class ShortQuadRecord extends BaseRecord
{
	short x;
	short y;
	short width;
	short height;

	protected ShortQuadRecord()
	{
	}

	protected ShortQuadRecord(short x, short y, short width, short height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public void parse(byte[] data, int offset, int length) throws WmfException, IOException
	{
		// Shorts 1, 2, 3, 4 in the data give height 1, width 2, y 3, x 4; eight bytes are read and
		// length is not checked.
		this.height = BinaryReader.readShort(data, offset);
		offset += 2;
		this.width = BinaryReader.readShort(data, offset);
		offset += 2;
		this.y = BinaryReader.readShort(data, offset);
		offset += 2;
		this.x = BinaryReader.readShort(data, offset);
		offset += 2;
	}
}
