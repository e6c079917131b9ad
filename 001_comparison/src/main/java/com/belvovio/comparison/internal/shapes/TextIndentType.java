/*
 * Integer-backed enumeration registered with EnumBase when the class loads: Initial 0, Standart 1,
 * BothHanging 2, LeftHanging 3 and RightHanging 4.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class TextIndentType extends EnumBase {

    private TextIndentType() {
    }

    static {
        EnumBase.register(new Registration(TextIndentType.class, Integer.class) {
            {
                addConstant("Initial", 0L);
                addConstant("Standart", 1L);
                addConstant("BothHanging", 2L);
                addConstant("LeftHanging", 3L);
                addConstant("RightHanging", 4L);
            }
        });
    }
}
