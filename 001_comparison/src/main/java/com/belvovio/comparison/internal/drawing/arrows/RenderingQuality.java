/*
 * Registers six rendering-quality values with EnumRegistry, Invalid -1, Default 0, HighSpeed 1,
 * HighQuality 2, GammaCorrected 3 and AssumeLinear 4, listed alphabetically rather than by value.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class RenderingQuality {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(RenderingQuality.class, Integer.class) {
            {
                addValue("AssumeLinear", 4L);
                addValue("Default", 0L);
                addValue("GammaCorrected", 3L);
                addValue("HighQuality", 2L);
                addValue("HighSpeed", 1L);
                addValue("Invalid", -1L);
            }
        });
    }

}
