package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.bundled.components.graphics.internal.ms.System.Drawing.Drawing2D.GraphicsPath;
import com.belvovio.comparison.internal.bundled.components.graphics.internal.ms.System.Drawing.Drawing2D.GraphicsState;
import com.belvovio.comparison.internal.bundled.components.graphics.internal.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.comparison.internal.bundled.components.graphics.internal.ms.System.Drawing.Imaging.ImageAttributes;
import com.belvovio.comparison.internal.bundled.components.graphics.internal.ms.core.drawing.sync.Guard;

import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Graphics that delegates to a RasterGraphics of a custom buffered image.
 * Drawing operations run while the guard is held; state queries and
 * transformations are passed through directly.
 */
final class RasterGraphicsForCustomBufferedImage extends Graphics
{
    /**
     * Guard used around every drawing call and around dispose. The state queries, setters,
     * transform and clip calls below never enter it, so this guard does not serialize them with
     * drawing.
     */
    private Guard guard;
    /**
     * Every enter must be paired with exactly one exit on the same guard. runGuarded keeps that
     * pairing, so drawing code should go through runGuarded rather than calling enter and exit
     * itself.
     */
    private void enter()
    {
        guard.enter();
    }
    
    private void exit()
    {
        guard.exit();
    }
    
    /**
     * Runs one callback between enter and exit. The exit sits in finally, so an exception thrown
     * by the target still releases the guard. The enter sits outside the try, so if entering
     * fails, no exit is attempted for a guard that was never entered.
     */
    private void runGuarded(final Run run)
    {
        enter();
        try
        {
            // Any exception from the target propagates to the caller, but only after exit has run.
            run.execute();
        }
        finally
        {
            exit();
        }
    }
    
    /**
     * A callback for one drawing call. The anonymous classes in this file and the numbered Run
     * classes in this package each capture the arguments of one call and forward them unchanged to
     * target.
     */
    interface Run
    {
        void execute();
    }
    
    /**
     * This field is package-private so the numbered Run classes can read owner.target directly.
     * Every callback reads it when execute runs, not when the callback is built.
     */
    RasterGraphics target;
    /**
     Releases all resources used by this Graphics object.
    */
    @Override
    public void dispose()
    {
        // Disposal takes the same guard as the drawing calls, so it is ordered with them by that
        // guard. The unguarded pass-through calls further down are not.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.dispose();
            }
        });
    }
    
    /**
     Clears the entire drawing surface and fills it with the specified background color.
     
     @ Color to fill the drawing surface. 
    */
    @Override
    public void clear(final Color color)
    {
        // The color is captured as a final parameter so the anonymous callback can use it. It
        // reaches the target unchanged, and the whole clear happens inside the guard.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.clear(color);
            }
        });        
    }
    
    /**
     Draws an arc on the drawing surface.
     
     @ Pen that determines the color, width, and style of the arc. 
     @ x-coordinate of the upper-left corner of the rectangle that defines the ellipse from which the arc is drawn. 
     @ y-coordinate of the upper-left corner of the rectangle that defines the ellipse from which the arc is drawn. 
     @ Width of the rectangle that defines the ellipse from which the arc is drawn. 
     @ Height of the rectangle that defines the ellipse from which the arc is drawn. 
     @ Starting angle of the arc measured in degrees clockwise from the x-axis. 
     @ Finishing angle of the arc measured in degrees clockwise from the x-axis. 
    */
    @Override
    public void drawArc(final Pen pen, final float x, final float y, final float width, final float height, final float startAngle, final float sweepAngle)
    {
        // All seven arguments are forwarded unchanged. The angles are not normalized or checked
        // here, so negative or out-of-range values reach the target as given.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawArc(pen, x, y, width, height, startAngle, sweepAngle);
            }
        });
    }
    
    /**
     Draws a cardinal spline through a specified array of points.
     
     @ System.Drawing.Pen that determines the color, width, and height of the drawn curve. 
     @ Array that represents the points through which the curve is drawn. 
    */
    @Override
    public void drawCurve(final Pen pen, final Point[] points)
    {
        // The array reference is handed to the target as is. This class neither copies nor checks
        // it, so null or empty arrays reach the target.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawCurve(pen, points);
            }
        });
    }
    
    /**
     Draws a cardinal spline through a specified array of System.Drawing.PointF structures.
     
     @ System.Drawing.Pen that determines the color, width, and height of the drawn curve. 
     @ Array of System.Drawing.PointF structures that represents the points used to define the curve. 
    */
    @Override
    public void drawCurve(final Pen pen, final PointF[] points)
    {
        // This is the PointF counterpart of the Point overload above, with the same forwarding and
        // no conversion between the two point types.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawCurve(pen, points);
            }
        });
    }
    
    /**
     Draws the specified System.Drawing.Image at the specified location on the drawing surface.
     
     @ System.Drawing.Image to draw. 
     @ System.Drawing.Point structure that represents the upper-left corner of the original image as it is drawn from this image.
    */
    @Override
    public void drawImage(final Image image, final Point point)
    {
        // The drawImage overloads differ only in how position and size are given. Each one
        // forwards its arguments unchanged under the guard, leaving placement, scaling and unit
        // handling to the target.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawImage(image, point);
            }
        });
    }
    
    /**
     Draws the specified System.Drawing.Image at the specified location on the drawing surface.
     
     @ System.Drawing.Image to draw. 
     @ System.Drawing.PointF structure that represents the upper-left corner of the drawn image.
    */
    @Override
    public void drawImage(final Image image, final PointF point)
    {
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawImage(image, point);
            }
        });
    }
    
    /**
     Draws the specified image at the specified location and with the specified size.
     
     @ System.Drawing.Image to draw. 
     @ The System.Drawing.RectangleF structure that specifies the location and size of the drawn image.
    */
    @Override
    public void drawImage(final Image image, final RectangleF rect)
    {
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawImage(image, rect);
            }
        });
    }
    
    /**
     Draws the specified System.Drawing.Image at the specified location on the drawing surface.
     
     @ System.Drawing.Image to draw. 
     @ x-coordinate of the upper-left corner of the drawn image. 
     @ y-coordinate of the upper-left corner of the drawn image.
    */
    @Override
    public void drawImage(final Image image, final int x, final int y)
    {
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawImage(image, x, y);
            }
        });
    }
    
    /**
     Draws the specified System.Drawing.Image at the specified location on the drawing surface.
     
     @ System.Drawing.Image to draw. 
     @ x-coordinate of the upper-left corner of the drawn image. 
     @ y-coordinate of the upper-left corner of the drawn image.
    */
    @Override
    public void drawImage(final Image image, final float x, final float y)
    {
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawImage(image, x, y);
            }
        });
    }
    
    /**
     Draws a specified portion of a specified System.Drawing.Image at a specified location.
     
     @ System.Drawing.Image to draw. 
     @ System.Drawing.Rectangle structure that specifies the location and size of the drawn image on the drawing surface. 
     @ System.Drawing.Rectangle structure that specifies the portion of the System.Drawing.Image object to draw. 
     @ System.Drawing.GraphicsUnit enumeration that specifies the units of measurement used by the srcRect parameter.
    */
    @Override
    public void drawImage(final Image image, final Rectangle destRect, final Rectangle srcRect, final int srcUnit)
    {
        // srcUnit is a plain int unit code passed through without validation.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawImage(image, destRect, srcRect, srcUnit);
            }
        });
    }
    
    /**
     Draws a specified portion of a specified System.Drawing.Image at a specified location.
     
     @ System.Drawing.Image to draw. 
     @ System.Drawing.RectangleF structure that specifies the location and size of the drawn image. 
     @ System.Drawing.RectangleF structure that specifies the portion of the System.Drawing.Image object to draw. 
     @ System.Drawing.GraphicsUnit enumeration that specifies the units of measurement used by the srcRect parameter.
    */
    @Override
    public void drawImage(final Image image, final RectangleF destRect, final RectangleF srcRect, final int srcUnit)
    {
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawImage(image, destRect, srcRect, srcUnit);
            }
        });
    }
    
    /**
     Draws a specified portion of a specified System.Drawing.Image at a specified location.
     
     @ System.Drawing.Image to draw. 
     @ An array of three System.Drawing.PointF structures that define a parallelogram
     */
    @Override
    public void drawImage(final Image image, final PointF[] destPoints, final RectangleF srcRect, final int srcUnit, final ImageAttributes imageAttr)
    {
        // destPoints, srcRect, srcUnit and imageAttr are forwarded exactly as given, so a null
        // imageAttr reaches the target unchanged.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawImage(image, destPoints, srcRect, srcUnit, imageAttr);
            }
        });
    }
    
    /**
     Draws the specified System.Drawing.Image at the specified location and with the specified size.
     
     @ System.Drawing.Image to draw. 
     @ x-coordinate of the upper-left corner of the drawn image. 
     @ y-coordinate of the upper-left corner of the drawn image. 
     @ Width of the drawn image. 
     @ Height of the drawn image. 
     */
    @Override
    public void drawImage(final Image image, final int x, final int y, final int width, final int height)
    {
        // The integer width and height go straight to the target. Zero or negative sizes are not
        // filtered here.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawImage(image, x, y, width, height);
            }
        });
    }
    
    /**
     Draws a specified portion of the specified System.Drawing.Image at the specified location and with the specified size.
     
     @ System.Drawing.Image to draw. 
     @ System.Drawing.Rectangle structure that specifies the location and size of the drawn image on the drawing surface. The image is scaled to fit the rectangle. 
     @ x-coordinate of the upper-left corner of the portion of the source image to draw. 
     @ y-coordinate of the upper-left corner of the portion of the source image to draw.
      @ Width of the portion of the source image to draw.
      @ Height of the portion of the source image to draw. 
      @ System.Drawing.GraphicsUnit enumeration that specifies the units of measurement used by the srcX, srcY, srcWidth, and srcHeight parameters.
     */
    @Override
    public void drawImage(final Image image, final Rectangle destRect, final int srcX, final int srcY, final int srcWidth, final int srcHeight, final int srcUnit)
    {
        // The source rectangle arrives as four separate ints plus a unit code. The target receives
        // them in the same order: x, y, width, height, unit.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawImage(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit);
            }
        });
    }
    
    /**
     Draws a portion of an image at a specified location.
     @ System.Drawing.Image to draw. 
     @ System.Drawing.Rectangle structure that specifies the location and size of the drawn image on the drawing surface.
      The image is scaled to fit the rectangle.
     @ x-coordinate of the upper-left corner of the portion of the source image to draw. 
     @ y-coordinate of the upper-left corner of the portion of the source image to draw.
      @ Width of the portion of the source image to draw. 
      @ Height of the portion of the source image to draw. 
      @ System.Drawing.GraphicsUnit enumeration that specifies the units of measurement used by the srcX,
       srcY, srcWidth, and srcHeight parameters.
       @ System.Drawing.Imaging.ImageAttributes that specifies recoloring and gamma information for the image object.
     */
    @Override
    public void drawImage(final Image image, final Rectangle destRect, final int srcX, final int srcY, final int srcWidth, final int srcHeight, final int srcUnit, final ImageAttributes imageAttr)
    {
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawImage(image, destRect, srcX, srcY, srcWidth, srcHeight, srcUnit, imageAttr);
            }
        });
    }
    
    /**
     Draws the specified System.Drawing.Image at the location specified by a coordinate pair.
     
     @ System.Drawing.Image to draw. 
     @ x-coordinate of the upper-left corner of the drawn image. 
     @ y-coordinate of the upper-left corner of the drawn image.
    */
    @Override
    public void drawImageUnscaled(final Image image, final int x, final int y)
    {
        // This stays a separate call on the target instead of being routed through drawImage, so
        // any difference between scaled and unscaled drawing is decided by the target.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawImageUnscaled(image, x, y);
            }
        });
    }
    
    /**
     Draws a line connecting two points specified by the coordinate pairs.
     
     @ System.Drawing.Pen that determines the color, width, and style of the line. 
     @ x-coordinate of the first point. 
     @ y-coordinate of the first point. 
     @ x-coordinate of the second point. 
     @ y-coordinate of the second point.
    */
    @Override
    public void drawLine(final Pen pen, final float x1, final float y1, final float x2, final float y2)
    {
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawLine(pen, x1, y1, x2, y2);
            }
        });
    }
    
    /**
     Draws a series of line segments that connect an array of System.Drawing.PointF structures.
     
     @ Pen that determines the color, width, and style of the line. 
     @ Array of System.Drawing.PointF structures that represent the points to connect.
    */
    @Override
    public void drawLines(final Pen pen, final PointF[] points)
    {
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawLines(pen, points);
            }
        });
    }
    
    /**
     Draws a System.Drawing.Drawing2D.GraphicsPath.
     
     @ Pen that determines the color, width, and style of the path. 
     @ System.Drawing.Drawing2D.GraphicsPath to draw.
    */
    @Override
    public void drawPath(final Pen pen, final GraphicsPath path)
    {
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawPath(pen, path);
            }
        });
    }
    
    /**
     Draws the specified text string at the specified location.
     
     @ String to draw. 
     @ System.Drawing.Font that defines the text format of the string. 
     @ System.Drawing.Brush that determines the color and texture of the drawn text. 
     @ System.Drawing.RectangleF structure that specifies the location of the drawn text.
    */
    @Override
    public void drawString(final String s, final Font font, final Brush brush, final RectangleF layoutRectangle)
    {
        // Text drawing is guarded like shape drawing. measureString below is not guarded, so
        // measuring never enters the guard.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawString(s, font, brush, layoutRectangle);
            }
        });
    }
    
    /**
     Draws the specified text string at the specified location with the specified System.Drawing.Brush and System.Drawing.Font objects.
     
     @ String to draw. 
     @ System.Drawing.Font that defines the text format of the string. 
     @ System.Drawing.Brush that determines the color and texture of the drawn text. 
     @ System.Drawing.PointF structure that specifies the upper-left corner of the drawn text. 
     @ System.Drawing.StringFormat that specifies formatting attributes, such as line spacing and alignment, that are applied to the drawn text.
    */
    @Override
    public void drawString(final String s, final Font font, final Brush brush, final PointF point, final StringFormat format)
    {
        // A null format is forwarded unchanged; this class applies no default StringFormat.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawString(s, font, brush, point, format);
            }
        });
    }
    
    /**
     Saves the current state of this System.Drawing.Graphics and identifies the saved state with a GraphicsState.
     
     @ This method returns a GraphicsState that represents the saved state of this Graphics.
    */
    @Override
    public GraphicsState save()
    {
        // Saving does not enter the guard. The returned GraphicsState comes from target, and
        // restore below hands it back to that same target.
        return target.save();
    }
    
    /**
     Restores the state of this System.Drawing.Graphics to the state represented by a System.Drawing.Drawing2D.GraphicsState.
    */
    @Override
    public void restore(final GraphicsState graphicsState)
    {
        // The state is forwarded without the guard and without checking that it came from save on
        // this object.
        target.restore(graphicsState);
    }
    
    /**
     Fills the interior of an ellipse defined by a bounding rectangle.
     
     @ System.Drawing.Brush that determines the characteristics of the fill. 
     @ x-coordinate of the upper-left corner of the rectangle that defines the ellipse. 
     @ y-coordinate of the upper-left corner of the rectangle that defines the ellipse. 
     @ Width of the rectangle that defines the ellipse. 
     @ Height of the rectangle that defines the ellipse.
    */
    @Override
    public void fillEllipse(final Brush brush, final float x, final float y, final float width, final float height)
    {
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.fillEllipse(brush, x, y, width, height);
            }
        });
    }
    
    /**
     Fills the interior of a System.Drawing.Drawing2D.GraphicsPath object.
     
     @ System.Drawing.Brush that determines the characteristics of the fill. 
     @ System.Drawing.Drawing2D.GraphicsPath that represents the path to fill.
    */
    @Override
    public void fillPath(final Brush brush, final GraphicsPath path)
    {
        // The path object is shared with the target, not copied, for the duration of the guarded
        // call.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.fillPath(brush, path);
            }
        });
    }
    
    /**
     Fills the interior of a polygon defined by an array of points specified by System.Drawing.PointF structures.
     
     @ System.Drawing.Brush that determines the characteristics of the fill. 
     @ Array of System.Drawing.PointF structures that represent the vertices of the polygon to fill. 
    */
    @Override
    public void fillPolygon(final Brush brush, final PointF[] points)
    {
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.fillPolygon(brush, points);
            }
        });
    }
    
    /**
     Fills the interior of a rectangle specified by a System.Drawing.RectangleF structure.
     
     @ System.Drawing.Brush that determines the characteristics of the fill. 
     @ System.Drawing.RectangleF structure that represents the rectangle to fill.
    */
    @Override
    public void fillRectangle(final Brush brush, final RectangleF rect)
    {
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.fillRectangle(brush, rect);
            }
        });
    }
    
    /**
     Fills the interior of a rectangle specified by a System.Drawing.Rectangle structure.
     
     @ System.Drawing.Brush that determines the characteristics of the fill. 
     @ System.Drawing.Rectangle structure that represents the rectangle to fill.
    */
    @Override
    public void fillRectangle(final Brush brush, final Rectangle rect)
    {
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.fillRectangle(brush, rect);
            }
        });
    }
    
    /**
     Fills the interior of a rectangle specified by a pair of coordinates, a width, and a height.
     
     @ System.Drawing.Brush that determines the characteristics of the fill. 
     @ x-coordinate of the upper-left corner of the rectangle to fill. 
     @ y-coordinate of the upper-left corner of the rectangle to fill. 
     @ Width of the rectangle to fill. 
     @ Height of the rectangle to fill.
    */
    @Override
    public void fillRectangle(final Brush brush, final int x, final int y, final int width, final int height)
    {
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.fillRectangle(brush, x, y, width, height);
            }
        });
    }
    
    /**
     Fills the interior of a rectangle specified by a pair of coordinates, a width, and a height.
     
     @ System.Drawing.Brush that determines the characteristics of the fill. 
     @ x-coordinate of the upper-left corner of the rectangle to fill. 
     @ y-coordinate of the upper-left corner of the rectangle to fill. 
     @ Width of the rectangle to fill. 
     @ Height of the rectangle to fill.
    */
    @Override
    public void fillRectangle(final Brush brush, final float x, final float y, final float width, final float height)
    {
        // This is the float overload. The int overload above forwards separately, so rounding
        // between them is left to the target.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.fillRectangle(brush, x, y, width, height);
            }
        });
    }
    
    /**
     Returns the width and height of a string.
     
     @ String to measure. 
     @ System.Drawing.Font that defines the text format of the string. 
     @ This method returns a System.Drawing.SizeF structure that represents the width and height of the string.
    */
    @Override
    public SizeF measureString(final String text, final Font font)
    {
        // Measuring does not enter the guard and returns the target's result directly.
        return target.measureString(text, font);
    }
    
    /**
     Multiplies the world transformation of System.Drawing.Graphics and specified the System.Drawing.Drawing2D.Matrix.
     
     @ System.Drawing.Drawing2D.Matrix that multiplies the world transformation. 
     @ System.Drawing.Drawing2D.MatrixOrder that specifies in which order to multiply the two matrices.
    */
    @Override
    public void multiplyTransform(final Matrix matrix, final int order)
    {
        // Transform changes are forwarded without the guard and affect every later guarded drawing
        // call. The order argument is an int code passed through unchecked.
        target.multiplyTransform(matrix, order);
    }
    
    /**
     Resets the clip region of this System.Drawing.Graphics to an infinite region.
    */
    @Override
    public void resetClip()
    {
        target.resetClip();
    }
    
    /**
     Resets the world transformation matrix of this System.Drawing.Graphics to the identity matrix.
    */
    @Override
    public void resetTransform()
    {
        target.resetTransform();
    }
    
    /**
     Applies the specified rotation to the transformation matrix of this System.Drawing.Graphics.
     
     @ Angle of rotation in degrees.
    */
    @Override
    public void rotateTransform(final float angle)
    {
        target.rotateTransform(angle);
    }
    
    /**
     Sets the clipping region of System.Drawing.Graphics to the rectangle specified by a System.Drawing.RectangleF structure.
     
     @ System.Drawing.RectangleF structure that represents the new clip region.
    */
    @Override
    public void setClip(final RectangleF rect)
    {
        // All setClip overloads forward directly without the guard. The new clip applies to later
        // guarded drawing calls; combineMode codes are not validated here.
        target.setClip(rect);
    }
    
    /**
     Sets the clipping region of System.Drawing.Graphics to the specified System.Drawing.Region.
     
     @ System.Drawing.Region that represents the new clip region.
    */
    @Override
    public void setClip(final Region region)
    {
        target.setClip(region);
    }
    
    /**
     Combines a System.Drawing.Region with the current clip region.
     
     @ System.Drawing.Region to combine. 
     @ System.Drawing.Drawing2D.CombineMode enumeration that specifies the relationship between the region and the current clip region.
    */
    @Override
    public void setClip(final Region region, final int combineMode)
    {
        target.setClip(region, combineMode);
    }
    
    /**
     Combines a System.Drawing.Drawing2D.GraphicsPath with the current clip region.
     
     @ System.Drawing.Drawing2D.GraphicsPath to combine. 
     @ System.Drawing.Drawing2D.CombineMode enumeration that specifies the relationship between the path and the current clip region.
    */
    @Override
    public void setClip(final GraphicsPath path, final int combineMode)
    {
        target.setClip(path, combineMode);
    }
    
    /**
     Applies the specified translation to the transformation matrix of this System.Drawing.Graphics.
     
     @ x-coordinate of the translation. 
     @ y-coordinate of the translation.
    */
    @Override
    public void translateTransform(final float dx, final float dy)
    {
        target.translateTransform(dx, dy);
    }
    
    /**
     Gets a System.Drawing.Region that limits the drawing region of this System.Drawing.Graphics.
     */
    @Override
    public Region getClip()
    {
        // The region is returned exactly as the target supplies it.
        return target.getClip();
    }

    /**
     Gets or sets the rendering mode.
     */
    @Override
    public int getCompositingMode()
    {
        // The rendering-setting getters and setters below are plain pass-throughs. They neither
        // take the guard nor validate the int codes they forward.
        return target.getCompositingMode();
    }
    @Override
    public void setCompositingMode(int value)
    {
        target.setCompositingMode(value);
    }

    /**
     Gets or sets the rendering quality of composited images drawn to the drawing surface.
     */
    @Override
    public int getCompositingQuality()
    {
        return target.getCompositingQuality();
    }
    @Override
    public void setCompositingQuality(int value)
    {
        target.setCompositingQuality(value);
    }

    /**
     Gets the horizontal resolution of the drawing surface of this System.Drawing.Graphics.
     */
    @Override
    public float getDpiX()
    {
        // Both resolutions come from the target. This class keeps no state of its own beyond guard
        // and target.
        return target.getDpiX();
    }
    
    /**
     Gets the vertical resolution of the drawing surface of this System.Drawing.Graphics.
     */
    @Override
    public float getDpiY()
    {
        return target.getDpiY();
    }
    
    /**
     Gets or sets the interpolation mode for this instance.
     */
    @Override
    public int getInterpolationMode()
    {
        return target.getInterpolationMode();
    }
    @Override
    public void setInterpolationMode(int value)
    {
        target.setInterpolationMode(value);
    }
    
    /**
     Gets or sets the scaling between world units and page units for this instance.
     */
    @Override
    public float getPageScale()
    {
        return target.getPageScale();
    }
    @Override
    public void setPageScale(float value)
    {
        target.setPageScale(value);
    }
    
    /**
     Gets or sets the unit of measure used for page coordinates.
     */
    @Override
    public int getPageUnit()
    {
        return target.getPageUnit();
    }
    @Override
    public void setPageUnit(int value)
    {
        target.setPageUnit(value);
    }
    
    /**
     Gets or sets the pixel offset mode.
     */
    @Override
    public int getPixelOffsetMode()
    {
        return target.getPixelOffsetMode();
    }
    @Override
    public void setPixelOffsetMode(int value)
    {
        target.setPixelOffsetMode(value);
    }
    
    /**
     Gets or sets the origin of the hatch pattern used in a System.Drawing.Drawing2D.HatchBrush. 
     The origin is the upper-left corner of the drawing surface.
     */
    @Override
    public Point getRenderingOrigin()
    {
        // The Point is returned exactly as the target supplies it; setRenderingOrigin forwards its
        // value the same way.
        return target.getRenderingOrigin();
    }
    @Override
    public void setRenderingOrigin(Point value)
    {
        target.setRenderingOrigin(value);
    }
    
    /**
     Gets or sets the rendering quality for this instance.
     */
    @Override
    public int getSmoothingMode()
    {
        return target.getSmoothingMode();
        
    }
    @Override
    public void setSmoothingMode(int value)
    {
        target.setSmoothingMode(value);
    }
    
    /**
     Gets or sets the gamma correction value for rendering text.
     */
    @Override
    public int getTextContrast()
    {
        return target.getTextContrast();
    }
    @Override
    public void setTextContrast(int value)
    {
        target.setTextContrast(value);
    }
    
    /**
     Gets or sets the rendering mode for text associated with this instance.
     */
    @Override
    public int getTextRenderingHint()
    {
        return target.getTextRenderingHint();
    }
    @Override
    public void setTextRenderingHint(int value)
    {
        target.setTextRenderingHint(value);
    }
    
    /**
     Gets or sets a copy of the geometric world transformation for this instance.
     */
    @Override
    public Matrix getTransform()
    {
        // The target's result is returned directly, so any copying of the matrix happens in the
        // target, not here.
        return target.getTransform();
    }
    @Override
    public void setTransform(Matrix value)
    {
        target.setTransform(value);
    }
    
    /**
     Get underlying AWT object.
     */
    @Override
    public Graphics2D getNativeObject()
    {
        // Drawing done directly on the returned Graphics2D does not pass through runGuarded.
        return target.getNativeObject();
    }
    @Override
    public void drawImage(final Image image, final Matrix matrix)
    {
        // The Matrix overload is guarded like the other drawImage overloads. The matrix is
        // forwarded unchanged.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawImage(image, matrix);
            }
        });
    }
    
    /**
     Returns the visible shape.
     */
    @Override
    public java.awt.Shape getVisibleShape()
    {
        // The visible shape is computed by the target, outside the guard.
        return target.getVisibleShape();
    }
    
    /**
     Returns clipping with base translation of current Graphics.
     */
    @Override
    public Region getScaledClip()
    {
        // The scaled-clip accessors pass straight through without the guard.
        return target.getScaledClip();
    }
    
    /**
     Assigns clipping in *base* coordinates.
     */
    @Override
    public void setScaledClip(Region value)
    {
        target.setScaledClip(value);
    }
    
    @Override
    public void intersectScaledClipWithBase(Shape clip)
    {
        // The AWT shape is forwarded unchanged to be combined by the target, outside the guard.
        target.intersectScaledClipWithBase(clip);
    }
            
    @Override
    public SizeF measureString_JavaLineBreak(String text, Font font, int width, StringFormat format)
    {
        // Like measureString, this call is not guarded. width and format are forwarded unchanged.
        return target.measureString_JavaLineBreak(text, font, width, format);
    }
    
    @Override
    public void drawPathByCustomCapAlgorithm(final Pen pen, final GraphicsPath path)
    {
        // This is guarded like drawPath. pen and path go to the target's custom-cap drawing call
        // unchanged.
        runGuarded(new Run()
        {
            @Override
            public void execute()
            {
                target.drawPathByCustomCapAlgorithm(pen, path);
            }
        });
    }
}
