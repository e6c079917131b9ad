/*
 * Registers six integral kinds as consecutive integer constants with ConstantEnumBase when the
 * class loads; the private constructor means only these registered numbers are used, never
 * instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.shaded.office.slides.ms.System.ConstantEnumBase;

/**
 * Integral types
 */
public final class MathIntegralTypes  extends ConstantEnumBase {

    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(MathIntegralTypes.class, Integer.class) {
            {
                addConstant("Simple", 0L);
                addConstant("Double", 1L);
                addConstant("Triple", 2L);

                // The blank line only groups names; the codes carry on from 3 to 5 without a gap.
                addConstant("Contour", 3L);
                addConstant("Surface", 4L);
                addConstant("Volume", 5L);
            }
        });
    }

    private MathIntegralTypes() {
    }
}
