package com.belvovio.comparison.internal.pdf.internal.imaging;

import com.belvovio.comparison.internal.pdf.ImageFormat2;

/**
 * Stand-in for the PDF engine's image save options, which stand nowhere in the tree: the format a
 * rendered page is written in, and the JPEG quality from 0 to 100 (-1 when none is given).
 */
public final class ImageSaveOptions {
    private final ImageFormat2 format;
    private final int quality;

    public ImageSaveOptions(ImageFormat2 format) {
        this(format, -1);
    }

    public ImageSaveOptions(ImageFormat2 format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    public ImageFormat2 getFormat() {
        return format;
    }

    public int getQuality() {
        return quality;
    }
}
