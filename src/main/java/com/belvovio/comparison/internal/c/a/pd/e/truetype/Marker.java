package com.belvovio.comparison.internal.c.a.pd.e.truetype;

/// <summary>
/// Represents marker objects
/// </summary>
interface Marker {
}
