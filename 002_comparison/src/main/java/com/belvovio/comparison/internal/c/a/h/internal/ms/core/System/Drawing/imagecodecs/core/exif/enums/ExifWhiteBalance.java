package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 * Indicates the white balance mode set when the image was shot.
 */
public final class ExifWhiteBalance extends Enum
{
	static 	{
		Enum.register(new SimpleEnum(ExifWhiteBalance.class, Integer.class) {
			{
				// Only 0 and 1 are registered. Any other stored value has no constant.
				addConstant("Auto", 0L);
				addConstant("Manual", 1L);
			}
		}
		);
	}

	private ExifWhiteBalance()
	{
	}
}
