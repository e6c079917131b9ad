/*
 * Declares the Marker interface, which defines no methods or constants.
 */
package com.belvovio.comparison.internal.engine.core.model.format.markers;

public interface Marker {
}
