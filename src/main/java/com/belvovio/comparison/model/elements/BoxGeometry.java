/*
 * Adds no members; it combines ShapeBounds with the BaseElement marker.
 */
package com.belvovio.comparison.model.elements;

public interface BoxGeometry extends ShapeBounds, BaseElement
{
}
