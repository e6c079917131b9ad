/*
 * Stores one title string, taken as given with no checks, on a Shape2 that reports type code 21.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class TitleItem extends Shape2
{
	private String title;

	public final void setTitle(String value)
	{
		title = value;
	}

    @Override
    public byte getTypeCode()
	{
		return HandleParser.toByte(21);
	}
}
