/*
 * Registers with the Enum registry, on class initialization, an integer-backed enumeration mapping
 * Default to 0 and Brush to 1.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum;

public final class ColorMapType
{
	static
	{
		Enum.register(new SimpleEnum(ColorMapType.class, Integer.class)
		{
			{
				addConstant("Default", (long)0);
				addConstant("Brush", (long)1);
			}
		});
	}
}
