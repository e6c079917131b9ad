package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum;

/**
 * Specifies whether warping is performed with a bilinear or perspective
 * algorithm.
 */
public final class WarpMode
{
    static
    {
        // Perspective is 0 and Bilinear is 1. Stored numbers depend on this exact mapping.
        Enum.register(new SimpleEnum(WarpMode.class, Integer.class) {{
            addConstant("Perspective", 0L);
            addConstant("Bilinear", 1L);
        }});
    }
}
