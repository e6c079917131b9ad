/*
 * Registers the warning categories as named integer constants with EnumBase. SourceFileCorruption
 * through InvalidInputStreamType take 0 to 5 in order, while UnexpectedContent sits apart at 99,
 * so the values 6 to 98 carry no name. The private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Contains possible warning types.
 */
public final class WarningType extends EnumBase {

    static {
        register(new EnumBuilder(WarningType.class, Integer.class) {
            {
                addConstant("SourceFileCorruption", 0L);
                addConstant("DataLoss", 1L);
                addConstant("MajorFormattingLoss", 2L);
                addConstant("MinorFormattingLoss", 3L);
                addConstant("CompatibilityIssue", 4L);
                addConstant("InvalidInputStreamType", 5L);
                addConstant("UnexpectedContent", 99L);
            }
        });
    }

    private WarningType() {
    }
}
