package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.codec.imaging.graphics.ImageFormat;

/// <summary>
/// Represents APS group of images export options.
/// </summary>
public class ApsGroupInfo extends ExportOptionsBase {
    /// <summary>
    /// Gets the information about image format.
    /// </summary>
    @Override
    public ImageFormat Format() {
        // Only the format is overridden; everything else comes from ExportOptionsBase.
        return ImageFormat.ApsGroup;
    }
}
