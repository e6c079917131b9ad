/*
 * Generic type tag bound to an Entity subtype, declaring no methods.
 */
package com.belvovio.comparison.internal.imaging;

public interface TypedEntity<T extends Entity> {
}
