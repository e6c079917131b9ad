/*
 * Exposes an object's shape properties and up/down bars to callers.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public interface ShapeStyleProvider {

    ShapePropertiesContainer getShapeProperties();

    UpDownBars getUpDownBars();

}
