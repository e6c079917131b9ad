/*
 * Registers Perspective 0 and Bilinear 1 with EnumRegistry as WarpMode's integer-backed values
 * during class initialization.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class WarpMode {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(WarpMode.class, Integer.class) {
            {
                addValue("Perspective", 0L);
                addValue("Bilinear", 1L);
            }
        });
    }

}
