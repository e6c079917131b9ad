/*
 * Compares two Equatable values by calling equals on the second argument.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.system.array.Equatable;

/**
 * Boolean equals helper
 */
class ObjectEquality {
  public static <T extends Equatable<T>> boolean valuesEqual(T object, T other) {
    return other.equals(object);
  }
}
