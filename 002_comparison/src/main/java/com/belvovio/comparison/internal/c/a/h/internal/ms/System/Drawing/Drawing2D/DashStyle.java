/*
 * Registers pen dash style names with Enum when the class initializes, in value order from Solid
 * at 0 to Custom at 5.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.shaded.thirdparty.imaging.internal.ms.System.Enum;

/**
 * Specifies the style of dashed lines drawn with a Pen object.
 */
public final class DashStyle {

    static {
        Enum.register(new Enum.SimpleEnum(DashStyle.class, Integer.class) {
            {
                addConstant("Solid", 0L);
                addConstant("Dash", 1L);
                addConstant("Dot", 2L);
                addConstant("DashDot", 3L);
                addConstant("DashDotDot", 4L);
                addConstant("Custom", 5L);
            }
        });
    }
}
