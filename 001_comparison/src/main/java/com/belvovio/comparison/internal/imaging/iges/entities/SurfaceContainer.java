/*
 * Empty CurveContainer subtype; only getCurves applies to implementers.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface SurfaceContainer extends CurveContainer {
}
