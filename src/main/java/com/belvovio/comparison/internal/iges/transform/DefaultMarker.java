/*
 * Marker implementation with no members of its own.
 */
package com.belvovio.comparison.internal.iges.transform;

class DefaultMarker implements IMarker {
}
