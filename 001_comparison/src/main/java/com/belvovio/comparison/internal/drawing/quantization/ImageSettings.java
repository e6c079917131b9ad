package com.belvovio.comparison.internal.drawing.quantization;

import java.awt.Color;

/// <summary>
/// Specifies encoding settings for both: read and write operations
/// </summary>
public class ImageSettings {

    /// <summary>
    /// Supporting settings
    /// </summary>
    private int dataRecoveryMode;

    /// <summary>
    /// Supporting settings
    /// </summary>
    public int getDataRecoveryMode() {
        // Never assigned in this class, so it stays 0.
        return dataRecoveryMode;
    }

    /// <summary>
    /// Background color as ARGB, white by default
    /// </summary>
    private int backgroundColor = ColorConverter.toArgb(Color.WHITE);

    /// <summary>
    /// Supporting settings
    /// </summary>
    public int getBackgroundColor() {
        // Defaults to opaque white as ARGB, 0xFFFFFFFF, and has no setter here.
        return backgroundColor;
    }

    /// <summary>
    /// Constructor
    /// </summary>
    public ImageSettings() {
    }
}
