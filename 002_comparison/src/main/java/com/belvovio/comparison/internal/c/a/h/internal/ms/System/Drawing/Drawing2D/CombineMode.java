package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Enum;

/**
 * Specifies how the area for a new clipping region is combined with the existing clipping region.
 */
public final class CombineMode {

    static {
        // Values run from 0 to 5 with no gaps. Callers pass these numbers directly, so the values
        // must not change.
        Enum.register(new Enum.SimpleEnum(CombineMode.class, Integer.class) {
            {
                addConstant("Replace", 0L);
                addConstant("Intersect", 1L);
                addConstant("Union", 2L);
                addConstant("Xor", 3L);
                addConstant("Exclude", 4L);
                addConstant("Complement", 5L);
            }
        });
    }

}
