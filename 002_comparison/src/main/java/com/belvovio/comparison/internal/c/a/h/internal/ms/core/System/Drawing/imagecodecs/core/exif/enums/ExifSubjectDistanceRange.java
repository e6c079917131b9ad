/*
 * Registers four subject distance range constants, with codes 0 to 3 and Integer as the underlying
 * type, in the shared Enum registry when the class loads.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 * Represents the distance to the subject.
 */
public final class ExifSubjectDistanceRange extends Enum
{
	static 	{
		Enum.register(new SimpleEnum(ExifSubjectDistanceRange.class, Integer.class) {
			{
				addConstant("Unknown", 0L);
				addConstant("Macro", 1L);
				addConstant("CloseView", 2L);
				addConstant("DistantView", 3L);
			}
		}
		);
	}

	/**
	 * Private, so no instance is created outside this class.
	 */
	private ExifSubjectDistanceRange()
	{
	}
}
