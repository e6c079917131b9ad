/*
 * Registers FontFamily with EnumRegistry when the class initialises, mapping Serif, SansSerif and
 * Monospace to the integers 0, 1 and 2.
 */
package com.belvovio.comparison.internal.font;

import com.belvovio.comparison.internal.core.platform.bridge.system.EnumRegistry;

public final class FontFamily {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(FontFamily.class, Integer.class) {
            {
                this.add("Serif", 0L);
                this.add("SansSerif", 1L);
                this.add("Monospace", 2L);
            }
        });
    }
}
