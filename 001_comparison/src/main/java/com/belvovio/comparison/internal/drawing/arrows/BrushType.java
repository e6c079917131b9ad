/*
 * Maps five brush kinds to the integers 0 to 4 through EnumRegistry; the anonymous Definition
 * subclass adds them in its instance initializer, which runs when the static block executes.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class BrushType {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(BrushType.class, Integer.class) {
            {
                addValue("SolidColor", 0L);
                addValue("HatchFill", 1L);
                addValue("TextureFill", 2L);
                addValue("PathGradient", 3L);
                addValue("LinearGradient", 4L);
            }
        });
    }
}
