package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.Rect;

/// <summary>
/// Represents the bounds of graphical primitive or collection.
/// </summary>
public interface Bounded extends ColorPalette {
    /// <summary>
    /// Gets the border bounds of graphical region.
    /// </summary>	
    Rect getBounds();
}
