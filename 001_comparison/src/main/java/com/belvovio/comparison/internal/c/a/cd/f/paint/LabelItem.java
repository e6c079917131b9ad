/*
 * Stores a single label string, taken as given with no checks, on a Shape2 that reports type code
 * 63.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class LabelItem extends Shape2
{
	private String label;

	public final void setLabel(String value)
	{
		label = value;
	}

    @Override
    public byte getTypeCode()
	{
		return HandleParser.toByte(63);
	}
}
