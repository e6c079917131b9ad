package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.Rect;

/// <summary>
/// Provides bounds of page or drawing.
/// </summary>
public interface BoundsProvider {
    /// <summary>
    /// Gets the destination bounds.
    /// </summary>
    Rect getBounds();

    /// <summary>
    /// Gets the horizontal offset.
    /// </summary>
    int getOffsetX();

    /// <summary>
    /// Gets the vertical offset.
    /// </summary>
    int getOffsetY();
}
