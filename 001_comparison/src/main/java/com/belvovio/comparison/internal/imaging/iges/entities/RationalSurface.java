/*
 * Returns a double weight and a knot vector as a HomogeneousPoint, beside the inherited getCurves
 * and createDrawables.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public interface RationalSurface extends CurveContainer, DrawableEntity {

    double getRationalWeight();

    HomogeneousPoint getKnotVector();

}
