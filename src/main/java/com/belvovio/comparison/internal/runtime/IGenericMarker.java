/*
 * Empty generic interface with one type parameter and no methods.
 */
package com.belvovio.comparison.internal.runtime;

public interface IGenericMarker<T> {
}
