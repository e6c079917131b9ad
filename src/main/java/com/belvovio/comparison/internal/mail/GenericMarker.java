package com.belvovio.comparison.internal.mail;

/**
 * Generic marker with no members; SharedMarkers holds seven instances typed Object.
 */
class GenericMarker<T> extends BaseMarker {
}
