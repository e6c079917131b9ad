/*
 * Registers ten named text-layout flags with EnumBase as a flags enumeration. Each value is a
 * distinct single bit, so values combine with bitwise OR, and StringFormat uses this registration
 * to render its formatFlags as names in toString.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.shaded.lib.imaging.core.system.Flags;

/**
 * Specifies the display and layout information for text strings.
 */
@Flags
public final class StringFormatFlags extends EnumBase {
    static {
        register(new FlagsEnumDefinition(StringFormatFlags.class, Integer.class) {
            {
                addConstant("DirectionRightToLeft", 0x00000001);
                addConstant("DirectionVertical", 0x00000002);
                addConstant("FitBlackBox", 0x00000004);
                addConstant("DisplayFormatControl", 0x00000020);
                addConstant("NoFontFallback", 0x00000400);
                addConstant("MeasureTrailingSpaces", 0x00000800);
                addConstant("NoWrap", 0x00001000);
                addConstant("LineLimit", 0x00002000);
                addConstant("NoClip", 0x00004000);
                addConstant("ExactAlignment", 0x00008000);
            }
        });
    }

    /**
     * Private, so the class serves only to hold the registered constants.
     */
    private StringFormatFlags() {
    }
}
