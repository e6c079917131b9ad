/*
 * Base for records carrying one short, which subclasses read from the package-visible value field;
 * parse reads it at the record's offset and ignores length.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.io.IOException;

/**
 * Represents records consists of one short
 */
abstract class ShortRecord extends BaseRecord
{
	short value;

	@Override
	public void parse(byte[] data, int offset, int length) throws WmfException, IOException
	{
		this.value = BinaryReader.readShort(data, offset);
	}
}
