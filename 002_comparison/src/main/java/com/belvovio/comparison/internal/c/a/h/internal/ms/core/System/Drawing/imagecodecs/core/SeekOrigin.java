package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 * Defines the beginning, the end, and the current position of a stream
 */
public final class SeekOrigin extends Enum {
    private SeekOrigin() {
    }

    static {
        Enum.register(new SimpleEnum(SeekOrigin.class, Integer.class) {
            {
                // Begin, Current and End are 0, 1 and 2; callers store and compare these numbers.
                addConstant("Begin", 0L);
                addConstant("Current", 1L);
                addConstant("End", 2L);
            }
        });
    }
}
