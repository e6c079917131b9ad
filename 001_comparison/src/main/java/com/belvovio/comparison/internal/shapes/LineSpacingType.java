/*
 * Integer-backed line spacing enumeration, registered with EnumBase when the class loads. Single,
 * one-and-a-half and two line gaps take 0 to 2, then Exactly is 3 and Multiple is 4.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class LineSpacingType extends EnumBase {

    private LineSpacingType() {
    }

    static {
        EnumBase.register(new Registration(LineSpacingType.class, Integer.class) {
            {
                addConstant("SingleLineGap", 0L);
                addConstant("OneAndAHalfLineGap", 1L);
                addConstant("TwoLineGap", 2L);
                addConstant("Exactly", 3L);
                addConstant("Multiple", 4L);
            }
        });
    }
}
