package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Enum;

/**
 * Specifies the cap style to use at the end of the lines that make up a dash.
 */
public final class DashCap {

    static {
        // No constant is registered for value 1.
        Enum.register(new Enum.SimpleEnum(DashCap.class, Integer.class) {
            {
                addConstant("Flat", 0L);
                addConstant("Round", 2L);
                addConstant("Triangle", 3L);
            }
        });
    }
}
