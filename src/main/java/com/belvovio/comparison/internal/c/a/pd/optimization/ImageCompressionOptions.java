/*
 * Read-only holder of image compression settings; since no setters exist, every instance reports
 * the defaults here: quality 100, maximum resolution 6000, no resizing and no compression.
 */
package com.belvovio.comparison.internal.c.a.pd.optimization;

public class ImageCompressionOptions
{
    /**
     * Quality and resolution are plain ints, and nothing in this class checks their range.
     */
    private int imageQuality = 100;
    private int maxResolution = 6000;
    // ImageCompressionVersion "Standard"
    private int version = 0;
    private boolean resizeImages = false;
    /**
     * Version and encoding are kept as int codes rather than the registered constant types.
     */
    private boolean compressImages = false;
    // ImageEncoding "Unchanged"
    private int encoding = 0;

    public final boolean getCompressImages() {
        return compressImages;
    }

    public final boolean getResizeImages() {
        return resizeImages;
    }

    public final int getImageQuality() {
        return imageQuality;
    }

    public final int getMaxResolution() {
        return maxResolution;
    }

    public final int getVersion() {
        return version;
    }

    public final int getEncoding() {
        return encoding;
    }
}
