/*
 * Base for records carrying one color: subclasses read the color field in render, and parse fills
 * it through BinaryReader.readColor at the record's offset, ignoring length.
 */
package com.belvovio.comparison.internal.wmf.records.standard;

import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

import java.awt.Color;
import java.io.IOException;

/**
 * Abstract color record
 */
public abstract class ColorRecord extends BaseRecord
{
	/**
	 * Package-private so subclasses read it directly; null until the constructor or parse sets it.
	 */
	Color color;

	protected ColorRecord()
	{
		super();
	}

	/**
	 * Create new record
	 *
	 * @param color color
	 */
	public ColorRecord(Color color)
	{
		super();
		this.color = color;
	}

	@Override
	public void parse(byte[] data, int offset, int length) throws WmfException, IOException
	{
		this.color = BinaryReader.readColor(data, offset);
	}
}
