/*
 * Registers six dash styles, Solid 0 through Custom 5, with EnumRegistry as Integer-backed values;
 * the static block runs once, at class initialization.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class DashStyle {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(DashStyle.class, Integer.class) {
            {
                addValue("Solid", 0L);
                addValue("Dash", 1L);
                addValue("Dot", 2L);
                addValue("DashDot", 3L);
                addValue("DashDotDot", 4L);
                addValue("Custom", 5L);
            }
        });
    }

}
