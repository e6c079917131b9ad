package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.codec.imaging.graphics.ImageFormat;

/**
 * Represents DWFX (Design Web Format XPS) vector image loading options.
 */
public class DwfxInfo extends DwfInfo {
    /**
     * Gets the information about image format.
     */
    @Override
    public ImageFormat Format() {
        // Inherits the DwfInfo merge options and page-count clamp; only the format differs.
        return ImageFormat.Dwfx;
    }
}
