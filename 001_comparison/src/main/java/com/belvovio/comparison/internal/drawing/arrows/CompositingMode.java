/*
 * Registers two compositing values, SourceOver 0 and SourceCopy 1, with EnumRegistry when the
 * class is initialized.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

public final class CompositingMode {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(CompositingMode.class, Integer.class) {
            {
                addValue("SourceOver", 0L);
                addValue("SourceCopy", 1L);
            }
        });
    }

}
