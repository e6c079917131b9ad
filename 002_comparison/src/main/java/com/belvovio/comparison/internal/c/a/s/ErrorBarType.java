/*
 * Registers three named integer constants with ConstantEnumBase: Both 0, Minus 1 and Plus 2. The
 * private constructor keeps the class from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class ErrorBarType extends ConstantEnumBase {
    private ErrorBarType() {
    }

    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(ErrorBarType.class, Integer.class) {
            {
                this.addConstant("Both", 0L);
                this.addConstant("Minus", 1L);
                this.addConstant("Plus", 2L);
            }
        });
    }
}
