/*
 * Vertical stack that adds spacing between children when reporting height, and moves each new
 * shape vertically by its own height after the base placement.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.core.layout;

import com.belvovio.comparison.internal.c.a.cd.f.shapes2.Padding;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.shapes.Shape2;

public class SpacedStackContainer extends StackContainer
{
    protected float spacing;
    
    public SpacedStackContainer(float width, Padding margin, ContentSource rule)
    {
        super(width, margin, rule);
    }
    
    @Override
    public float getContentHeight()
    {
        // With three children and spacing 4, the height is the base height plus 2 × 4 = 8. An
        // empty stack reports 0, margins included.
        return size() > 0 ? super.getContentHeight() + (size() - 1) * spacing: 0;
    }
    
    
    @Override
    public Shape2 addShape(Shape2 shape)
    {
        Shape2 result = super.addShape(shape);
        result.shiftVertical(result.getBounds().getHeight());
        
        return result;
    }
}
