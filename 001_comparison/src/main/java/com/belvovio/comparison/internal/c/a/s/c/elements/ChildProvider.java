/*
 * Lets an implementer hand out its shape properties container through one accessor.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public interface ChildProvider {
    ShapePropertiesContainer getShapeProperties();
}
