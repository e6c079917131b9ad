package com.belvovio.comparison.render.model.style;

/**
 * Width and height of a shape or cell.
 */
public interface BoundingSizeItem extends StyleInfo
{
    void setWidth(double value);

    void setHeight(double value);
}
