/*
 * Single-method predicate that accepts or rejects a value of type T.
 */
package com.belvovio.comparison.internal.layout5;

public abstract interface Filter<T>
{
  public abstract boolean accept(T paramT);
}
