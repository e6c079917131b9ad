package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/** 
 <p><b> BlendingColorSpace is an Enum type that defines color space. </b></p>
 <p> This enum defines possible options of blending color space. </p>
*/
public final class BlendingColorSpace extends EnumBase
{
	static
	{
		// The values are explicit, from DontChange 0 to DeviceCMYK 3, so reordering these lines
		// does not renumber them.
		EnumBase.register(new EnumBase.EnumBuilder(BlendingColorSpace.class, Integer.class)
		{
			{
				addValue("DontChange", 0L);
				addValue("Auto", 1L);
				addValue("DeviceRGB", 2L);
				addValue("DeviceCMYK", 3L);
			}
		});
	}

	private BlendingColorSpace()
	{
	}
}
