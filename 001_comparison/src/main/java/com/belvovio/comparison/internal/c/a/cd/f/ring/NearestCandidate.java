/*
 * Holds the best ray hit that findNearestEdge has found; distance starts above any real hit.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ring;

import com.belvovio.comparison.internal.imaging.Vector3D;

class NearestCandidate {
    double distance = Double.MAX_VALUE;
    Vector3D point;
    VertexNode edge;
    int index;
}
