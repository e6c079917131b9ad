/*
 * Defines an enum-like type whose three integer constants, UseCurrentPalette 0, ColorClustering 1
 * and Histogram 2, are registered with EnumBase when the class loads.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * The dynamic palette mode.
 */
public final class PaletteMode extends EnumBase
{
	private static final class PaletteModeInfo extends EnumBase.EnumDefinition
	{
		PaletteModeInfo()
		{
			super(PaletteMode.class, Integer.class);
			addConstant("UseCurrentPalette", 0l);
			addConstant("ColorClustering", 1l);
			addConstant("Histogram", 2l);
		}
	}
	
    private PaletteMode()
    {

    }

	static {
		EnumBase.register(new PaletteModeInfo());
	}
	
}
