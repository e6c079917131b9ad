/*
 * Registers integer constants Foreground 0, Background 1 and UserColor 2 with EnumBase when the
 * class loads; the private constructor blocks instantiation.
 */
package com.belvovio.comparison.internal.gradient;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ColorSource extends EnumBase {
    static {
        register(new EnumDefinition(ColorSource.class, Integer.class) {
            {
                addConstant("Foreground", 0L);
                addConstant("Background", 1L);
                addConstant("UserColor", 2L);
            }
        });
    }


    private ColorSource() {
    }
}
