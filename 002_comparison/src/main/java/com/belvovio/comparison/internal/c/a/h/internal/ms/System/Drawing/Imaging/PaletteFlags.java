/*
 * Registers palette flag bits as a flagged integer enum, so values combine bitwise. Each constant
 * is a distinct power of two; for example, HasAlpha with GrayScale gives 3.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class PaletteFlags {
	static {
        com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.System.Enum.FlaggedEnum(PaletteFlags.class, Integer.class) {
		{
			addConstant("GrayScale", 2L);
			addConstant("Halftone", 4L);
			addConstant("HasAlpha", 1L);
		}});
	}
}
