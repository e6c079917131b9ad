/*
 * Registers two cap kinds, Default 0 and AdjustableArrowCap 1, with EnumRegistry in a
 * package-private class when the class is initialized.
 */
package com.belvovio.comparison.internal.drawing.arrows;

import com.belvovio.comparison.internal.imaging.engine.port.system.EnumRegistry;

final class CustomLineCapType {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(CustomLineCapType.class, Integer.class) {
            {
                addValue("Default", 0L);
                addValue("AdjustableArrowCap", 1L);
            }
        });
    }
}
