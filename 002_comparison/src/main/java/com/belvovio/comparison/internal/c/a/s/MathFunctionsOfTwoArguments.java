/*
 * Registers four integer constants for functions of two arguments, Log = 0, Lim = 1, Min = 2 and
 * Max = 3; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class MathFunctionsOfTwoArguments extends ConstantEnumBase {

    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(MathFunctionsOfTwoArguments.class, Integer.class) {

            {
                addConstant("Log", 0L);
                addConstant("Lim", 1L);
                addConstant("Min", 2L);
                addConstant("Max", 3L);
            }
        });
    }

    private MathFunctionsOfTwoArguments() {
    }
}
