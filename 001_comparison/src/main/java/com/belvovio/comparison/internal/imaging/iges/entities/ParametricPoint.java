/*
 * Parametric subtype that also returns an axis point as a HomogeneousPoint.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public interface ParametricPoint extends Parametric {

    HomogeneousPoint getAxisPoint();
}
