/*
 * Registers the tick label positions High, Low, NextTo and None as Integer-backed constants 0..3;
 * unlike the text types, there is no NotDefined value.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TickLabelPositionType extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(TickLabelPositionType.class, Integer.class) {
            {
                addConstant("High", 0L);
                addConstant("Low", 1L);
                addConstant("NextTo", 2L);
                addConstant("None", 3L);
            }
        });
    }

    private TickLabelPositionType() {
    }
}
