/*
 * Registers World 0, Page 1 and Device 2 with EnumRegistry as the integer-backed values of
 * CoordinateSpace, at class initialization.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class CoordinateSpace {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(CoordinateSpace.class, Integer.class) {
            {
                addValue("World", 0L);
                addValue("Page", 1L);
                addValue("Device", 2L);
            }
        });
    }

}
