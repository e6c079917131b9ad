/*
 * Joins Curve2 with CurveContainer without adding members.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface GeometryEntity extends Curve2, CurveContainer {
}
