/*
 * Registers Alignment's five named integer values, Center 0 through Right 4, with EnumRegistry
 * once, when the class is initialized.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class Alignment {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(Alignment.class, Integer.class) {
            {
                addValue("Center", 0L);
                addValue("Inset", 1L);
                addValue("Outset", 2L);
                addValue("Left", 3L);
                addValue("Right", 4L);
            }
        });
    }
}
