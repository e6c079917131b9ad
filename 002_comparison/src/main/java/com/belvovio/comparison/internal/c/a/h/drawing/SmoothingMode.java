package com.belvovio.comparison.internal.c.a.h.drawing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 * Specifies whether smoothing (antialiasing) is applied to lines and curves
 * and the edges of filled areas.
 */

public final class SmoothingMode {
    static {
        // These names and numeric values exist only through this registration, which runs when the
        // class is first initialized. Invalid is the only negative value and Default is 0.
        Enum.register(new Enum.SimpleEnum(SmoothingMode.class, Integer.class) {{
            addConstant("AntiAlias", 4L);
            addConstant("Default", 0L);
            addConstant("HighQuality", 2L);
            addConstant("HighSpeed", 1L);
            addConstant("Invalid", -1L);
            addConstant("None", 3L);
        }});
    }
}
