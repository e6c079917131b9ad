/*
 * Declares the ValueMarker interface, which has no methods to implement.
 */
package com.belvovio.comparison.internal.engine.core.model.format.tagging;

public interface ValueMarker {
}
