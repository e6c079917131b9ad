/*
 * Registers the image compression constants LZW, CCITT3, CCITT4, Rle and None, with Integer values
 * 2 through 6, in a static initializer.
 */
package com.belvovio.comparison.internal.vendor.engine.html.rendering.image;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 * Image compression algorithm.
 */
public final class Compression extends Enum {
    static {
        register(new Enum.SimpleEnum(Compression.class, Integer.class) {
            {
                // Lempel-Ziv-Welch compression algorithm
                addConstant("LZW", 2L);
                addConstant("CCITT3", 3L);
                addConstant("CCITT4", 4L);
                addConstant("Rle", 5L);
                addConstant("None", 6L);
            }
        });
    }

    /**
     * The private constructor keeps the type from being instantiated elsewhere; it only carries
     * registered constants.
     */
    private Compression() {
    }
}
