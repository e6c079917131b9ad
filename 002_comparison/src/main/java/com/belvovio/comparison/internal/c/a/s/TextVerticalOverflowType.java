/*
 * Registers the vertical text overflow modes as Byte-backed constants: NotDefined at -1, then
 * Overflow, Ellipsis and Clip at 0..2.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TextVerticalOverflowType extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(TextVerticalOverflowType.class, Byte.class) {
            {
                addConstant("NotDefined", -1L);
                addConstant("Overflow", 0L);
                addConstant("Ellipsis", 1L);
                addConstant("Clip", 2L);
            }
        });
    }

    /**
     * Private, so no instances exist.
     */
    private TextVerticalOverflowType() {
    }
}
