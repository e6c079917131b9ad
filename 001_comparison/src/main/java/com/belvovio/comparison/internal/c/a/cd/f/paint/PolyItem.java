/*
 * Reuses FloatPathItem's coordinates and closed byte unchanged, differing only in reporting type
 * code 66.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class PolyItem extends FloatPathItem
{
    @Override
    public byte getTypeCode()
	{
		return HandleParser.toByte(66);
	}
}
