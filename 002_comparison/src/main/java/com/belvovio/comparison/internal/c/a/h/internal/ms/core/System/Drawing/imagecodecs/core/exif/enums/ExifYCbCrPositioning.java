package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 * Represents the position of the pixels along the horizontal and vertical axes.
 */
public final class ExifYCbCrPositioning extends Enum
{
	static 	{
		Enum.register(new SimpleEnum(ExifYCbCrPositioning.class, Integer.class) {
			{
				// Values start at 1, so 0 has no constant. Centered is 1 and CoSited is 2.
				addConstant("Centered", 1L);
				addConstant("CoSited", 2L);
			}
		}
		);
	}

	private ExifYCbCrPositioning()
	{
	}
}
