package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/** 
 <p>Describes mode of rotation of pages which are rotated due to tilt in origin document.</p>
*/
public final class AutoRotateMode extends EnumBase
{
	static
	{
		// Each name gets an explicit value: None 0, ClockWise 1, AntiClockWise 2.
		EnumBase.register(new EnumBase.EnumBuilder(AutoRotateMode.class, Integer.class)
		{
			{
				addValue("None", 0L);
				addValue("ClockWise", 1L);
				addValue("AntiClockWise", 2L);
			}
		});
	}

	private AutoRotateMode()
	{
	}
}
