package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum;

/**
 * Specifies how a pen is positioned over the geometric edge of a shape.
 */
public final class PenAlignment
{
    static
    {
        // Names map to fixed values 0 to 4 in declaration order. Renumbering them changes the
        // meaning of any stored value.
        Enum.register(new SimpleEnum(PenAlignment.class, Integer.class) {{
            addConstant("Center", 0L);
            addConstant("Inset", 1L);
            addConstant("Outset", 2L);
            addConstant("Left", 3L);
            addConstant("Right", 4L);
        }});
    }
}
