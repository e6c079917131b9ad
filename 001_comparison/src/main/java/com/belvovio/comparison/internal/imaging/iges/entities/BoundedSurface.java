/*
 * Returns a parameter domain as a HomogeneousPoint and an underlying SurfaceOfRevolution,
 * alongside the Curve2 array that CurveContainer's getCurves returns.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public interface BoundedSurface extends CurveContainer {
    HomogeneousPoint getParameterDomain();

    SurfaceOfRevolution getUnderlyingSurface();
}
