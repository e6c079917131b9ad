/*
 * Registers TextRenderingHint with EnumRegistry at class initialisation. It maps six
 * rendering-hint names, starting with SystemDefault, to the integers 0 to 5 in the order listed.
 */
package com.belvovio.comparison.internal.font;

import com.belvovio.comparison.internal.core.platform.bridge.system.EnumRegistry;

public final class TextRenderingHint {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(TextRenderingHint.class, Integer.class) {
            {
                this.add("SystemDefault", 0L);
                this.add("SingleBitPerPixelGridFit", 1L);
                this.add("SingleBitPerPixel", 2L);
                this.add("AntiAliasGridFit", 3L);
                this.add("AntiAlias", 4L);
                this.add("ClearTypeGridFit", 5L);
            }
        });
    }
}
