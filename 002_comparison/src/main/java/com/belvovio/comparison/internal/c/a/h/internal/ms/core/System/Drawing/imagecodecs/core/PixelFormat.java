package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

/**
 * Matrix pixel formats.
 */
public final class PixelFormat extends
        /* Enum. */
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    static {
        /* Register enum. */
        register(new SimpleEnum(PixelFormat.class, Integer.class) {
            {
                /* Grayscale pixel format. */
                addConstant("Grayscale", 0);

                /* 24 bit per pixel BGR channels. */
                addConstant("BGR", 1);

                /* 24 bit per pixel RGB channels. */
                addConstant("RGB", 2);

                /* YCbCr pixel format. */
                addConstant("YCbCr", 3);

                /* Four channels CMYK pixel format. */
                addConstant("CMYK", 4);

                /* Four channels YCCK pixel format. */
                addConstant("YCCK", 5);
            }
        });
    }

    /**
     * Prevents a default instance of the «PixelFormat» class from being created.
     */
    private PixelFormat() {
    }
}
