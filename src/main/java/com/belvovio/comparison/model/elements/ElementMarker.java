package com.belvovio.comparison.model.elements;

/**
 * A marker interface extending {@link BaseElement}.
 */
public interface ElementMarker extends BaseElement
{
}
