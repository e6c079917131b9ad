/*
 * Registers with the Enum registry, at class initialization, an integer-backed enumeration of the
 * four CMYK channels numbered 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum;

public final class ColorChannelFlag {
	static {
		Enum.register(new SimpleEnum(ColorChannelFlag.class, Integer.class) {
			{
				//  Cyan Color channel.
				addConstant("ColorChannelC", 0L);
				//  Magenta Color channel.
				addConstant("ColorChannelM", 1L);
				//  Yellow Color channel.
				addConstant("ColorChannelY", 2L);
				//  Black Color channel.
				addConstant("ColorChannelK", 3L);
				// ColorChannelLast is 4, one past the last channel constant.
				addConstant("ColorChannelLast", 4L);
			}
		});
	}
}
