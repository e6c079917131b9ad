package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.cd.f.imaging3.BoundsProvider;

/**
 * Single accessor that supplies a BoundsProvider to callers.
 */
interface GeometryProvider {
    BoundsProvider getBoundsProvider();
}
