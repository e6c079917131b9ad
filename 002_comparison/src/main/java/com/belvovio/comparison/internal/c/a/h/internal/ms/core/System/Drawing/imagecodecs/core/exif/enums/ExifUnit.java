package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 * Represents the unit for measuring XResolution and YResolution.
 * The same unit is used for both XResolution and YResolution.
 */
public final class ExifUnit extends Enum
{
	static 	{
		Enum.register(new SimpleEnum(ExifUnit.class, Integer.class) {
			{
				// Numbering starts at 1, so 0 has no registered name. Inch is 2 and Cm is 3.
				addConstant("None", 1L);
				addConstant("Inch", 2L);
				addConstant("Cm", 3L);
			}
		}
		);
	}

	private ExifUnit()
	{
	}
}
