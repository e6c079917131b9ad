/*
 * Parametric subtype that returns one double through getWeightValue; CompositeCurve extends it.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface WeightedCurve extends Parametric {

    double getWeightValue();
}
