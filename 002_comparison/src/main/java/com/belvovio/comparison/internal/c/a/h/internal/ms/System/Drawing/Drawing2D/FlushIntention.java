package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Enum;

/**
 * Specifies whether commands in the graphics stack are terminated (flushed) immediately or executed as soon as possible.
 */
public final class FlushIntention {

    static {
        // Only two values exist, 0 and 1.
        Enum.register(new Enum.SimpleEnum(FlushIntention.class, Integer.class) {
            {
                addConstant("Flush", 0L);
                addConstant("Sync", 1L);
            }
        });
    }
}
