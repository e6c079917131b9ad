package com.belvovio.comparison.internal.c.a.cd.f.typography;

/**
 * Marker interface for drawable objects.
 */
public interface Drawable {
}
