/*
 * Registers Integer-backed named constants with ConstantEnumBase; the private constructor prevents
 * instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class AxisPositionType extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(AxisPositionType.class, Integer.class) {
            {
                addConstant("Bottom", 0L);
                addConstant("Left", 1L);
                addConstant("Right", 2L);
                addConstant("Top", 3L);
            }
        });
    }

    private AxisPositionType() {
    }
}
