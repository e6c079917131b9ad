/*
 * Registers Alternate 0 and Winding 1 as FillMode's integer values with EnumRegistry during class
 * initialization.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class FillMode {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(FillMode.class, Integer.class) {
            {
                addValue("Alternate", 0L);
                addValue("Winding", 1L);
            }
        });
    }
}
