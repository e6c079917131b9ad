/*
 * Marker subtype holding x and y doubles and a target geometry entity.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface TransformedPoint extends BaseMarker {
    double getX();

    double getY();

    IfcGeometryBase getTarget();
}
