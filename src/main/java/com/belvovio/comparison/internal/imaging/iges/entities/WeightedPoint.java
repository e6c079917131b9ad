/*
 * Parametric subtype that returns one double through getWeight; CompositeSurface extends it.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface WeightedPoint extends Parametric {
    double getWeight();
}
