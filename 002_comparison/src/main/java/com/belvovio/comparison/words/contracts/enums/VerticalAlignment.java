/*
 * Registers three vertical alignment constants with EnumBase when the class initializes: Top 0,
 * Center 1 and Bottom 2, each stored as Integer.
 */
package com.belvovio.comparison.words.contracts.enums;

import com.belvovio.comparison.internal.runtime.platform.ms.system.EnumBase;

/**
 * Describes vertical alignment.
 */

public final class VerticalAlignment extends EnumBase {
    static {
        EnumBase.register(new Definition(VerticalAlignment.class, Integer.class) {{
            addConstant("Top", 0L);
            addConstant("Center", 1L);
            addConstant("Bottom", 2L);
        }});
    }

    private VerticalAlignment() {
    }
}
