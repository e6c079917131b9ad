package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Globalization;

import com.belvovio.comparison.internal.shaded.engine.runtime.internal.ms.System.Enum;

/// <summary>
/// Specifies how national digits are displayed in a string.
/// </summary>
public final class DigitShapes extends Enum {
    static {
        // The numeric values are what callers store and compare, so Context is 0 and a zeroed
        // value reads as Context.
        register(new SimpleEnum(DigitShapes.class, Integer.class) {
            {
                addConstant("Context", 0L);
                addConstant("None", 1L);
                addConstant("NativeNational", 2L);
            }
        });
    }
}
