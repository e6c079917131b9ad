/*
 * Registers vertical alignment as four named integer constants, None through Bottom with values 0
 * to 3, through the static initializer of EnumBase. The private constructor keeps the class from
 * being instantiated, so callers work with the constant values.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/**
 * Represents vertical alignment type.
 */
public final class VerticalAlignment extends EnumBase {

    static {
        register(new EnumBuilder(VerticalAlignment.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Top", 1L);
                addConstant("Center", 2L);
                addConstant("Bottom", 3L);
            }
        });
    }

    private VerticalAlignment() {
    }
}
