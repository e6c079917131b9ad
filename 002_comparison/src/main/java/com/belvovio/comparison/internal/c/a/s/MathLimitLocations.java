/*
 * Registers the limit placement choices for n-ary operators as integer constants with
 * ConstantEnumBase at class load; the private constructor leaves only these numbers in use.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.shaded.office.slides.ms.System.ConstantEnumBase;

/**
 * Describes the behavior of limits for n-ary operators.
 */
public final class MathLimitLocations  extends ConstantEnumBase {

    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(MathLimitLocations.class, Integer.class) {
            {
                // Zero marks an undefined location; the two real placements are 1 and 2.
                addConstant("NotDefined", 0L);
                addConstant("UnderOver", 1L);
                addConstant("SubscriptSuperscript", 2L);
            }
        });
    }

    private MathLimitLocations() {
    }

}
