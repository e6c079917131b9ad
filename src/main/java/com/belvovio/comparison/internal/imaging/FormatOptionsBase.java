package com.belvovio.comparison.internal.imaging;

/**
 * Marker interface.
 */
public interface FormatOptionsBase {
}
