/*
 * Registers five row spacing rules as consecutive integer constants, 0 to 4, with ConstantEnumBase
 * at class load; the private constructor prevents instances, so rules are passed as these numbers.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.shaded.office.slides.ms.System.ConstantEnumBase;

/**
 * Row spacing rules.
 */
public final class MathRowSpacingRule  extends ConstantEnumBase {

    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(MathRowSpacingRule.class, Integer.class) {
            {
                addConstant("SingleLineGap", 0L);
                addConstant("OneAndAHalfLineGap", 1L);
                addConstant("TwoLineGap", 2L);
                // Codes 3 and 4 follow the three fixed line gaps in the same sequence.
                addConstant("Exactly", 3L);
                addConstant("Multiple", 4L);
            }
        });
    }

    private MathRowSpacingRule() {
    }

}
