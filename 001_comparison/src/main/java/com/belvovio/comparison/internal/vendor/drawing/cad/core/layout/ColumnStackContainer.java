/*
 * Lays shapes out left to right in a single row instead of top to bottom. Each added shape goes
 * after the combined widths of the earlier shapes, and the content height is that of the tallest
 * child, with no margins added.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.core.layout;

import com.belvovio.comparison.internal.c.a.cd.f.shapes2.Padding;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.shapes.Shape2;
import com.belvovio.comparison.internal.render.commands.Vector2;

public class ColumnStackContainer extends StackContainer
{
    
    public ColumnStackContainer(float width, Padding margin, ContentSource rule)
    {
        super(width, margin, rule);
    }
    
    @Override
    public Shape2 addShape(Shape2 shape)
    {
        // The x offset is taken before super.addShape adds the shape, so sumWidths covers only
        // earlier children. The position set afterwards replaces the stacked and aligned one, and
        // y is the content top plus the shape's own height.
        float sumWidths = getContentBounds().getLeft() + sumWidths();
        Shape2 result = super.addShape(shape);
        result.copyPositionTo(new Vector2(sumWidths, getContentBounds().getTop() + result.getBounds().getHeight()).rounded());
        return result;
    }
    
    @Override
    public float getContentHeight()
    {
        float result = 0;
        for (Shape2 shape : this)
        {
            result = shape.getBounds().getHeight() > result ? shape.getBounds().getHeight() : result;
        }
        return result;
    }
}
