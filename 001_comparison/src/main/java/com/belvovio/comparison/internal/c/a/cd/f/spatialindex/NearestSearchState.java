/*
 * Holds the mutable best-so-far point, node, distance and depth for a nearest-neighbour search.
 */
package com.belvovio.comparison.internal.c.a.cd.f.spatialindex;

import com.belvovio.comparison.internal.imaging.Vector3D;

public class NearestSearchState {
    Vector3D nearestPoint;
    double minDistance = Double.MAX_VALUE;
    SpatialNode nearestNode;
    int depth;
}
