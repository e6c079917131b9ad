/*
 * Stores a single name string, taken as given with no checks, on a Shape2 that reports type code
 * 22.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class NameItem extends Shape2
{
	private String name;

	public final void setName(String value)
	{
		name = value;
	}

    @Override
    public byte getTypeCode()
	{
        return HandleParser.toByte(22);
	}
}
