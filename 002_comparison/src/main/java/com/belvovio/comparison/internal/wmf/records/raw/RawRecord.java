/*
 * Wraps a record kind with no dedicated class: the function id passed in becomes the type returned
 * by getType, parse copies the payload bytes into a private array, and render adds nothing beyond
 * BaseRecord.
 */
package com.belvovio.comparison.internal.wmf.records.raw;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.drawing.GraphicsRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.BaseRecord;

import java.io.IOException;

public final class RawRecord extends BaseRecord
{
	private byte[] data;
	private short functionId;

	public RawRecord(short functionId)
	{
		this.functionId = functionId;
		this.data = null;
	}

	@Override
	public void parse(byte[] data, int offset, int length) throws WmfException, IOException
	{
		// A negative length throws NegativeArraySizeException; reading past the end of data throws
		// ArrayIndexOutOfBoundsException.
		this.data = new byte[length];
		for (int i = 0; i < length; i++)
			this.data[i] = data[offset + i];
	}

	@Override
	public int getType()
	{
		return functionId;
	}

	@Override
	public void render(GraphicsRenderer renderer, Metafile metafile, int type) throws WmfException
	{
		super.render(renderer, metafile, type);
	}
}
