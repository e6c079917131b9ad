/*
 * Registers four named color-depth constants with the shared EnumBase registry, each bound to a
 * fixed numeric value. The private constructor blocks instantiation.
 */
package com.belvovio.comparison.internal.c.a.pd.devices;

/**
 * Color depth options.
 */

public final class ColorDepth extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {

    static {
        // The static initializer calls register once, when the class is first initialized.
        register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(
                ColorDepth.class, Integer.class) {
            {
                addConstant("Default", 0L);
                addConstant("Format8bpp", 1L);
                addConstant("Format4bpp", 2L);
                addConstant("Format1bpp", 3L);
            }
        });
    }

    /**
     * Private constructor intended to forbid instantiation.
     */
    private ColorDepth() {
    }
}
