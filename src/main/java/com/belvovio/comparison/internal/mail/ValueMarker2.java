package com.belvovio.comparison.internal.mail;

/**
 * Marker subclass with no members; SharedMarkers holds one instance.
 */
class ValueMarker2 extends BaseMarker {
}
