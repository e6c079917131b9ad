/*
 * Registers two integer constants, Centered = 0 and Match = 1; 0 is MathDelimiter's default shape,
 * and the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class MathDelimiterShape extends ConstantEnumBase {

    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(MathDelimiterShape.class, Integer.class) {

            {
                addConstant("Centered", 0L);
                addConstant("Match", 1L);
            }
        });
    }

    private MathDelimiterShape() {
    }
}
