/*
 * A Shape2 with no fields of its own; it only returns type code 0.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class NullItem extends Shape2
{
    @Override
    public byte getTypeCode()
	{
		return HandleParser.toByte(0);
	}
}
