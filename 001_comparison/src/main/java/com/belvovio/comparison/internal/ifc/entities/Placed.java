/*
 * Typed entity carrying a Placement2, shared by Coordinate, Extent, Size2D and others.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Placed extends IfcTypedEntity {
    Placement2 getPlacement();
}
