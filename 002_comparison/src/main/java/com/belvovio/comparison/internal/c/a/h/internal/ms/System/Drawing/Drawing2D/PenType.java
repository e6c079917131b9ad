/*
 * Registers five pen fill kinds with the Enum registry when the class is first initialized,
 * numbered 0 to 4 in declaration order.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum;

/**
 * Specifies the type of fill a Pen object uses to fill lines.
 */
public final class PenType
{
    static
    {
        Enum.register(new SimpleEnum(PenType.class, Integer.class) {{
            addConstant("SolidColor", 0L);
            addConstant("HatchFill", 1L);
            addConstant("TextureFill", 2L);
            addConstant("PathGradient", 3L);
            addConstant("LinearGradient", 4L);
        }});
    }
}
