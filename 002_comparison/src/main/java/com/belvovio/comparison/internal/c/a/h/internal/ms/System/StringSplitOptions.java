package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

/**
 * Specifies whether the string split operation should include empty substrings
 * in the returned array.
 */
@FlagsAttribute
public final class StringSplitOptions extends Enum {
    static {
        register(new SimpleEnum(StringSplitOptions.class, Short.class) {
            {
                // As a flags enum, None (0) means no bits set and RemoveEmptyEntries is the bit
                // with value 1.
                addConstant("None", 0L);
                addConstant("RemoveEmptyEntries", 1L);
            }
        });
    }
}
