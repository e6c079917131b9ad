/*
 * Registers seven n-ary operator kinds as consecutive integer constants, 0 to 6, with
 * ConstantEnumBase when the class loads; the private constructor prevents instances, so operators
 * are identified by these numbers.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.shaded.office.slides.ms.System.ConstantEnumBase;

/**
 * N-ary operator types.
 */
public final class MathNaryOperatorTypes  extends ConstantEnumBase {

    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(MathNaryOperatorTypes.class, Integer.class) {
            {
                addConstant("Summation", 0L);
                addConstant("Product", 1L);
                addConstant("CoProduct", 2L);
                addConstant("Intersection", 3L);
                addConstant("Union", 4L);

                // The blank line only groups the names; the codes continue at 5 and 6.
                addConstant("LogicalAnd", 5L);
                addConstant("LogicalOr", 6L);
            }
        });
    }

    private MathNaryOperatorTypes() {
    }
}
