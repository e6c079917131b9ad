/*
 * A Shape2 with no fields of its own whose only behaviour is returning type code 127.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class ClearItem extends Shape2
{
    @Override
    public byte getTypeCode()
	{
		return HandleParser.toByte(127);
	}
}
