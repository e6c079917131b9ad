/*
 * Registers the slide size types 0 to 16, whose values SlideSize uses as indexes into presetSizes
 * at twice the value. Custom (6) lines up with the zero pair there. It is the default type and the
 * one setSize assigns for explicit dimensions, and the preset lookup in setSize skips it.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class SlideSizeType extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(SlideSizeType.class, Integer.class) {
            {
                addConstant("OnScreen", 0L);
                addConstant("LetterPaper", 1L);
                addConstant("A4Paper", 2L);
                addConstant("Slide35mm", 3L);
                addConstant("Overhead", 4L);
                addConstant("Banner", 5L);
                addConstant("Custom", 6L);
                addConstant("Ledger", 7L);
                addConstant("A3Paper", 8L);
                addConstant("B4IsoPaper", 9L);
                addConstant("B5IsoPaper", 10L);
                addConstant("B4JisPaper", 11L);
                addConstant("B5JisPaper", 12L);
                addConstant("HagakiCard", 13L);
                addConstant("OnScreen16x9", 14L);
                addConstant("OnScreen16x10", 15L);
                addConstant("Widescreen", 16L);
            }
        });
    }

    private SlideSizeType() {
    }
}
