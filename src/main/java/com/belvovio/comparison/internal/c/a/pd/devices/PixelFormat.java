package com.belvovio.comparison.internal.c.a.pd.devices;

/// <summary>
/// Specifies the format of the color data for each pixel in the image.
/// </summary>
public enum PixelFormat {
    /**
     * Codes follow declaration order, from 0 for Default to 4.
     */
    Default(0),
    Format24bpp(1),
    Format8bpp(2),
    Format4bpp(3),
    Format1bpp(4);

    private final int value;

    private PixelFormat(int value) {
        this.value = value;
    }
}
