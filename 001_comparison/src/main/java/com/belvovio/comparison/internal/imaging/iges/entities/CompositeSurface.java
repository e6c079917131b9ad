/*
 * Combines the weight, Curve2 and axis-point members, and returns an array of CompositeCurve
 * through getSurfaces.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface CompositeSurface extends WeightedPoint, Curve2, ParametricPoint {

    CompositeCurve[] getSurfaces();
}
