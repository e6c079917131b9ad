/*
 * Color models that each PixelFormat factory tags its instance with.
 */
package com.belvovio.comparison.internal.imaging;

public enum ColorModel2 {
    Grayscale, Bgr, Rgb, YCbCr, Cmyk, Ycck, CieLab,
}
