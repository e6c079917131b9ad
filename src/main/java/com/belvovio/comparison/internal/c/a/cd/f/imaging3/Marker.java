package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

/// <summary>
/// Marker interface without members.
/// </summary>
public interface Marker {
}
