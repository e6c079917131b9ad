/*
 * A package-private Marker implementation that declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Marker;

class DefaultFilterMarker implements Marker {
}
