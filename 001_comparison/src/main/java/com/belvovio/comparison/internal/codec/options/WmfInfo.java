package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.codec.imaging.graphics.ImageFormat;

/**
 * Represents Windows meta file image loading options.
 */
public class WmfInfo extends ExportOptionsBase {
    private int defaultDepth = 32;

    /**
     * Gets the information about image format.
     */
    @Override
    public ImageFormat Format() {
        // Only the format is overridden; other options come from ExportOptionsBase.
        return ImageFormat.Wmf;
    }
}
