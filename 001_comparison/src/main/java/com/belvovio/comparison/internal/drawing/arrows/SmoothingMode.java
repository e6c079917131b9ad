/*
 * Registers six smoothing values with EnumRegistry, Invalid -1, Default 0, HighSpeed 1,
 * HighQuality 2, None 3 and AntiAlias 4, added in alphabetical order.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class SmoothingMode {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(SmoothingMode.class, Integer.class) {
            {
                addValue("AntiAlias", 4L);
                addValue("Default", 0L);
                addValue("HighQuality", 2L);
                addValue("HighSpeed", 1L);
                addValue("Invalid", -1L);
                addValue("None", 3L);
            }
        });
    }
}
