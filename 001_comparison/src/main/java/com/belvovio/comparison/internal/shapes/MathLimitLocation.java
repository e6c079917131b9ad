/*
 * Registers three named integer values, NotDefined 0, UnderOver 1 and SubscriptSuperscript 2, with
 * the shared enum registry on static initialization; it cannot be instantiated.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class MathLimitLocation extends EnumBase {
    private MathLimitLocation() {
    }

    static {
        EnumBase.register(new EnumDefinition(MathLimitLocation.class, Integer.class) {
            {
                addValue("NotDefined", 0L);
                addValue("UnderOver", 1L);
                addValue("SubscriptSuperscript", 2L);
            }
        });
    }
}
