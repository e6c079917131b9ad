/*
 * Curve and drawable that also returns a ControlPoint array and a RationalSurface.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface RuledSurface extends CurveBase, DrawableEntity {

    ControlPoint[] getControlPoints();

    RationalSurface getPlanarSurface();
}
