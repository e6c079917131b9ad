/*
 * Lets a caller read a shape value, typed BooleanValue5, from any implementing element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public interface ShapeProvider {
    BooleanValue5 getShape();
}
