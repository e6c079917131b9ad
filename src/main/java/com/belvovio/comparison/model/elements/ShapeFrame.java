/*
 * Adds no members; it is ShapeBounds marked as a BaseElement.
 */
package com.belvovio.comparison.model.elements;

public interface ShapeFrame extends ShapeBounds, BaseElement
{
}
