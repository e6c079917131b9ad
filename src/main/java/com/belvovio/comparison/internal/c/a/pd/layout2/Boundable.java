package com.belvovio.comparison.internal.c.a.pd.layout2;

/// <summary>
/// Defines a bounds check for an element.
/// </summary>
public interface Boundable {
    /// <summary>
    /// Determines if the object fits within the given bounds.
    /// </summary>
    /// <param name="width">The width to fit within.</param>
    /// <param name="height">The height to fit within.</param>
    /// <returns><b>true</b> if the object fits within the given bounds, <b>false</b> otherwise.</returns>
    boolean fitsWithin(double width, double height);
}
