/*
 * Adds no members; only createDrawables is inherited from DrawableEntity.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface VectorEntity extends DrawableEntity {
}
