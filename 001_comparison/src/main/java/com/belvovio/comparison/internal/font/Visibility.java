/*
 * Registers Visibility with EnumRegistry at class initialisation, mapping None, Show and Hide to
 * the integers 0, 1 and 2.
 */
package com.belvovio.comparison.internal.font;

import com.belvovio.comparison.internal.core.platform.bridge.system.EnumRegistry;

public final class Visibility {
    static {
        EnumRegistry.register(new EnumRegistry.Definition(Visibility.class, Integer.class) {
            {
                this.add("None", 0L);
                this.add("Show", 1L);
                this.add("Hide", 2L);
            }
        });
    }
}
