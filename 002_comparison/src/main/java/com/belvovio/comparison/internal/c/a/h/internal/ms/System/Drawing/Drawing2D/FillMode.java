package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Enum;

/**
 * Determines how the interior of a closed path is calculated.
 */
public final class FillMode {

    static {
        // Only two values exist, 0 and 1.
        Enum.register(new Enum.SimpleEnum(FillMode.class, Integer.class) {
            {
                addConstant("Alternate", 0L);
                addConstant("Winding", 1L);
            }
        });
    }
}
