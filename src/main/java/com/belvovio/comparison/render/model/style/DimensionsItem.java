package com.belvovio.comparison.render.model.style;

/**
 * Width and height of an item.
 */
public interface DimensionsItem extends StyleInfo
{
    double getWidth();

    double getHeight();
}
