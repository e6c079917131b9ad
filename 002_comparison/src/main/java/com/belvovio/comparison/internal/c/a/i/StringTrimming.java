/*
 * Registers six named integer codes, from None 0 through EllipsisPath 5, with the Enum registry at
 * class initialization; the codes run consecutively, so each value equals its position in the
 * list.
 */
package com.belvovio.comparison.internal.c.a.i;

import com.belvovio.comparison.internal.shaded.graphics.imaging.system.Enum;

public final class StringTrimming extends Enum {
    static {
        Enum.register(new StringTrimmingConstants());
    }

    private StringTrimming() {
    }

    private static final class StringTrimmingConstants extends SimpleEnum {
        StringTrimmingConstants() {
            super(StringTrimming.class, Integer.class);
            addConstant("None", 0L);
            addConstant("Character", 1L);
            addConstant("Word", 2L);
            addConstant("EllipsisCharacter", 3L);
            addConstant("EllipsisWord", 4L);
            addConstant("EllipsisPath", 5L);
        }
    }
}
