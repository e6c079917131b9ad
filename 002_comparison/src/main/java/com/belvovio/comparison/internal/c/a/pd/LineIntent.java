/*
 * Registers three intent codes for line annotations with EnumBase, Undefined 0 through
 * LineDimension 2; the private constructor blocks outside instantiation.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Represents intent of line annotation.
 */
public final class LineIntent extends EnumBase {
    static {
        register(new EnumBase.EnumBuilder(LineIntent.class, Integer.class) {
            {
                this.addValue("Undefined", 0L);
                this.addValue("LineArrow", 1L);
                this.addValue("LineDimension", 2L);
            }
        });
    }
    private LineIntent() {
    }
}
