/*
 * Placed entity exposing x, y and z doubles alongside its inherited Placement2.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Coordinate extends Placed {
    double getX();

    double getY();

    double getZ();
}
