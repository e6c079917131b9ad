/*
 * Registers the two unit-of-measure systems as Integer constants, UM as 0 and UI as 1; the private
 * constructor prevents instantiation.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.Enum;

public final class CFF2SystemCoordinate extends Enum
{
	/**
	  Units of measurement
	 */
	static
	{
		register(new Enum.SimpleEnum(CFF2SystemCoordinate.class, Integer.class)
		{
			{
				addConstant("UM", 0L);
				/**
				 The imperial
				 */
				addConstant("UI", 1L);
			}
		});
	}
	
	private CFF2SystemCoordinate()
	{
	}
}
