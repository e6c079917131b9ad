/*
 * Registers named text-layout bit flags with the shared enum registry as a flagged enum;
 * StringFormat tests the same bits in its getters.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.FlagsAttribute;

/**
 * Contains text layout, clipping information, OpenType elements and
 * measurement tool specifications for the StringFormat class.
 */
@FlagsAttribute
public final class StringFormatFlags {
    static {
        // Each value is one distinct bit, so FitBlackBox | LineLimit | NoClip is 4 + 8192 + 16384
        // = 24580, the flags getGenericTypographic passes.
        com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Enum.FlaggedEnum(StringFormatFlags.class, Integer.class) {
            {
		addConstant("DirectionRightToLeft", 1L);
		addConstant("DirectionVertical", 2L);
		addConstant("DisplayFormatControl", 32L);
		addConstant("FitBlackBox", 4L);
		addConstant("LineLimit", 8192L);
		addConstant("MeasureTrailingSpaces", 2048L);
		addConstant("NoClip", 16384L);
		addConstant("NoFontFallback", 1024L);
		addConstant("NoWrap", 4096L);
            }
        });
    }
}
