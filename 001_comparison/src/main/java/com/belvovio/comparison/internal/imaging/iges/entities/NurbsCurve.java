/*
 * Adds a knot vector as a HomogeneousPoint and a two-dimensional double control grid to the Curve2
 * contract.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

public interface NurbsCurve extends Curve2, Parametric {

    HomogeneousPoint getKnotVector();

    double[][] getControlGrid();
}
