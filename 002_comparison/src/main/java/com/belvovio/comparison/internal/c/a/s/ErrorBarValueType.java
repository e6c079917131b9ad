/*
 * Registers the five error bar value kinds as integer constants numbered 0 to 4, from Custom to
 * StandardError, in a static block that runs when the class is first initialized.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class ErrorBarValueType extends ConstantEnumBase {
    private ErrorBarValueType() {
    }

    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(ErrorBarValueType.class, Integer.class) {
            {
                this.addConstant("Custom", 0L);
                this.addConstant("Fixed", 1L);
                this.addConstant("Percentage", 2L);
                this.addConstant("StandardDeviation", 3L);
                this.addConstant("StandardError", 4L);
            }
        });
    }
}
