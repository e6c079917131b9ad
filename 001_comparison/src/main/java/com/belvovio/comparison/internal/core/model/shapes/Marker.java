/*
 * Implements IMarker with no fields or methods of its own.
 */
package com.belvovio.comparison.internal.core.model.shapes;

public class Marker implements IMarker {
}
