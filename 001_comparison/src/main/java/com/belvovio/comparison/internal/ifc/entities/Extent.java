/*
 * Placed entity with x, y and z doubles, a type separate from Coordinate.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Extent extends Placed {
    double getX();

    double getY();

    double getZ();
}
