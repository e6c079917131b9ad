/*
 * RatioBase entity exposing x, y and z doubles.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface Ratio extends RatioBase {
    double getX();

    double getY();

    double getZ();
}
