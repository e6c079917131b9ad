/*
 * Joins DrawableEntity and CurveContainer with no members of its own.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface SweptEntity extends DrawableEntity, CurveContainer{
}
