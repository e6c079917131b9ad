package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.codec.imaging.graphics.ImageFormat;

/// <summary>
/// Represents WebP image loading options.
/// </summary>
public class WebpInfo extends ExportOptionsBase {
    /// <summary>
    /// true if image has alpha.
    /// </summary>
    private boolean alpha;

    /// <summary>
    /// Quality of canvas.
    /// </summary>
    private float quality;

    /// <summary>
    /// Color depth.
    /// </summary>
    private int colorDepth;

    /// <summary>
    /// Duration of animation.
    /// </summary>
    private long duration;

    /// <summary>
    /// Specifies number of loops.
    /// </summary>
    private int loopCount;

    /// <summary>
    /// Data in webp.
    /// </summary>
    private byte[] data;

    /// <summary>
    /// Gets the information about image format.
    /// </summary>
    @Override
    public ImageFormat Format() {
        // Only the format and the getters differ from ExportOptionsBase.
        return ImageFormat.Webp;
    }

    /**
     * Gets a value indicating whether image has alpha.
     */
    public final boolean hasAlpha() {
        // False until the field is assigned, as with the other numeric fields here, which read 0.
        return alpha;
    }

    /// <summary>
    /// Gets quality of canvas.
    /// </summary>
    public final float getQuality() {
        return this.quality;
    }

    /// <summary>
    /// Gets color depth, bit per channel.
    /// </summary>
    public final int getColorDepth() {
        return this.colorDepth;
    }

    /// <summary>
    /// Gets duration of animation.
    /// </summary>
    public final long getDuration() {
        return this.duration;
    }

    /// <summary>
    /// Gets number loops.
    /// </summary>
    public int getLoopCount() {
        return this.loopCount;
    }

    /// <summary>
    /// Gets raw data of webp.
    /// </summary>
    public byte[] getData() {
        // Returns the stored array itself, so a caller's edits alter this instance's data. It is
        // null until assigned.
        return this.data;
    }

    /// <summary>
    /// Gets a value indicating whether image can be previewed.
    /// </summary>
    @Override
    public boolean isPreviewable() {
        // Always true for WebP.
        return true;
    }
}
