package com.belvovio.comparison.internal.c.a.s.c.elements;

/// <summary>
/// Provides access to the shape properties value.
/// </summary>
public interface ShapePropertiesProvider {
    // Properties 
    /// <summary>
    /// Gets the shape properties value.
    /// </summary>
    AlphaValue getShapeProperties();

}
