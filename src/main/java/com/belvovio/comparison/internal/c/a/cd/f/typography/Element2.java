package com.belvovio.comparison.internal.c.a.cd.f.typography;

/**
 * Marker interface for text elements.
 */
public interface Element2 {
}
