/*
 * Registers the tick mark kinds Cross, Inside, None and Outside as Integer-backed constants 0..3,
 * without a NotDefined entry.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class TickMarkType extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(TickMarkType.class, Integer.class) {
            {
                addConstant("Cross", 0L);
                addConstant("Inside", 1L);
                addConstant("None", 2L);
                addConstant("Outside", 3L);
            }
        });
    }

    private TickMarkType() {
    }
}
