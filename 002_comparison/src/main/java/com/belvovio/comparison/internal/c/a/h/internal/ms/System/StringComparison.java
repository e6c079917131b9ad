package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

/**
 * Specifies the culture, case, and sort rules to be used by certain overloads
 * of the String.Compare and String.IndexOf methods.
 */
public final class StringComparison extends Enum {
    static {
        // Values 0 to 5 are stored as Short. Even values are case-sensitive and the following odd
        // value is the ignore-case variant.
        register(new SimpleEnum(StringComparison.class, Short.class) {
            {
                addConstant("CurrentCulture", 0L);
                addConstant("CurrentCultureIgnoreCase", 1L);
                addConstant("InvariantCulture", 2L);
                addConstant("InvariantCultureIgnoreCase", 3L);
                addConstant("Ordinal", 4L);
                addConstant("OrdinalIgnoreCase", 5L);
            }
        });
    }
}
