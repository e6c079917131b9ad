/*
 * Joins CurveContainer, DrawableEntity and ParametricPoint without adding members.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface ParametricSurface extends CurveContainer, DrawableEntity, ParametricPoint {
}
