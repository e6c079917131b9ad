/*
 * Single-method contract that returns an array of Curve2 through getCurves.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface CurveContainer {

    Curve2[] getCurves();

}
