package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

/// <summary>
/// Represents a collection of graphical primitives.
/// </summary>
public interface BoundedCollection {
    /// <summary>
    /// Gets the array of primitives.
    /// </summary>	
    Bounded[] getItems();
}
