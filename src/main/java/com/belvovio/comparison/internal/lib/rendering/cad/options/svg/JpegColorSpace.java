package com.belvovio.comparison.internal.lib.rendering.cad.options.svg;

/**
 * Specifies the color space of the image
 */
public enum JpegColorSpace {
    /**
     * Reordering these constants changes their ordinal values.
     */
    Grayscale,
    YCbCr,
    Cmyk,
    Ycck,
    Rgb
}
