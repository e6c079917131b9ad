/*
 * Enumeration-style set of warning categories, registered with ConstantEnumBase by name when the
 * class loads.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class WarningType extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(WarningType.class, Integer.class) {
            {
                this.addConstant("SourceFileCorruption", 0L);
                this.addConstant("DataLoss", 1L);
                this.addConstant("MajorFormattingLoss", 2L);
                this.addConstant("MinorFormattingLoss", 3L);
                this.addConstant("CompatibilityIssue", 4L);
                // Values run from 0 to 4 and then jump to 99, so code must not assume the values
                // are contiguous.
                this.addConstant("UnexpectedContent", 99L);
            }
        });
    }

    private WarningType() {
    }
}
