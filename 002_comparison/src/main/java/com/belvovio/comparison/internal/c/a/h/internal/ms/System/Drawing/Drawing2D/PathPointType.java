/*
 * Registers the path point type codes with the Enum registry; PathData writes the CloseSubpath and
 * PathMarker values into its type bytes.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum;

/**
 * Specifies the type of a point on a path.
 **/
public final class PathPointType {
    static {
        Enum.register(new SimpleEnum(PathPointType.class, Integer.class) {{
            addConstant("Bezier", 3L);
            addConstant("Bezier3", 3L);
            addConstant("CloseSubpath", 128L);
            addConstant("DashMode", 16L);
            addConstant("Line", 1L);
            addConstant("PathMarker", 32L);
            // 7 covers the low three bits, which lie below the flag values 16, 32 and 128.
            addConstant("PathTypeMask", 7L);
            addConstant("Start", 0L);
        }});
    }
}
