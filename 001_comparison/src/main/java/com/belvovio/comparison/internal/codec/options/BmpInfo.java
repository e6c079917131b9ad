package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.codec.imaging.graphics.ImageFormat;
import com.belvovio.comparison.internal.codec.imaging.graphics.ResolutionSetting;

/**
 * Represents Bmp image loading options.
 */
public class BmpInfo extends ExportOptionsBase {
    private long compression = 0;
    /**
     * These defaults match the 96 x 96 output settings set in the constructor, so the deprecated
     * getters agree with them.
     */
    private double horizontalResolution = 96;
    private double verticalResolution = 96;
    private int bitsPerPixel = 32;

    /**
     * Initializes a new instance of the {@link BmpInfo} class.
     */
    public BmpInfo() {
        // Output settings start at 96 dpi on both axes, matching the resolution fields.
        setOutputSettings(new ResolutionSetting(96.0, 96.0));
    }

    /**
     * Gets the information about image format.
     */
    @Override
    public ImageFormat Format() {
        return ImageFormat.Bmp;
    }

    /**
     * Gets the bits per pixel value.
     */
    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    /**
     * Gets the compression value.
     */
    public long getCompression() {
        return compression;
    }

    /**
     * Gets the horizontal resolution of image.
     */
    @Deprecated
    public double getHorizontalResolution() {
        // Reads the field default of 96, not the current output settings.
        return horizontalResolution;
    }

    /**
     * Gets the vertical resolution of image.
     */
    @Deprecated
    public double getVerticalResolution() {
        return verticalResolution;
    }

    /**
     * Gets a value indicating whether image can be previewed.
     */
    @Override
    public boolean isPreviewable() {
        return true;
    }
}
