/*
 * Registers four WMF render modes, WmfRecordsOnly, EmbeddedEmfOnly, Both and Auto, as values 0 to
 * 3 when the class loads; WmfImage falls back to 0 without WMF-specific options.
 */
package com.belvovio.comparison.internal.c.a.i.fileformats.wmf;

/**
 * Metafile render mode for WMF
 **/
public final class WmfRenderMode extends com.belvovio.comparison.internal.c.a.i.system.Enum
{
	
	static
	{
		register(new RenderModeValues());
	}
	
	private static final class RenderModeValues extends SimpleEnum
	{
		RenderModeValues()
		{
			super(WmfRenderMode.class, Integer.class);
			{
				addConstant("WmfRecordsOnly", 0L);
				addConstant("EmbeddedEmfOnly", 1L);
				addConstant("Both", 2L);
				addConstant("Auto", 3L);
			}
		}
	}
	
	private WmfRenderMode()
	{
	}
}
