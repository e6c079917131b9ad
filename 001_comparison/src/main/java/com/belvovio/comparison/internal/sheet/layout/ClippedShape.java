/*
 * Builds the outline of a shape with one corner cut off, inside the box that starts at (x, y) and
 * takes its size from ctx. The cut depth ny/nx comes from the first adjustment value scaled by
 * unitScale, or from half the height and width when there is no such value. A depth of zero or
 * less gives a triangle, and a depth equal to the full height gives the plain rectangle. Otherwise
 * shapeInfo.direction picks which corner is cut, and the four resulting points are joined into one
 * closed figure.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.core.platform.lang.drawing.AccessorAnnotation;
import com.belvovio.comparison.internal.sheet.layout.core.platform.lang.drawing.PointF;
import com.belvovio.comparison.internal.sheet.layout.core.platform.lang.drawing.geometry.GraphicsPath;
import com.belvovio.comparison.internal.sheet.layout.core.platform.lang.AdjustmentScaler;

class ClippedShape extends BaseShape
{
    ClippedShape(Canvas2 canvas, float x, float y, ShapeDefinition shape)
        throws Exception
    {
        super(canvas, x, y, shape);
    }

    /// <summary>
    /// Builds path, based on given context.
    /// </summary>
    /// <param name="ctx">Current context.</param>
    /// <returns>Graphics path.</returns>
    @Override
    GraphicsPath buildPath(AccessorAnnotation ctx)
    {
        GraphicsPath path = new GraphicsPath();
        PointF[] points = new PointF[4];
        float ny = 0;
        float nx = 0;
        if (shapeInfo.getAdjustments() != null)
        {
            if (shapeInfo.getAdjustments().values.size() > 0)
            {
                // The same adjustment fraction is applied to both height and width, so the cut
                // stays proportional to the box. For example, if toFloat gives 25000 and unitScale
                // is 100000, a 200x100 box yields ny = 25 and nx = 50.
                ny = ctx.getHeight() * AdjustmentScaler.toFloat(shapeInfo.getAdjustments().values.get(0)) / unitScale;
                nx = ctx.getWidth() * AdjustmentScaler.toFloat(shapeInfo.getAdjustments().values.get(0)) / unitScale;
            }
            else
            {
                // An adjustments object with an empty value list falls back to the same half-size
                // default as a missing object.
                ny = ctx.getHeight() * 0.5f;
                nx = ctx.getWidth() * 0.5f;
            }
        }
        else
        {
            ny = ctx.getHeight() * 0.5f;
            nx = ctx.getWidth() * 0.5f;
        }

        // With no cut depth, the path is the triangle top-left, top-right, bottom-left, closed and
        // returned early.
        if (ny <= 0)
        {
            points[0] = new PointF(x, y);
            points[1] = new PointF(x + ctx.getWidth(), y);
            points[2] = new PointF(x, y + ctx.getHeight());
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[0]);
            path.closeFigure();
            return path;
        }

        // Floats are compared with a 1e-05 tolerance, because a depth that reaches the full height
        // leaves no cut and the whole box is drawn.
        if (Math.abs(ny - ctx.getHeight()) < 1e-05)
        {
            path.addRectangle(new AccessorAnnotation(x, y, ctx.getWidth(), ctx.getHeight()));
        }
        else
        {
            // Direction 1 cuts near the top-left corner, 2 near the bottom-left, 3 near the
            // bottom-right and 4 near the top-right. Each case fills all four slots of points in
            // outline order.
            switch (shapeInfo.direction)
            {
                case 1:
                    points[0] = new PointF(x, ny + y);
                    points[1] = new PointF(nx + x, y);
                    points[2] = new PointF(x + ctx.getWidth(), y);
                    points[3] = new PointF(x, y + ctx.getHeight());
                    break;
                case 2:
                    points[0] = new PointF(x, y);
                    points[1] = new PointF(x + ctx.getWidth(), y + ctx.getHeight());
                    points[2] = new PointF(nx + x, y + ctx.getHeight());
                    points[3] = new PointF(x, ctx.getHeight() - ny + y);
                    break;
                case 3:
                    points[0] = new PointF(x + ctx.getWidth(), y);
                    points[1] = new PointF(x + ctx.getWidth(), ctx.getHeight() - ny + y);
                    points[2] = new PointF(ctx.getWidth() - nx + x, y + ctx.getHeight());
                    points[3] = new PointF(x, y + ctx.getHeight());
                    break;
                case 4:
                    points[0] = new PointF(x, y);
                    points[1] = new PointF(ctx.getWidth() - nx + x, y);
                    points[2] = new PointF(x + ctx.getWidth(), y + ny);
                    points[3] = new PointF(x + ctx.getWidth(), y + ctx.getHeight());
                    break;
            }

            // The four points are joined in array order, and closeFigure ends the outline back at
            // points[0].
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[3]);
            path.addLine(points[3], points[0]);
            path.closeFigure();
        }

        return path;
    }
}
