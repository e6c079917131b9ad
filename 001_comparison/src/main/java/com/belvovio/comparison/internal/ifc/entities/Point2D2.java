/*
 * Placed entity exposing only x and y doubles beyond its inherited placement.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Point2D2 extends Placed {
    double getX();

    double getY();
}
