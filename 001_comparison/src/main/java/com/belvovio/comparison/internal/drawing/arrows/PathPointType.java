package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

/**
 * Bezier and Bezier3 share the value 3. PathTypeMask (7) picks out the low bits that hold the
 * point kind, apart from the flag bits.
 */
public final class PathPointType {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(PathPointType.class, Integer.class) {
            {
                addValue("Bezier", 3L);
                addValue("Bezier3", 3L);
                addValue("CloseSubpath", 128L);
                addValue("DashMode", 16L);
                addValue("Line", 1L);
                addValue("PathMarker", 32L);
                addValue("PathTypeMask", 7L);
                addValue("Start", 0L);
            }
        });
    }
}
