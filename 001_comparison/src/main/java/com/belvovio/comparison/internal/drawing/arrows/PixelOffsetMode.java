/*
 * Registers six pixel-offset values with EnumRegistry, out of numeric order, from Invalid -1
 * through Half 4, once the class is initialized.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class PixelOffsetMode {

    static {
        EnumRegistry.register(new EnumRegistry.Definition(PixelOffsetMode.class, Integer.class) {
            {
                addValue("Default", 0L);
                addValue("Half", 4L);
                addValue("HighQuality", 2L);
                addValue("HighSpeed", 1L);
                addValue("Invalid", -1L);
                addValue("None", 3L);
            }
        });
    }

}
