package com.belvovio.comparison.internal.loading;

/**
 * Marker interface for engine settings
 */
public interface Configurable {
}
