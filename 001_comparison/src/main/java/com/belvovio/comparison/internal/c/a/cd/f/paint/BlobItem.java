/*
 * Holds a byte array and a separate int length on a Shape2 that reports type code 91; the length
 * is never checked against the array.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class BlobItem extends Shape2
{
	private int length;
	private byte[] blob;

	public final int getLength()
	{
		return length;
	}
	public final void setLength(int value)
	{
		length = value;
	}
	/**
	 * Keeps the caller's array itself, so later writes to it show through.
	 */
	public final void setBlob(byte[] value)
	{
		blob = value;
	}

    @Override
    public byte getTypeCode()
	{
		return HandleParser.toByte(91);
	}
}
