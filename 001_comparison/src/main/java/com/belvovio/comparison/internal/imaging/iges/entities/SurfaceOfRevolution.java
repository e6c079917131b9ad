/*
 * Curve2 and DrawableEntity that also returns an axis as a HomogeneousPoint.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public interface SurfaceOfRevolution extends Curve2, DrawableEntity {

    HomogeneousPoint getSurfaceAxis();

}
