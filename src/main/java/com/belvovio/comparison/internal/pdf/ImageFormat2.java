/*
 * Ten image format choices, each holding an int code from 0 through 9 in declaration order.
 */
package com.belvovio.comparison.internal.pdf;

public enum ImageFormat2 {
    Bmp(0),
    Jpeg(1),
    Gif(2),
    Png(3),
    Tiff(4),
    Emf(5),
    Dicom(6),
    MemoryBmp(7),
    Wmf(8),
    Exif(9);

    private final int value;

    ImageFormat2(int value) {
        this.value = value;
    }
}
