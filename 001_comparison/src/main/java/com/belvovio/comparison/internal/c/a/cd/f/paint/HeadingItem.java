/*
 * Stores one heading string, set without null or empty checks, on a Shape2 that reports type code
 * 7.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class HeadingItem extends Shape2
{
	private String heading;

	public final void setHeading(String value)
	{
		heading = value;
	}

    @Override
    public byte getTypeCode()
	{
		return HandleParser.toByte(7);
	}
}
