/*
 * Registers the pixel offset modes with the Enum registry when the class is first initialized. The
 * values do not follow declaration order, and Invalid, at -1, is the only negative one.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum;

/**
 * Specifies how pixels are offset during rendering.
 */
public final class PixelOffsetMode
{
    static
    {
        Enum.register(new SimpleEnum(PixelOffsetMode.class, Integer.class) {{
            addConstant("Default", 0L);
            addConstant("Half", 4L);
            addConstant("HighQuality", 2L);
            addConstant("HighSpeed", 1L);
            addConstant("Invalid", -1L);
            addConstant("None", 3L);
        }});
    }
}
