package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Enum;

/**
 * Specifies whether rendering overwrites the background or blends with the background.
 */
public final class CompositingMode {

    static {
        // 0 is also the compositing mode that GraphicsState applies on reset.
        Enum.register(new Enum.SimpleEnum(CompositingMode.class, Integer.class) {
            {
                addConstant("SourceOver", 0L);
                addConstant("SourceCopy", 1L);
            }
        });
    }
}
