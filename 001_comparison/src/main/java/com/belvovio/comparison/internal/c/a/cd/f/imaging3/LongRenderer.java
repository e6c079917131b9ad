package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;

/// <summary>
/// Specifies methods for image rasterization.
/// </summary>
public interface LongRenderer extends Renderer {
    /// <summary>
    /// Performs image rasterization.
    /// </summary>
    /// <param name="clip">Visible image part.</param>
    /// <param name="mask">Source scanlines.</param>
    /// <param name="min">First pixel in scanline.</param>
    /// <param name="max">Penultimate pixel in scanline.</param>
    void render(Rect clip, long[] mask, Point2 min, Point2 max);
}
