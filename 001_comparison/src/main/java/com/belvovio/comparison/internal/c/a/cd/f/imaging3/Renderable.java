package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.Rect;

/// <summary>
/// Specifies methods for image rasterization.
/// </summary>
public interface Renderable {
    /// <summary>
    /// Performs image rasterization.
    /// </summary>
    /// <param name="clip">Visible image part.</param>
    void render(Rect clip);
}
