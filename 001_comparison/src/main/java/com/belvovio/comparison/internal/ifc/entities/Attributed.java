/*
 * Adds no members; any type extending it is also an IfcGeometryBase entity.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Attributed extends IfcGeometryBase {
}
