/*
 * Holds one text string, stored and returned as given with null allowed, on a Shape2 that reports
 * type code 59.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class StringItem extends Shape2
{
	private String text;

	public final String getText()
	{
        return text;
	}
	public final void setText(String value)
	{
        text = value;
	}

    @Override
    public byte getTypeCode()
	{
		return HandleParser.toByte(59);
	}
}
