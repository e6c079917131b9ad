/*
 * Registers six combine modes, Replace 0 through Complement 5, with EnumRegistry from a static
 * initializer, so the mapping exists once the class has been initialized.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class CombineMode {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(CombineMode.class, Integer.class) {
            {
                addValue("Replace", 0L);
                addValue("Intersect", 1L);
                addValue("Union", 2L);
                addValue("Xor", 3L);
                addValue("Exclude", 4L);
                addValue("Complement", 5L);
            }
        });
    }

}
