/*
 * Registers the scale modes DoNotScale, EnsureFit and Maximize as 0, 1 and 2, the raw ints that
 * SlideSize.applyScale and computeScale branch on.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class SlideSizeScaleType extends ConstantEnumBase {
    static {
        register(new ConstantEnumBase.ConstantEnumDescriptor(SlideSizeScaleType.class, Integer.class) {
            {
                addConstant("DoNotScale", 0L);
                addConstant("EnsureFit", 1L);
                addConstant("Maximize", 2L);
            }
        });
    }

    private SlideSizeScaleType() {
    }
}
