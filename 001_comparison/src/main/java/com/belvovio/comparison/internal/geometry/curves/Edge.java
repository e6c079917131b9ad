package com.belvovio.comparison.internal.geometry.curves;

import com.belvovio.comparison.internal.imaging.Vector3D;

/**
 * Connects two 3D points and carries an attached payload.
 */
public class Edge {

    /**
     * Endpoints are public and mutable, and changing them after addEdge leaves EdgeGraph's index
     * pointing at the old keys.
     */
    public Vector3D start;
    public Vector3D end;
    public Object payload;

    public Edge(Vector3D start, Vector3D end, Object payload) {
        this.start = start;
        this.end = end;
        this.payload = payload;
    }
}
