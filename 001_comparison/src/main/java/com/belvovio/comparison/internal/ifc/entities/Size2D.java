/*
 * Placed entity exposing y and x doubles, declared in that order.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Size2D extends Placed {
    double getY();

    double getX();
}
