/*
 * Empty parent interface extended by NurbsCurve, ParametricPoint, WeightedCurve and WeightedPoint.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface Parametric {
}
