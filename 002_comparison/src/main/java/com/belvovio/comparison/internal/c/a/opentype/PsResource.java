package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Adds no members to FontSource.
 */
public interface PsResource extends FontSource {
}
