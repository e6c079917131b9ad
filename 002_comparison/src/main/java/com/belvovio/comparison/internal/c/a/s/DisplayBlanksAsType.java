/*
 * Registers three named constants, Gap, Span and Zero, with values 0, 1 and 2 and an Integer
 * underlying type. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class DisplayBlanksAsType extends ConstantEnumBase {

    private DisplayBlanksAsType() {
    }

    static {
        register(new ConstantEnumBase.ConstantEnumDescriptor(DisplayBlanksAsType.class, Integer.class) {
            {
                this.addConstant("Gap", (long) 0);
                this.addConstant("Span", (long) 1);
                this.addConstant("Zero", (long) 2);
            }
        });
    }
}
