/*
 * A final class whose only member is NullMarker, a private Marker with no members.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Marker;

public final class MarkerHolder
{
    private static class NullMarker implements Marker
    {
    }
}
