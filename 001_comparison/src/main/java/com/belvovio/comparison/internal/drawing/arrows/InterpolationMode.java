/*
 * Registers four interpolation values with EnumRegistry, added out of numeric order: Default is 0,
 * Low is 1, High is 2 and Invalid is -1.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class InterpolationMode {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(InterpolationMode.class, Integer.class) {
            {
                addValue("Default", 0L);
                addValue("High", 2L);
                addValue("Invalid", -1L);
                addValue("Low", 1L);
            }
        });
    }
}
