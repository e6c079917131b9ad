/*
 * Registers four integer constants, Bar = 1, Skewed = 2, Linear = 3 and NoBar = 4, with no zero
 * value; MathFraction defaults to 1.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class MathFractionTypes extends ConstantEnumBase {

    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(MathFractionTypes.class, Integer.class) {

            {
                addConstant("Bar", 1L);
                addConstant("Skewed", 2L);
                addConstant("Linear", 3L);
                addConstant("NoBar", 4L);
            }
        });
    }

    private MathFractionTypes() {
    }
}
