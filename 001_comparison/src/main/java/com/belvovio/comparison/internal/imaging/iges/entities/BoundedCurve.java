/*
 * Joins Curve2 and DrawableEntity, so implementers supply both the curve accessors and
 * createDrawables.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface BoundedCurve extends Curve2, DrawableEntity {
}
