/*
 * Registers the four paragraph justification codes with ConstantEnumBase at class load; the class
 * cannot be instantiated, so values travel as plain integers.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.shaded.office.slides.ms.System.ConstantEnumBase;

/**
 * Specifies paragraph justification.
 */
public final class MathJustification  extends ConstantEnumBase {

    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(MathJustification.class, Integer.class) {
            {
                // Numbering starts at 1 and no zero code exists; 4 is the value MathParagraph uses
                // as its default justification.
                addConstant("LeftJustified", 1L);
                addConstant("RightJustified", 2L);
                addConstant("Centered", 3L);
                addConstant("CenteredAsGroup", 4L);
            }
        });
    }

    private MathJustification() {
    }

}
