/*
 * Registers the text underline styles as Byte-backed named constants, from NotDefined at -1
 * through DoubleWavy at 17, nineteen in all.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * The static block runs once, when the class is initialized, so the constants are registered
 * before any lookup through this class.
 */
public final class TextUnderlineType extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(TextUnderlineType.class, Byte.class) {
            {
                addConstant("NotDefined", -1L);
                addConstant("None", 0L);
                addConstant("Words", 1L);
                addConstant("Single", 2L);
                addConstant("Double", 3L);
                addConstant("Heavy", 4L);
                addConstant("Dotted", 5L);
                addConstant("HeavyDotted", 6L);
                addConstant("Dashed", 7L);
                addConstant("HeavyDashed", 8L);
                addConstant("LongDashed", 9L);
                addConstant("HeavyLongDashed", 10L);
                addConstant("DotDash", 11L);
                addConstant("HeavyDotDash", 12L);
                addConstant("DotDotDash", 13L);
                addConstant("HeavyDotDotDash", 14L);
                addConstant("Wavy", 15L);
                addConstant("HeavyWavy", 16L);
                addConstant("DoubleWavy", 17L);
            }
        });
    }

    /**
     * Private, so the class is never instantiated; its values exist only as registered constants.
     */
    private TextUnderlineType() {
    }
}
