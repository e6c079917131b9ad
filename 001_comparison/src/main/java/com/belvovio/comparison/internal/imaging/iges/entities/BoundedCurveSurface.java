/*
 * Joins Curve2 with CurveContainer, adding getCurves to the curve accessors with no members of its
 * own.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface BoundedCurveSurface extends Curve2, CurveContainer {
}
