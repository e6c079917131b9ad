/*
 * Type-only pairing of a container type with the entity type it holds, declaring no methods.
 */
package com.belvovio.comparison.internal.imaging;

public interface EntityLayout<TLayout extends EntityContainer<TEntity>, TEntity extends Entity> {
}
