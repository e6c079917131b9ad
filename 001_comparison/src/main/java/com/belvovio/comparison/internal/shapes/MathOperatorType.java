/*
 * Registers seven named integer operator kinds, Summation 0 through LogicalOr 6, with the shared
 * enum registry during static initialization; the private constructor stops instances from being
 * created.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class MathOperatorType extends EnumBase {
    private MathOperatorType() {
    }

    static {
        EnumBase.register(new EnumDefinition(MathOperatorType.class, Integer.class) {
            {
                addValue("Summation", 0L);
                addValue("Product", 1L);
                addValue("CoProduct", 2L);
                addValue("Intersection", 3L);
                addValue("Union", 4L);
                addValue("LogicalAnd", 5L);
                addValue("LogicalOr", 6L);
            }
        });
    }
}
