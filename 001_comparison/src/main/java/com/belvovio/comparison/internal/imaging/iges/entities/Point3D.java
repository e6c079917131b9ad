/*
 * Curve2 subtype that exposes three double coordinates through getX, getY and getZ.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface Point3D extends Curve2 {

    double getX();

    double getY();

    double getZ();
}
