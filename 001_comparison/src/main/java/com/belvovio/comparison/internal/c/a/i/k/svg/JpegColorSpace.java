/*
 * Lists the JPEG color spaces as int constants from 0 to 4 and registers them by display name
 * through a nested EnumConstantWrapper, so the base enum support can map a value such as 1 to the
 * name YCbCr.
 */
package com.belvovio.comparison.internal.c.a.i.k.svg;

import com.belvovio.comparison.internal.c.a.i.core.EnumBase;

public final class JpegColorSpace extends EnumBase {
    public static final int GRAYSCALE = 0;
    public static final int YCBCR = 1;
    public static final int CMYK = 2;
    public static final int YCCK = 3;
    public static final int RGB = 4;

    static {
        register(new JpegColorSpaceEnum());
    }

    private JpegColorSpace() {
    }

    private static final class JpegColorSpaceEnum extends EnumConstantWrapper {
        JpegColorSpaceEnum() {
            super(JpegColorSpace.class, Integer.class);
            addConstant("Grayscale", 0L);
            addConstant("YCbCr", 1L);
            addConstant("Cmyk", 2L);
            addConstant("Ycck", 3L);
            addConstant("Rgb", 4L);
        }
    }
}
