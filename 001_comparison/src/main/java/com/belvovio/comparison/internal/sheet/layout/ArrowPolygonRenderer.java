/*
 * Builds and draws a six-point arrow outline, then lays out the shape's text inside it. buildPath
 * turns a rectangle into a GraphicsPath whose head depth comes from the first geometry adjustment,
 * and context.variant picks the arrow's direction. render narrows the text rectangle according to
 * outline visibility, shape type and tail offsets, then passes it to TextRenderer.drawText. Both
 * methods read the context and graphics inherited from BaseShape.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.core.sheet.layout.platform.system.AdjustmentScaler;
import com.belvovio.comparison.internal.core.sheet.layout.platform.system.drawing.PointF;
import com.belvovio.comparison.internal.core.sheet.layout.platform.system.drawing.RectangleF;
import com.belvovio.comparison.internal.core.sheet.layout.platform.system.drawing.drawing2d.GraphicsPath;

/**
 * Draws an arrow polygon.
 */
 class ArrowPolygonRenderer extends BaseShape
{
    /**
     * Creates the renderer for the given surface.
     * 
     * @param surface The drawing surface
     * @param x The X coordinate
     * @param y The Y coordinate
     * @param model The shape model
     */
    ArrowPolygonRenderer (Canvas2 surface, float x, float y, ShapeModel model) throws Exception
    {
        super (surface, x, y, model);
    }
    
    /**
     * Builds the outline path from the given rectangle.
     *
     * @param rect The rectangle
     * @return The outline path
     */
    @Override
    GraphicsPath buildPath (RectangleF rect)
    {
        float x = rect.x ();
        float y = rect.y ();
        float w = rect.width ();
        float h = rect.height ();
        // a1 is w times one minus the adjustment ratio, so the shoulder points land at x + w *
        // ratio; for example, w = 100 and a ratio of 0.25 give a1 = 75, shoulders at x + 25 and
        // the notch at x + 75.
        float a1 = 0.0f;
        float a2 = 0.0f;
        
        // Only the first adjustment is read, passed through AdjustmentScaler; without one, 15863
        // is used unscaled as the numerator.
        if (context.getGeometry ().adjustments.size () > 0)
            a1 = w - w * (AdjustmentScaler.scale (Integer.valueOf (((ShapeAdjustment) context.getGeometry ().adjustments.get (0)).getValue ())) / maxExtent);
        
        else
            a1 = w - w * (15863f / maxExtent);
        
        GraphicsPath path = new GraphicsPath ();
        PointF[] points = new PointF[6];
        
        // Variants 1 and 2 point right with the notch on the left, and 3 and 4 mirror that to
        // point left. Any other variant returns an empty path.
        switch (context.variant)
        {
            case 1:
            case 2:
                points[0] = new PointF (x, y);
                points[1] = new PointF (x + w - a1, y);
                points[2] = new PointF (x + w, y + h / 2.0f);
                points[3] = new PointF (x + w - a1, y + h);
                points[4] = new PointF (x, y + h);
                points[5] = new PointF (x + a1, y + h / 2.0f);
                path.addPolygon (points);
                break;
            case 3:
            case 4:
                points[0] = new PointF (x + w, y);
                points[1] = new PointF (x + a1, y);
                points[2] = new PointF (x, y + h / 2.0f);
                points[3] = new PointF (x + a1, y + h);
                points[4] = new PointF (x + w, y + h);
                points[5] = new PointF (x + w - a1, y + h / 2.0f);
                // The last segment joins points[5] back to points[0], which closes the outline.
                path.addLine (points[0], points[1]);
                path.addLine (points[1], points[2]);
                path.addLine (points[2], points[3]);
                path.addLine (points[3], points[4]);
                path.addLine (points[4], points[5]);
                path.addLine (points[5], points[0]);
                break;
            default:
                break;
        }
        
        return path;
    }
    
    /**
     * Renders the shape.
     */
    @Override
    void render () throws Exception
    {
        graphics.save ();
        
        RectangleF rect = context.getBounds ();
        
        // When the outline is hidden, the rectangle moves up and left by half the line width.
        if (!context.getOutline ().isVisible ())
            rect.offset (-(context.getOutline ().getLineWidth () / 2.0f), -(context.getOutline ().getLineWidth () / 2.0f));
        // One ninth of the bounds width is taken from the text area for the shape types handled
        // below.
        float width = context.getBounds ().width () / 9.0f;
        
        float textWidth = TextRenderer.measure (context.getFont ().getSize ());
        // Types 257 and 512 move the left edge right by that ninth, and also by the measured text
        // width when the tail start offset truncates to zero. Types 528 and 259 shrink the width
        // in the same way, using the end offset. Other types keep the full rectangle.
        if (context.getShapeType () == 257 || context.getShapeType () == 512)
        {
            if ((int) context.getTail ().getStartOffset () == 0)
                rect.setX (rect.x () + textWidth);
            rect.setX (rect.x () + width);
        }
        else if (context.getShapeType () == 528 || context.getShapeType () == 259)
        {
            if ((int) context.getTail ().getEndOffset () == 0)
                rect.setWidth (rect.width () - textWidth);
            rect.setWidth (rect.width () - width);
        }
        // A text of a single newline draws nothing, so the method returns before drawText.
        if (context.getText ().equals ("\n"))
        {
            return;
        }
        TextRenderer.drawText (graphics, context, rect, context.getText (), context.getTextStyle (), context.getFont (), context.getTextFrame (), context.getShapeType (), context.getFlags ());
    }
}
