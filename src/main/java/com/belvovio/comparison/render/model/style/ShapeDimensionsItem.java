package com.belvovio.comparison.render.model.style;

/**
 * Height and width taken from a page size.
 */
public interface ShapeDimensionsItem extends StyleInfo
{
}
