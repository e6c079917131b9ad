/*
 * Registers five named compression types with the EnumBase registry, each bound to a fixed value
 * from 0 to 4. The class cannot be instantiated.
 */
package com.belvovio.comparison.internal.c.a.pd.devices;

/**
 * Defines the type of image compression.
 */

public final class CompressionType extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {

    static {
        register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(
                CompressionType.class, Integer.class) {
            {
                addConstant("LZW", 0L);
                addConstant("CCITT4", 1L);
                addConstant("CCITT3", 2L);
                addConstant("RLE", 3L);
                // None is numbered 4 and comes last, so the value 0 maps to LZW, not to no
                // compression.
                addConstant("None", 4L);
            }
        });
    }

    /**
     * Private constructor intended to forbid instantiation.
     */
    private CompressionType() {
    }
}
