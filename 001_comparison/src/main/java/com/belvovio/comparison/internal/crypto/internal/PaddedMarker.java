/*
 * Marker type whose constructor accepts a line length but keeps nothing.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class PaddedMarker extends MarkerBase {

    public PaddedMarker(int lineLength) {
    }
}
