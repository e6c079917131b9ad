/*
 * Integer-backed spacing enumeration, registered with EnumBase when the class loads.
 * SingleSpacingGap, OneAndHalfSpacingGap and DoubleSpacingGap take 0 to 2, then Exactly is 3 and
 * Multiple is 4.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class SpacingType extends EnumBase {

    private SpacingType() {
    }

    static {
        EnumBase.register(new Registration(SpacingType.class, Integer.class) {
            {
                addConstant("SingleSpacingGap", 0L);
                addConstant("OneAndHalfSpacingGap", 1L);
                addConstant("DoubleSpacingGap", 2L);
                addConstant("Exactly", 3L);
                addConstant("Multiple", 4L);
            }
        });
    }
}
