package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.codec.imaging.graphics.ImageFormat;

/// <summary>
/// Represents Universal 3D vector image loading options.
/// </summary>
public class U3dInfo extends ExportOptionsBase {
    /// <summary>
    /// Gets the information about image format.
    /// </summary>
    @Override
    public ImageFormat Format() {
        // Only the format and the vector flag differ from ExportOptionsBase.
        return ImageFormat.U3D;
    }

    /**
     * Gets a value indicating whether this instance is vector image.
     */
    @Override
    public boolean isVector() {
        // Always true for U3D, overriding the isVector value from ExportOptionsBase.
        return true;
    }
}
