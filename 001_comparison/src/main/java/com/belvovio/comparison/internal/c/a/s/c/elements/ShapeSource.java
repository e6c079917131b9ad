/*
 * Lets callers fetch a shape's body as a NumericDataSource.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public interface ShapeSource
{
    NumericDataSource getBody();
}
