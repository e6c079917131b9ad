/*
 * Groups ImageFormat2 constants; the Bitmap group feeds getBitmapFormats.
 */
package com.belvovio.comparison.internal.imaging;

public enum FormatCategory {
    CAD,
    BIM,
    Bitmap,
    Vector
}
