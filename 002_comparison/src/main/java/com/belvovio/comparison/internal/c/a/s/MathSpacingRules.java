/*
 * Registers five spacing gap rules as consecutive integer constants, 0 to 4, with ConstantEnumBase
 * when the class loads; instances cannot be made, so callers use the numbers.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.shaded.office.slides.ms.System.ConstantEnumBase;

/**
 * Spacing gap rules.
 */
public final class MathSpacingRules  extends ConstantEnumBase {

    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(MathSpacingRules.class, Integer.class) {
            {
                addConstant("SingleSpacingGap", 0L);
                addConstant("OneAndHalfSpacingGap", 1L);
                addConstant("DoubleSpacingGap", 2L);

                // The blank line only groups the names; the codes continue at 3 and 4.
                addConstant("Exactly", 3L);
                addConstant("Multiple", 4L);
            }
        });
    }

    private MathSpacingRules() {
    }

}
