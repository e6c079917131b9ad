package com.belvovio.comparison.internal.c.a.s.c.elements;

/**
 * Declares a single method that gives callers a ScaleValue without their needing to know the
 * implementing class.
 */
public interface ShapePropertiesProvider2 {

    ScaleValue getShapeProperties();
}
