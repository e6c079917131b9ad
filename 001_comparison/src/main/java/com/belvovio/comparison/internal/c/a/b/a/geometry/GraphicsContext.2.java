/*
 * Draws shapes, pen outlines and images onto the Java2D graphics object that getGraphics2 returns,
 * on top of the Canvas2 base. The outline methods build a Path, GeneralPath or Ellipse2D and pass
 * it with the renderer to drawShape. The private drawShape moves the shape into page space, fills
 * it through paintShape, then restores the transform, page content, clip and brush transform.
 * paintShape adjusts a non-solid brush's transform, sets the paint, draws and/or fills, and then
 * puts the brush back. Image and icon calls end in drawTransformed with a Matrix that maps a
 * source rectangle onto destination points; fillWithColor floods the saved clip region with one
 * solid color.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.gfx.dotnet.lib.awt.bridge.graphics.UnitConverter;
import com.belvovio.comparison.internal.gfx.dotnet.lib.awt.bridge.graphics.shapes.MatrixUtils;
import com.belvovio.comparison.internal.gfx.dotnet.lib.awt.bridge.graphics.shapes.ObjectGraph;
import com.belvovio.comparison.internal.gfx.dotnet.lib.awt.bridge.graphics.shapes.PathShape;
import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.UnsupportedLineEndException;
import com.belvovio.comparison.internal.gfx.dotnet.lib.system.drawing.drawing2d.GradientBrush;
import com.belvovio.comparison.internal.drawing.arrows.HatchBrush;
import com.belvovio.comparison.internal.drawing.arrows.LineEnd;
import com.belvovio.comparison.internal.gfx.dotnet.lib.system.drawing.drawing2d.Matrix;
import com.belvovio.comparison.internal.drawing.arrows.Path;
import com.belvovio.comparison.internal.gfx.dotnet.lib.system.drawing.imaging.RenderOptions;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

// Drawing surface backed by a Java2D graphics object: shapes, paths, images and icons.
class GraphicsContext extends Canvas2 {
    /**
     * fillWithColor reads this clip state's secondary region and unit, and replaces it with a copy
     * taken first, so the state is the same after the call.
     */
    private RenderState clipState;
    /**
     * A run of text with a box (x, y, width, height), a position index, and flags for tab
     * alignment and for an explicit position.
     */
    class TextSegment
    {
        float x = 0;
        float y = 0;
        float width = 0;
        float height = 0;
        String text = "";
        int position = 0;
        boolean isTabbed = false;
        boolean isPositioned = false;

        /**
         * Sets both coordinates and marks the segment as placed, so isPositioned is true once this
         * has run.
         */
        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            isPositioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + 
                ", " + y + 
                ", " + width + 
                ", " + height +
				"), pos=" + position + ", text=[" + text + "]" + 
				", tabbed=" + isTabbed;
        }
    }

    /**
     * One text line: its segments in order, a width per tab index, the last segment added, and the
     * total width.
     */
    class Line
    {
        List<TextSegment> segments = new ArrayList<TextSegment>();
        List<Float> tabWidthes = new ArrayList<Float>();
        TextSegment lastSegment = null;
        float width = 0;

        @Override
        public String toString() {
            // Prints only the width and the tab widths as "index-width" pairs; the segments are
            // left out.
            String result = "line: " + "width=" + width + " tabs widthes: ";
            for(int i=0;i<tabWidthes.size();i++)
                result = result + i + "-" + tabWidthes.get(i) + " ";

            return result;
        }
    }

    /**
     * Image that stands for the target device; fillWithColor checks its pixel format to decide
     * whether colors must be rounded for premultiplied alpha.
     */
    Image deviceInfo;

    /**
     * Strokes targetPath with the renderer's pen in page space, then draws the pen's start and end
     * caps along clipPath. The Graphics2D transform, the stroke and the pen width are captured
     * first and put back in the finally block, even when stroking throws.
     */
    private void clipRegion(Graphics2 renderer, Shape clipPath, Shape targetPath, boolean calculateScale) {
        // With no target the clip path is stroked, so the stroke and the line ends share the same
        // geometry.
        if (targetPath == null)
            targetPath = clipPath;

        Shape resultClipPath = targetPath;

        AffineTransform currentTx = getGraphics2().getTransform();

        AffineTransform unscaledMatrix = new Matrix().toAffineTransform();

        Stroke currentStroke = getGraphics2().getStroke();
        float currentPenWidth = renderer.getWidth();

        try {
            // The outline is built already in device space through pageTx, so the Graphics2D
            // transform must be identity or it would be applied twice.
            getGraphics2().setTransform(Matrix.IDENTITY.toAffineTransform());
            adjustPenWidth(renderer, currentTx, getPageTransform());

            AffineTransform pageTx = getPageTransform();
            // preConcatenate makes the page transform apply first and the current Graphics2D
            // transform after it.
            if (!currentTx.isIdentity()) {
                AffineTransform tmp = (AffineTransform) pageTx.clone();
                tmp.preConcatenate(currentTx);
                pageTx = tmp;
            }
            double scale = renderer.getScale(pageTx);
            boolean highQuality = getSmoothingMode() == 4;

            // Example: scale 0.5 without high quality gives 0.5 <= 1.000000001, so mode 1; with
            // high quality 0.5 > 0.03999999538064003, so mode 0; scale 0.03 with high quality
            // gives mode 2.
            int mode = (scale <= (highQuality ? 0.03999999538064003 : 1.000000001)) ?
                    (highQuality ? 2 : 1) : 0;

            Matrix transform = Matrix.fromAffineTransform(pageTx);

            boolean render = false;
            boolean fill = true;
            Shape strokedPath;
            
            if (usesCustomStroke()) {
                boolean fastStroke = scale <= 2.25;

                // The stroke is made on the untransformed shape and only its outline goes through
                // the page transform, so the pen width scales along with the geometry.
                Shape shapeToStroke = transformShape(targetPath, unscaledMatrix);
                PathShape strokedOutline = (PathShape) ObjectGraph.wrap(
                        renderer.createStroke(unscaledMatrix, null, mode, calculateScale).createStrokedShape(shapeToStroke)
                ).transform(transform.toAffineTransform());
                strokedPath = ObjectGraph.copy(strokedOutline);

                // An empty outline skips the measurement, which leaves render false and fill true.
                if (!strokedOutline.getPathIterator(null).isDone()) {
                    // stroke a solid test rectangle to measure how wide the pen comes out on the page
                    Path testRectPath = new Path();

                    // The test rectangle has its corner at 1000,1000 and sides of 1000 units, and
                    // it goes through the same stroke as the real path.
                    testRectPath.addRectangle(new IntRectangle(1000, 1000, 1000, 1000));
                    Shape testPath = transformShape(testRectPath, unscaledMatrix);

                    // The dash style is changed on a deep clone, so the caller's renderer keeps
                    // its own dash style.
                    Graphics2 clonedRenderer = (Graphics2) renderer.deepClone();
                    clonedRenderer.setDashStyle(0);

                    Shape resultTestPath = clonedRenderer.createBasicStroke(unscaledMatrix, null, mode, calculateScale).createStrokedShape(testPath);

                    // Only the absolute scale factors are applied, so rotation, flips and
                    // translation do not change the measured size.
                    float[] avector = MatrixUtils.getScaleFactors(transform);

                    float[] v = ((PathShape) ObjectGraph.wrap(resultTestPath).transform(
                                    new Matrix(
                                            Math.abs(avector[0]), 0, 0, Math.abs(avector[1]), 0, 0
                                    ).toAffineTransform())).getPoints();

                    // The differences between these outline coordinates are taken as the stroke's
                    // size along each axis after scaling.
                    float farea = Math.abs(v[4] - v[6]);
                    float farea2 = Math.abs(v[3] - v[1]);

                    // Example with calculateScale true: sizes 0.3 and 0.4 are both <= 0.5, so a
                    // thin pen line is drawn; 0.3 and 2.0 give a fill; 2.0 and 2.0 keep the
                    // defaults, which also fill.
                    float threshold = calculateScale ? 0.5f : 0.75f;
                    if (farea <= threshold && farea2 <= threshold) {
                        render = true;
                        fill = false;
                    } else if (farea <= threshold || farea2 <= threshold) {
                        render = false;
                        fill = true;
                    }
                }
            } else {
                strokedPath = renderer.createSimpleStroke(unscaledMatrix, mode).createStrokedShape(targetPath);
            }

            if (render && !fill) {
                // The thin case draws the original path on a clone with no transform and a width
                // of at most 1, so the renderer itself is not changed.
                Graphics2 clonedRenderer = (Graphics2) renderer.deepClone();
                clonedRenderer.setTransform(new Matrix());

                if (clonedRenderer.getWidth() > 1)
                    clonedRenderer.setWidth(1);
                drawPen(clonedRenderer, targetPath, resultClipPath, false);
            } else {
                // Otherwise the outline is painted as an area; render stays false here, so it is
                // filled and not also drawn.
                paintShape(renderer.getBrush(), strokedPath, render, fill);
            }

            // The original width is restored before the line ends are drawn, so the caps use the
            // pen's real width.
            if (renderer.widthAdjusted) {
                renderer.setWidth(currentPenWidth);
            }

            // The caps follow a copy of clipPath, not the target that was stroked.
            LineEnd.drawLineEnd(this, renderer, renderer.startCap, renderer.endCap, ObjectGraph.copy(clipPath));

        } finally {
            getGraphics2().setTransform(currentTx);
            getGraphics2().setStroke(currentStroke);
            if (renderer.widthAdjusted) {
                renderer.setWidth(currentPenWidth);
            }
        }
    }

    /**
     * Fills a shape with a brush in page space. The clip, the brush transform and the page content
     * are saved before applyDpiScale changes the context, and the finally block restores them.
     */
    private void drawShape(Brush brush, Shape path) {
        if (brush == null) {
            throw new ArgumentNullException2("Value of 'brush' cannot be null");
        }
        if (path == null) {
            throw new ArgumentNullException2("Value of 'shape' cannot be null");
        }
        Region oldClip = getEffectiveClipPath().copy();
        Matrix brushTransform = brush.getTransform();
        Shape shape = ObjectGraph.copy(path);
        Matrix pageContent = currentTransform();

        applyDpiScale();

        // srcTx stays null unless the custom-stroke branch runs; it marks whether the Graphics2D
        // transform has to be cleared and restored.
        AffineTransform srcTx = null;
        if (usesCustomStroke()) {
            srcTx = getGraphics2().getTransform();
            AffineTransform dstTx = getPageTransform();
            // Same order as in clipRegion: the page transform first, then the current Graphics2D
            // transform, baked into a copy of the shape.
            if (!srcTx.isIdentity()) {
                AffineTransform dstTxTmp = (AffineTransform) dstTx.clone();
                dstTxTmp.preConcatenate(srcTx);
                dstTx = dstTxTmp;
            }
            shape = transformShape(shape, dstTx);
        } else {
            // Here only the page transform is baked in; the Graphics2D transform is left alone and
            // still applies when the shape is filled.
            AffineTransform dstTx = getPageTransform();
            if (!dstTx.isIdentity())
                shape = dstTx.createTransformedShape(shape);
        }

        // When a page transform exists and either DPI differs from the default, a copy of the
        // saved clip is applied again after DPI scaling.
        if (!getPageTransform().isIdentity())
            if (UnitConverter.getDefaultDpiX() != getDpiX() || UnitConverter.getDefaultDpiY() != getDpiY()) {
                applyPaint(oldClip.copy());
            }

        if (srcTx != null) {
            // The shape already carries the Graphics2D transform, so it is cleared here to keep it
            // from being applied twice.
            getGraphics2().setTransform(Matrix.IDENTITY.toAffineTransform());
        }

        try {
            fillShape(brush, shape);
        } finally {
            if (srcTx != null)
                getGraphics2().setTransform(srcTx);
            if (pageContent != null)
                setPageContent(pageContent);
            if (oldClip != null)
                applyPaint(oldClip);
            // The brush transform is written back only if filling changed it.
            if (brushTransform != null && !brushTransform.equals(brush.getTransform()))
                brush.setTransform(brushTransform);
        }
    }

    /**
     * True for every render flag value except 4 and 2; drawShape and clipRegion both choose their
     * transform handling by this result.
     */
    private boolean usesCustomStroke() {
        return getRenderFlags() != 4 && getRenderFlags() != 2;
    }

    /**
     * The result is always a copy of the source shape, transformed only when the matrix is present
     * and not identity, so callers may change it without touching the input.
     */
    public static Shape transformShape(Shape sourceShape, AffineTransform transform) {
        Shape result = ObjectGraph.copy(sourceShape);
        if (transform != null && !transform.isIdentity()) {
            result = transform.createTransformedShape(result);
        }
        return result;
    }

    private void fillShape(Brush b, Shape p) {
        paintShape(b, p, false, true);
    }

    /**
     * Sets the brush as paint and draws and/or fills the shape. Solid and hatch brushes skip the
     * transform steps. For other brushes the context matrix is multiplied in, then gradients are
     * shifted, then the transform is converted to page units. The first transform changed is saved
     * and restored in finally, so the brush is unchanged afterwards.
     */
    private void paintShape(Brush b, Shape p, boolean drawShape, boolean fillShape) {
        Matrix oldGraphicsContextTransform = null;
        try
        {
            if (!(b instanceof SolidColorBrush2))
            {
                if (!(b instanceof HatchBrush))
                {
                    if (!this.getMatrix().isIdentity())
                    {
                        oldGraphicsContextTransform = b.getTransform();
                        b.multiplyTransform(this.getMatrix());
                    }
                }
            }

            if (b instanceof GradientBrush)
            {
                if (b instanceof GradientBrush)
                {
                    final int wrapMode = ((GradientBrush)b).getWrapMode();
                    // every wrap mode except clamp (4) gets its origin moved
                    if (wrapMode != 4)
                    {
                            if (oldGraphicsContextTransform == null)
                                    oldGraphicsContextTransform = b.getTransform();

                            // Example: a gradient whose rectangle starts at (10, 20) with wrap
                            // mode 2 is translated by (10, 20) before the page-unit conversion.
                            switch (wrapMode)
                            {
                                case 1:
                                case 2:
                                case 3:
                                         ((GradientBrush)b).translateTransform((((GradientBrush)b).getRectangle()).getX(), ((GradientBrush)b).getRectangle().getY());
                                         break;
                            }
                    }
                }
            }

            if (!(b instanceof SolidColorBrush2) && !(b instanceof HatchBrush))
            {
                Matrix matrix = Matrix.fromAffineTransform(UnitConverter.convertTransform(b.getTransform().toAffineTransform(), getPageUnit(), getPageScale()));
                // A converted matrix that cannot be inverted is dropped, and the brush keeps the
                // transform it had after the earlier steps.
                if (matrix.isInvertible())
                {
                    if (oldGraphicsContextTransform == null)
                        oldGraphicsContextTransform = b.getTransform();
                    b.setTransform(matrix);
                }
            }

            // Solid brushes give their own AWT paint; every other brush is set directly as the
            // Graphics2D paint.
            if (b instanceof SolidColorBrush2)
            {
                getGraphics2().setPaint(b.getAwtPaint());
            }
            else
            {
                getGraphics2().setPaint(b);
            
            }

            // Both flags may be set, in which case the outline is drawn before the area is filled.
            if (drawShape)
                this.getGraphics2().draw(p);
            if (fillShape)
                this.getGraphics2().fill(p);
        }
        finally
        {
            if (oldGraphicsContextTransform != null)
            {
                b.setTransform(oldGraphicsContextTransform);
            }
        }
    }

    @Override
    public void dispose() {
        // Releases the Java2D graphics object returned by getGraphics2.
        getGraphics2().dispose();
    }

    /**
     * Fills the region held in the clip state with a solid color and ignores the current Java2D
     * clip. The composite rule, the clip state and the Java2D clip are saved first and restored in
     * finally.
     */
    public void fillWithColor(ArgbColor color) {
        int savedCompositeRule = getCompositeRule();
        RenderState oldState = this.clipState.copyState();
        Shape previousGraphicsClip = this.getGraphics2().getClip();
        try {
            if (Image.isPremultipliedFormat(this.deviceInfo.getPixelFormat()) && (color.getA() & 0xFF) < 255) {
                // round every channel to the precision the alpha value allows
                int a = color.getA() & 0xFF;
                // Example: alpha 128 gives a ratio of 1.9921875; red 200 becomes round(100.39) =
                // 100, times the ratio = 199.2, so 199. Alpha 0 gives an infinite ratio, and every
                // channel ends as 0.
                double ratio = 255.0 / a;
                color = ArgbColor.fromArgb(
                        a,
                        (int) (Math.round((color.getR() & 0xFF) / ratio) * ratio),
                        (int) (Math.round((color.getG() & 0xFF) / ratio) * ratio),
                        (int) (Math.round((color.getB() & 0xFF) / ratio) * ratio));
                setCompositeRule(1);
            }

            // A copy is transformed, so the region held in the clip state is not scaled.
            Region actualRegion = this.clipState.getSecondaryState().copy();
            getGraphics2().setClip(new Region());

            if (!getPageTransform().isIdentity()) {
                Matrix matrix = new Matrix();
                // The region is scaled by the ratio of the context DPI to the default DPI, for
                // example by 2 when the DPI is twice the default.
                if (this.clipState.getUnit() != getPageUnit() || !UnitConverter.isDeviceUnit(getPageUnit())) {
                    matrix.scale(
                            getDpiX() / UnitConverter.getDefaultDpiX(),
                            getDpiY() / UnitConverter.getDefaultDpiY()
                    );
                }
                actualRegion.transform(matrix);
            }

            fillShape(new SolidColorBrush2(color.copy()), actualRegion.getArea());
        } finally {
            // The old clip state copy replaces the current one, whatever happened during the fill.
            this.clipState = oldState;
            getGraphics2().setClip(previousGraphicsClip);
            setCompositeRule(savedCompositeRule);
        }
    }

    /**
     * Both scale arguments are passed on to drawRoundRect as its last two parameters.
     */
    public void drawRectangle(Graphics2 renderer, IntRectangle bounds, float scaleX, float scaleY) {
        drawRoundRect(renderer, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), scaleX, scaleY);
    }

    public void drawRectangle(Graphics2 renderer, FloatRectangle bounds, float scaleX, float scaleY) {
        drawRoundRect(renderer, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), scaleX, scaleY);
    }


    /**
     * The int arguments are widened to float and passed on unchanged.
     */
    public void drawRectangle(Graphics2 renderer, int left, int right, int width, int height, int xor, int scaleY) {
        drawRoundRect(renderer, left, right, width, height, xor, scaleY);
    }

    @Override
    public void drawRoundRect(Graphics2 renderer, float left, float right, float width, float height, float xor, float scaleY) {
        Path path = new Path();
        path.addRoundRect(left, right, width, height, xor, scaleY);
        drawShape(renderer, path);
    }

    /**
     * The four points become one cubic curve: the first is the start, the middle two are control
     * points and the last is the end.
     */
    public void drawQuadrilateral(Graphics2 renderer, FloatPoint point1, FloatPoint point2, FloatPoint point3, FloatPoint point4) {
        drawCurve(renderer, point1.getX(), point1.getY(), point2.getX(), point2.getY(), point3.getX(), point3.getY(), point4.getX(), point4.getY());
    }

    public void drawQuadrilateral(Graphics2 renderer, IntPoint point1, IntPoint point2, IntPoint point3, IntPoint point4) {
        drawCurve(renderer, point1.getX(), point1.getY(), point2.getX(), point2.getY(), point3.getX(), point3.getY(), point4.getX(), point4.getY());
    }

    public void drawCurve(Graphics2 renderer, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {

        GeneralPath generalPath = new GeneralPath();
        
        generalPath.moveTo(x1, y1);
        // curveTo adds a cubic Bézier from the current point (x1, y1) to (x4, y4) with the two
        // middle points as controls.
        generalPath.curveTo(x2, y2, x3, y3, x4, y4);
        
        drawShape(renderer, generalPath);
    }

    /**
     * Connects the points in the order given, through Path.addPoints.
     */
    public void drawPath(Graphics2 renderer, IntPoint[] intPoints) {
        Path path = new Path();
        path.addPoints(intPoints);
        drawShape(renderer, path);
    }

    public void drawPath(Graphics2 renderer, FloatPoint[] floatPoints) {
        Path path = new Path();
        path.addPoints(floatPoints);
        drawShape(renderer, path);
    }

    /**
     * Uses tension 0.5 and line offset 0.
     */
    public void drawSmoothPath(Graphics2 renderer, FloatPoint[] points) {
        drawSmoothPath(renderer, points, 0.5F, 0);
    }

    public void drawSmoothPath(Graphics2 renderer, IntPoint[] points) {
        drawSmoothPath(renderer, points, 0.5F, 0);
    }

    public void drawSmoothPath(Graphics2 renderer, IntPoint[] points, float tension, int lineOffset) {
        // The line offset goes to the Path constructor and the tension to addSmoothCurve over the
        // whole array.
        Path path = new Path(lineOffset);
        path.addSmoothCurve(points, tension);
        drawShape(renderer, path);
    }

    public void drawSmoothPath(Graphics2 renderer, FloatPoint[] points, float tension, int lineOffset) {
        Path path = new Path(lineOffset);
        path.addSmoothCurve(points, tension);
        drawShape(renderer, path);
    }

    /**
     * Delegates with tension 0.5 to the three-argument drawSmoothPath, which draws points 0 to
     * length - 1.
     */
    @Override
    public void drawCurve(Graphics2 renderer, IntPoint[] points) {
        drawSmoothPath(renderer, points, 0.5F);
    }

    @Override
    public void drawCurve(Graphics2 renderer, FloatPoint[] points) {
        drawSmoothPath(renderer, points, 0.5F);
    }

    public void drawSmoothPath(Graphics2 renderer, FloatPoint[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException2("Value 'points' cannot be null");
        }

        // The count passed on is points.length - 1, so an empty array sends -1 to drawPathRange.
        drawPathRange(renderer, points, 0, points.length - 1, tension);
    }

    public void drawSmoothPath(Graphics2 renderer, IntPoint[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException2("Value 'points' cannot be null");
        }

        drawPathRange(renderer, points, 0, points.length - 1, tension);
    }

    /**
     * Uses tension 0.5.
     */
    public void drawPathRange(Graphics2 renderer, FloatPoint[] points, int startIndex, int length) {
        drawPathRange(renderer, points, startIndex, length, 0.5F);
    }


    /**
     * Only the given range of the array goes into the curve.
     */
    public void drawPathRange(Graphics2 renderer, IntPoint[] points, int startIndex, int length, float tension) {
        Path path = new Path();
        path.addSmoothCurve(points, startIndex, length, tension);
        drawShape(renderer, path);
    }

    public void drawPathRange(Graphics2 renderer, FloatPoint[] points, int startIndex, int length, float tension) {
        Path path = new Path();
        path.addSmoothCurve(points, startIndex, length, tension);
        drawShape(renderer, path);
    }


    public void drawEllipse(Graphics2 renderer, IntRectangle bounds) {
        drawEllipse(renderer, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    public void drawEllipse(Graphics2 renderer, FloatRectangle bounds) {
        drawEllipse(renderer, bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    /**
     * Integer bounds are widened to float so that every overload ends in one Ellipse2D.Float.
     */
    public void drawEllipse(Graphics2 renderer, int x, int y, int width, int height) {
        drawEllipse(renderer, (float) x, (float) y, (float) width, (float) height);
    }

    public void drawEllipse(Graphics2 renderer, float x, float y, float width, float height) {
        // The ellipse fits the box whose top-left corner is (x, y), with the given width and
        // height.
        drawShape(renderer, new Ellipse2D.Float(x, y, width, height));
    }

    /**
     * The icon is turned into an image; the rectangle passed on is a copy, so the caller's
     * rectangle is not touched.
     */
    public void drawIcon(Frame icon, IntRectangle destRect) {
        if (icon == null) {
            throw new ArgumentNullException2("Value of 'icon' cannot be null");
        }
        drawImage(icon.toImage(), destRect.copy());
    }

    /**
     * Draws the icon's image at its own size with its top-left corner at (x, y).
     */
    public void drawIcon(Frame icon, int x, int y) {
        if (icon == null) {
            throw new ArgumentNullException2("Value of 'icon' cannot be null");
        }
        drawImageAtXY(icon.toImage(), x, y);
    }

    public void drawIconAt(Frame icon, IntRectangle destRect) {
        if (icon == null) {
            throw new ArgumentNullException2("Value of 'icon' cannot be null");
        }
        drawImageAt(icon.toImage(), destRect.copy());
    }

    @Override
    public void drawImageAt(Image image, IntPoint destPoint) {
        drawImageAtXY(image, destPoint.getX(), destPoint.getY());
    }

    public void drawImageAt(Image image, FloatPoint destPoint) {
        drawImageAt(image, destPoint.getX(), destPoint.getY());
    }

    /**
     * The Matrix maps the image's full pixel rectangle, from (0, 0) to its width and height, onto
     * the destination points.
     */
    public void drawImage(Image image, IntPoint[] destinstionPoints) {
        if (image == null) {
            throw new ArgumentNullException2("Value of 'image' cannot be null");
        }
        drawTransformed(image,
                new Matrix(new IntRectangle(0, 0, image.getWidth(), image.getHeight()), destinstionPoints));
    }

    public void drawImage(Image image, FloatPoint[] destinstionPoints) {
        if (image == null) {
            throw new ArgumentNullException2("Value of 'image' cannot be null");
        }
        drawTransformed(image,
                new Matrix(new FloatRectangle(0, 0, image.getWidth(), image.getHeight()), destinstionPoints));
    }

    public void drawImage(Image image, IntRectangle destinationRectangle) {
        drawImageAt(image, destinationRectangle.getX(), destinationRectangle.getY(), destinationRectangle.getWidth(), destinationRectangle.getHeight());
    }

    public void drawImage(Image image, FloatRectangle destinationRect) {
        drawImageSized(image, destinationRect.getX(), destinationRect.getY(), destinationRect.getWidth(), destinationRect.getHeight());
    }

    /**
     * Int coordinates go on to the float overload through implicit widening.
     */
    @Override
    public void drawImageAtXY(Image image, int x, int y) {
        drawImageAt(image, x, y);
    }

    @Override
    public void drawImageAt(Image image, float rawX, float rawY) {
        if (image == null) {
            throw new ArgumentNullException2("Value of 'image' cannot be null");
        }
        drawImageScaled(image, rawX, rawY, image.getWidth(), image.getHeight(), true);
    }

    public void drawImage(Image image, IntRectangle destinationRect, IntRectangle imageRect, int unit) {
        drawImage(image, FloatRectangle.fromIntRectangle(destinationRect), FloatRectangle.fromIntRectangle(imageRect), unit);
    }

    /**
     * Draws the source part of the image into the destination rectangle, clipped to that
     * rectangle; the clip in place before the call is applied again afterwards.
     */
    public void drawImage(Image image, FloatRectangle rawDestinationRect, FloatRectangle rawImageRect, int unit) {
        if (image == null) {
            throw new ArgumentNullException2("Value of 'image' cannot be null");
        }
        // Each source value is converted from the given unit to unit 2 before the mapping is
        // built.
        FloatRectangle sourceRect = new FloatRectangle(UnitConverter.convert(unit, 2, rawImageRect.getX())
                , UnitConverter.convert(unit, 2, rawImageRect.getY())
                , UnitConverter.convert(unit, 2, rawImageRect.getWidth())
                , UnitConverter.convert(unit, 2, rawImageRect.getHeight())
        );

        // Three corners of the destination (top-left, top-right, bottom-left) fix the affine map;
        // the fourth follows from them.
        AffineTransform transform = new Matrix(sourceRect,
                new FloatPoint[]{
                        new FloatPoint(rawDestinationRect.getLeft(), rawDestinationRect.getTop()),
                        new FloatPoint(rawDestinationRect.getRight(), rawDestinationRect.getTop()),
                        new FloatPoint(rawDestinationRect.getLeft(), rawDestinationRect.getBottom())
                }).toAffineTransform();

        float scale = UnitConverter.convert(1, unit, 1.0F);
        // Resolutions are rounded to one decimal, so 95.99 becomes 960 / 10 = 96.0 before the
        // division below.
        float width = Math.round(image.getHorizontalResolution() * 10) / 10f;
        float height = Math.round(image.getVerticalResolution() * 10) / 10f;

        float multX = UnitConverter.getDefaultDpiX() / width;
        float multY = UnitConverter.getDefaultDpiY() / height;

        // The DPI correction applies only when converting 1 from unit 1 to the given unit does not
        // give 1.
        if (scale != 1) {
            transform.scale(multX, multY);
        }
        Region originalClip = getEffectiveClipPath();
        Region rectangularClip = new Region(rawDestinationRect);

        // With an unbounded clip the destination rectangle becomes the clip; otherwise that
        // rectangle is passed to clipRegion.
        if (getEffectiveClipPath().isInfiniteFor(this)) {
            applyPaint(rectangularClip);
        } else {
            clipRegion(rectangularClip);
        }
        drawTransformed(image, Matrix.fromAffineTransform(transform));
        applyPaint(originalClip);
    }

    /**
     * The source rectangle becomes its top-left, top-right and bottom-left corners, and a copy of
     * the destination rectangle is passed on with these points.
     */
    private void drawImage(Image image, FloatRectangle sourceRect, FloatRectangle destRect, int unit, RenderOptions destRenderOptions) {
        drawImageToQuad(image, new FloatPoint[]{
                        new FloatPoint(sourceRect.getX(), sourceRect.getY()),
                        new FloatPoint(sourceRect.getX() + sourceRect.getWidth(), sourceRect.getY()),
                        new FloatPoint(sourceRect.getX(), sourceRect.getY() + sourceRect.getHeight()),
                },
                destRect.copy(), unit, destRenderOptions);
    }

    /**
     * Same corner order as the float overload, with int points.
     */
    private void drawImage(Image image, IntRectangle sourceRect, IntRectangle destRect, int unit, RenderOptions destRenderOptions) {
        drawImageToPoints(image, new IntPoint[]{
                        new IntPoint(sourceRect.getX(), sourceRect.getY()),
                        new IntPoint(sourceRect.getX() + sourceRect.getWidth(), sourceRect.getY()),
                        new IntPoint(sourceRect.getX(), sourceRect.getY() + sourceRect.getHeight()),
                },
                destRect.copy(), unit, destRenderOptions);
    }

    public void drawImage(Image image, IntPoint[] destPoints, IntRectangle sourceRect, int unit) {
        if (image == null) {
            throw new ArgumentNullException2("Value of 'image' cannot be null");
        }
        if (destPoints == null) {
            throw new ArgumentNullException2("Value of 'destPoints' cannot be null");
        }
        int pointCount = destPoints.length;
        // Only three or four points are accepted; four points then raise
        // UnsupportedLineEndException.
        if (pointCount != 3 && pointCount != 4) {
            throw new ArgumentException2("Value of 'destPoints' is invalid");
        }
        if (pointCount > 3) {
            // we don't implement true perspective projection
            throw new UnsupportedLineEndException();
        }

        // The three points become float points so that the float overload can do the drawing.
        FloatPoint[] floatDestPoints = new FloatPoint[3];
        floatDestPoints[0] = destPoints[0].toFloatPoint();
        floatDestPoints[1] = destPoints[1].toFloatPoint();
        floatDestPoints[2] = destPoints[2].toFloatPoint();
        drawImage(image, floatDestPoints, FloatRectangle.fromIntRectangle(sourceRect), unit);
    }

    /**
     * Converts the source rectangle from the given unit to unit 2, as drawImage does, and builds a
     * Matrix that maps it onto the destination points.
     */
    private Matrix createImageTransform(FloatPoint[] destPoints, FloatRectangle pointSourceRect, int unit) {
        FloatRectangle sourceRect = new FloatRectangle(UnitConverter.convert(unit, 2, pointSourceRect.getX())
                , UnitConverter.convert(unit, 2, pointSourceRect.getY())
                , UnitConverter.convert(unit, 2, pointSourceRect.getWidth())
                , UnitConverter.convert(unit, 2, pointSourceRect.getHeight())
        );

        return new Matrix(sourceRect, destPoints);
    }
}
