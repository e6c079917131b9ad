/*
 * Base for records carrying two shorts held as a Dimension that subclasses read in render.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Dimension;
import java.io.IOException;

/**
 * Abstract class for records consisting of two shorts
 */
public abstract class SizedRecord extends BaseRecord
{
	protected Dimension size;

	@Override
	public void parse(byte[] data, int offset, int length) throws WmfException, IOException
	{
		// The second short, at offset + 2, becomes the width and the first the height; shorts 10
		// then 20 give width 20, height 10.
		this.size = new Dimension(BinaryReader.readShort(data, offset + 2), BinaryReader.readShort(data, offset));
	}
}
