/*
 * Base for containers that stack child shapes vertically within a fixed width. addShape places
 * each new child at the content left, below the summed heights of earlier children, then applies
 * the container's alignment. getBounds reports the fixed width and a height from getContentHeight,
 * which subclasses override. Moving the container moves every child by the same offset, and
 * copyPositionTo goes through that same move.
 */
package com.belvovio.comparison.internal.vendor.drawing.cad.core.layout;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.shapes2.Padding;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.shapes.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.shapes2.ShapeGroup;
import com.belvovio.comparison.internal.c.a.cd.f.shapes2.TextShape;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;

public abstract class StackContainer extends ShapeGroup
{
    /**
     * alignment starts at 0, so children are left aligned unless a subclass changes the field.
     */
    protected StackContainer(float width, Padding margin, ContentSource rule)
    {
        this.width = width;
        this.copyMarginsTo(margin);
        this.rule = rule;
        this.alignment = 0;
    }
    
    protected float width;
    
    protected ContentSource rule;
    
    protected int alignment;
    
    @Override
    public Border getBounds()
    {
        return new Border(this.width, getContentHeight());
    }
    
    public float getContentHeight()
    {
        // Children's heights plus the top and bottom margins: children of 10 and 20 with margins
        // of 5 and 5 give 40.
        return sumHeights() + getMargins().getTop() + getMargins().getBottom();
    }
    
    public float sumHeights()
    {
        float result = 0;
        for (Shape2 shape : this)
        {
            result += shape.getBounds().getHeight();
        }
        return result;
    }
    
    public float sumWidths()
    {
        float result = 0;
        for (Shape2 shape : this)
        {
            result += shape.getBounds().getWidth();
        }
        return result;
    }
    
    // 0 = left, 1 = centered, 2 = right, 3 = left with text rewrapped to the content width
    public void alignChild(Shape2 child, int alignment)
    {
        Box contentBounds = getContentBounds();
        switch (alignment)
        {
            case 0:
                child.copyPositionTo(new Vector2(contentBounds.getLeft(), child.getPosition().getY()));
                break;
            
            case 1:
                // Centering splits the leftover width: a 40-wide child in a 100-wide area starting
                // at 10 lands at x = 10 + 30 = 40.
                child.copyPositionTo(new Vector2(contentBounds.getLeft() + (contentBounds.getWidth() - child.getBounds().getWidth()) / 2f, child.getPosition().getY()));
                break;
            
            case 2:
                // A child wider than the content area gets a negative offset and extends past the
                // left edge.
                child.copyPositionTo(new Vector2(contentBounds.getLeft() + (contentBounds.getWidth() - child.getBounds().getWidth()), child.getPosition().getY()));
                break;
            case 3:
                child.copyPositionTo(new Vector2(contentBounds.getLeft(), child.getPosition().getY()));
                TextShape textShape = TypeUtils.castTo(child, TextShape.class);
                if (textShape != null)
                {
                    textShape.rewrap(contentBounds.getWidth());
                }
                break;

        }
    }
    
    @Override
    public Shape2 addShape(Shape2 shape)
    {
        Box contentBounds = getContentBounds();
        // The position is computed before super.addShape, so sumHeights does not yet include the
        // new child.
        Vector2 nextPosition = new Vector2(contentBounds.getLeft(), contentBounds.getTop() + sumHeights());
        
        Shape2 result = super.addShape(shape);
        result.copyPositionTo(nextPosition);
        alignChild(result, this.alignment);
        
        return result;
    }
    
    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public void writePositionTo(Vector2 value)
    {
        // The deltas are measured against the old position, before super.writePositionTo runs, so
        // each child moves by exactly the container's displacement.
        float deltaX = value.getX() - getPosition().getX();
        float deltaY = value.getY() - getPosition().getY();
        super.writePositionTo(value);
        for (Shape2 child : this)
        {
            Vector2 childPos = child.getPosition();
            child.writePositionTo(new Vector2(childPos.getX() + deltaX, childPos.getY() + deltaY));
        }
    }
    
    @Override
    public Vector2 getPosition()
    {
        return super.getPosition();
    }
    
    @Override
    public void copyPositionTo(Vector2 value)
    {
        // Delegating here makes children follow. When addShape or alignChild positions a nested
        // StackContainer, that container's own children move with it.
        writePositionTo(value);
    }
}
