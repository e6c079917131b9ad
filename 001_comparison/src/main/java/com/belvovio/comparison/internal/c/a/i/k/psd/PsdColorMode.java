/*
 * Declares the PSD color modes as short constants and registers them with the base enum support
 * through a nested EnumConstantWrapper, under names from Bitmap to Lab. No constant uses 5 or 6,
 * so the values jump from CMYK at 4 to MULTICHANNEL at 7, and the registered numbers match the
 * constants one for one.
 */
package com.belvovio.comparison.internal.c.a.i.k.psd;

import com.belvovio.comparison.internal.c.a.i.core.EnumBase;

/**
 * Specifies the color mode of an image.
 */
public final class PsdColorMode extends EnumBase {
    public static final short BITMAP = 0;
    public static final short GRAYSCALE = 1;
    public static final short INDEXED = 2;
    public static final short RGB = 3;
    public static final short CMYK = 4;
    public static final short MULTICHANNEL = 7;
    public static final short DUOTONE = 8;
    public static final short LAB = 9;

    static {
        register(new ColorModeEnum());
    }

    private PsdColorMode() {
    }

    private static final class ColorModeEnum extends EnumConstantWrapper {
        ColorModeEnum() {
            super(PsdColorMode.class, Short.class);
            addConstant("Bitmap", 0L);
            addConstant("Grayscale", 1L);
            addConstant("Indexed", 2L);
            addConstant("Rgb", 3L);
            addConstant("Cmyk", 4L);
            addConstant("Multichannel", 7L);
            addConstant("Duotone", 8L);
            addConstant("Lab", 9L);
        }
    }
}
