/*
 * Registers the two page scaling modes as integer-backed EnumBase constants: AppDefault (0) and
 * None (1).
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.ms.System.EnumBase;

/**
 * Defines page scaling modes.
 */
public final class PrintScalingMode extends EnumBase {
    static {
        register(new SimpleType(PrintScalingMode.class, Integer.class) {
            {
                addConstant("AppDefault", 0L);
                addConstant("None", 1L);
            }
        });
    }

    private PrintScalingMode() {
    }
}
