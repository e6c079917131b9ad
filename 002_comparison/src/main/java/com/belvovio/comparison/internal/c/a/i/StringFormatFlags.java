/*
 * Registers bit flags for text format options. Each constant is a distinct power of two, so values
 * combine with bitwise OR; for example, NoWrap plus NoClip gives 4096 + 16384 = 20480.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.shaded.graphics.imaging.internal.utils.FlagsAttribute;
import com.belvovio.comparison.internal.shaded.graphics.imaging.system.Enum;

@FlagsAttribute
public final class StringFormatFlags extends Enum {
    static {
        Enum.register(new StringFormatFlagsConstants());
    }

    private StringFormatFlags() {
    }

    /**
     * Built on FlaggedEnum and marked with FlagsAttribute, which set it apart from the plain value
     * lists nearby.
     */
    private static final class StringFormatFlagsConstants extends FlaggedEnum {
        StringFormatFlagsConstants() {
            super(StringFormatFlags.class, Integer.class);
            addConstant("DirectionRightToLeft", 1L);
            addConstant("DirectionVertical", 2L);
            addConstant("FitBlackBox", 4L);
            addConstant("DisplayFormatControl", 32L);
            addConstant("NoFontFallback", 1024L);
            addConstant("MeasureTrailingSpaces", 2048L);
            addConstant("NoWrap", 4096L);
            addConstant("LineLimit", 8192L);
            addConstant("NoClip", 16384L);
        }
    }
}
