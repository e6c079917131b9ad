/*
 * Joins CurveContainer and ParametricPoint, adding no members.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface TrimmedSurface extends CurveContainer, ParametricPoint {
}
