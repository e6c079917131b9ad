/*
 * Holds raw image bytes, a MarkerPosition for bounds and a byte format value on a Shape2 that
 * reports type code 20.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.render.commands.MarkerPosition;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class ImageItem extends Shape2
{
	private byte[] data;
	/**
	 * Starts as a fresh instance, so bounds is set even if setBounds is never called.
	 */
	private MarkerPosition bounds = new MarkerPosition();
	private byte format13;

	public final void setData(byte[] value)
	{
		data = value;
	}
	// Stores a copy, not the caller's instance.
	public final void setBounds(MarkerPosition value)
	{
		// A null argument throws NullPointerException here and leaves the previous bounds in
		// place.
		bounds = value.copy();
	}
	public final byte getFormat13()
	{
		return format13;
	}
	public final void setFormat13(byte value)
	{
		format13 = value;
	}

    @Override
    public byte getTypeCode()
	{
		return HandleParser.toByte(20);
	}
}
