/*
 * Marker interface with no methods, passed to drawable factories.
 */
package com.belvovio.comparison.internal.iges.transform;

public interface IMarker {
}
