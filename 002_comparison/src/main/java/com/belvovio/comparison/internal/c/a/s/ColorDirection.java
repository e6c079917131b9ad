/*
 * Defines three registered constants, NotDefined (-1), Clockwise (0) and CounterClockwise (1),
 * stored as Integer values.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class ColorDirection extends ConstantEnumBase {
    /**
     * The private constructor means no instances can be created.
     */
    private ColorDirection() {
    }

    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(ColorDirection.class, Integer.class) {
            {
                addConstant("NotDefined", -1L);
                addConstant("Clockwise", 0L);
                addConstant("CounterClockwise", 1L);
            }
        });
    }
}
