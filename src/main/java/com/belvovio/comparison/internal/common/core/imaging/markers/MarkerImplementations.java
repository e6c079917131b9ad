/*
 * Groups two private nested Marker implementations that declare no members of their own.
 */
package com.belvovio.comparison.internal.common.core.imaging.markers;

import com.belvovio.comparison.internal.imaging.Marker;

public class MarkerImplementations {
    private static class FirstMarker implements Marker {
    }

    private static class SecondMarker implements Marker {
    }
}
