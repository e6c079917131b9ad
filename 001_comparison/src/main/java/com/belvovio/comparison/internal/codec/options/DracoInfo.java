package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.codec.imaging.graphics.ImageFormat;

/**
 * Represents Draco 3D mesh and point cloud compression format export options.
 */
public class DracoInfo extends ExportOptionsBase {
    /**
     * Gets the information about image format.
     */
    @Override
    public ImageFormat Format() {
        // Only the format and the vector flag are overridden.
        return ImageFormat.Draco;
    }

    /**
     * Gets a value indicating whether this instance is vector image.
     */
    @Override
    public boolean isVector() {
        // Always true for Draco, overriding the isVector value from ExportOptionsBase.
        return true;
    }
}
