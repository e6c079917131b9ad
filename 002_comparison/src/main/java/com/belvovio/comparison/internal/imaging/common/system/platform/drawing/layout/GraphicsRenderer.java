/*
 * Strokes AWT shapes into a bitmap through the Graphics2D taken from that bitmap, with a pen that
 * carries width, caps, a dash style, its own transform and a brush. Shape entry points send pens
 * with a custom cap to path drawing, and all other pens to the pen-shape routines. drawShapeFull
 * temporarily changes the graphics stroke, transform and clip, and the pen's width and transform,
 * and puts them back in a finally block. Very thin strokes are drawn directly. Other strokes first
 * pass through applyStrokeStyle, then one of applyPaintTransform, applyGlyphTransform or a plain
 * transform concatenation, and then clipTexturedPaint. Brushes of type SymbolPaint are also
 * painted pixel by pixel through an offscreen mask in renderMaskedShape.
 */
package com.belvovio.comparison.internal.imaging.common.system.platform.drawing.layout;

import com.belvovio.comparison.internal.imaging.common.system.platform.drawing.NullArgumentException;
import com.belvovio.comparison.internal.drawing.geometry.ArrowHead2;
import com.belvovio.comparison.internal.drawing.geometry.LinearGradientBrush;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.imaging.common.system.platform.drawing.layout.geometry.SavedGraphicsState;
import com.belvovio.comparison.internal.drawing.geometry.SymbolPaint;
import com.belvovio.comparison.internal.imaging.common.system.platform.drawing.layout.geometry.TextureBrush;
import com.belvovio.comparison.internal.imaging.common.system.platform.runtime.Holder;
import com.belvovio.comparison.internal.imaging.common.system.platform.shared.core.math.ColorConverter;
import com.belvovio.comparison.internal.imaging.common.system.platform.shared.core.math.geometry.GeometryUtils;
import com.belvovio.comparison.internal.imaging.common.system.platform.shared.core.math.geometry.ShapeUtils;
import com.belvovio.comparison.internal.imaging.common.system.platform.shared.core.math.geometry.ShapeWrapper;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Renderer bound to one bitmap; every drawing step below works on the single graphics object, so
 * any transform, clip or stroke change a method makes is seen by the next call unless that method
 * restores it.
 */
class GraphicsRenderer extends BaseRenderer
{
    /**
     * Holds one line of laid-out text: its segments, the width of each tab stop, and the total
     * width.
     */
    class TextLine
    {
        List<TextSegment> segments = new ArrayList<TextSegment>();
        List<Float> tabWidthes = new ArrayList<Float>(); 
        TextSegment lastSegment = null;

        float width = 0;

        @Override
        public String toString()
        {
            // Example: width 12 and tab widths [5, 7] give "line: width=12.0 tabs widthes: 0-5.0
            // 1-7.0 ", with each entry prefixed by its index and followed by a space.
            String result = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidthes.size(); i++)
            {
                result += i + "-" + tabWidthes.get(i) + " ";
            }
            return result;
        }
    }

    /**
     * A run of text with its box, its position value and flags; x and y start at 0, so positioned
     * is what separates a segment placed at (0, 0) from one never placed.
     */
    class TextSegment
    {
        float x = 0;
        float y = 0;
        float segmentWidth = 0;
        float segmentHeight = 0;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        public void setPosition(float x, float y)
        {
            // Setting the coordinates always marks the segment positioned, even when the new point
            // is (0, 0).
            this.x = x;
            this.y = y;
            this.positioned = true;
        }

        @Override
        public String toString()
        {
            // Example: a segment at (1, 2) sized 30 by 10, position 4, text "ab", not tabbed
            // prints "(1.0, 2.0, 30.0, 10.0), pos=4, text=[ab], tabbed=false".
            return "(" + x + ", " + y + ", " + segmentWidth + ", " + segmentHeight + "), pos=" + position + ", text=[" + text + "], tabbed=" + tabbed;
        }
    }

    /**
     * Obtained once in the constructor; every stroke, clip and transform change in this class goes
     * through this object.
     */
    Graphics2D graphics; 
    private int currentIndex = 0; 
    private Integer interpolation = 3;
    private Integer alphaInterpolation = 3;
    private Integer antialiasing = 0;
    private int marginLeft = 4; 
    private int textAntialiasing;
    /**
     * The bitmap passed to the constructor; its width and height size bounds and the offscreen
     * images in renderMaskedShape.
     */
    Bitmap renderContext; 
    Matrix transform; 
    private int unit = 1;
    private float scale = 1.0f; 
    private Stack<GraphicsState> stateStack = new Stack<GraphicsState>();
    private GraphicsState clipState;
    /**
     * Set in the constructor to a rectangle at the origin covering the whole bitmap.
     */
    Rectangle bounds;
    private IntPoint origin = new IntPoint(0, 0); 
    private SavedGraphicsState caret = null;
    static int maxExtent = 999999;

    public GraphicsRenderer(
        Bitmap image
        )
    {
        if (image == null)
        {
            throw new NullArgumentException("Value of 'image' cannot be null");
        }

        // Indexed pixel formats are rejected with a RuntimeException before any Graphics object is
        // requested, so a failed construction leaves the bitmap untouched.
        if (Bitmap.isIndexed(image.getPixelFormat()))
        {
            throw new RuntimeException("Cannot create graphic object from indexed image format");
        }

        // The Graphics2D comes from the image behind the bitmap's surface buffer, so drawing
        // through it changes that image's pixels.
        this.graphics = (Graphics2D) image.getSurface().getBuffer().getImage().getGraphics();                                 
        renderContext = image;
        setCurrentTransform(new Matrix());
        // Color rendering is set to quality once here; the interpolation and text antialiasing
        // setters below run after graphics is assigned, since they may act on it.
        getGraphics2().setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        setInterpolation(3);
        setTextAntialiasing(0);
        bounds = new Rectangle(renderContext.getWidth(), renderContext.getHeight());
        // Built from this only after graphics, the transform and bounds have been assigned.
        clipState = new GraphicsState(this);
    }

    private Matrix getCurrentTransform()
    {
        return transform;
    }

    private void setCurrentTransform(
        Matrix m
        )
    {
        transform = m;
    }

    /**
     * Converts a device length back to user units by dividing by a scale factor of at; for
     * example, getScaledLength of a uniform scale of 2 with input 1 returns 0.5.
     */
    private float getScaledLength(AffineTransform at, float input)
    {
        // Transforms flagged as general scale or general transform use the square root of the
        // determinant, the area scale: scaling x by 2 and y by 8 gives determinant 16, factor 4,
        // so input 1 returns 0.25.
        double a, b, c, d;
        if ((at.getType() & (AffineTransform.TYPE_GENERAL_SCALE | AffineTransform.TYPE_GENERAL_TRANSFORM)) != 0)
        {
            a = Math.sqrt(at.getDeterminant());
        }
        else
        {
            // largest singular value of the linear part
            a = at.getScaleX();
            b = at.getShearX();
            c = at.getShearY();
            d = at.getScaleY();
            // E, F and G are the entries of the symmetric product of the linear part's transpose
            // with itself, and l1 is its larger eigenvalue; for a uniform scale of 2, E = G = 4, F
            // = 0, rt = 0, l1 = 4, giving factor 2.
            double E = a * a + c * c;
            double F = a * b + c * d;
            double G = b * b + d * d;
            double rt = Math.sqrt((E - G) * (E - G) + 4 * F * F);
            double l1 = (E + G + rt) / 2;
            a = Math.sqrt(l1);
        }


        return (float)((input / a));
    }

    @Override
    public Graphics2D getGraphics2()
    {
        return graphics;
    }


    /**
     * A pen with either custom-cap entry set is turned into a Path2 and stroked subpath by
     * subpath, passing clip on; all other pens, including a null pen, go to drawPenShapeFlags with
     * no extra source shape.
     */
    private void drawShapeClipped(
        Pen pen,
        Shape originalShape,
        boolean clip
        )
    {
        if (pen != null)
        {
            ArrowHead2[] ends = pen.getCustomCaps();
            if (ends[0] != null || ends[1] != null)
            {
                Path path = new Path(ShapeUtils.toWrapper(originalShape));
                strokeSubpaths(pen, new Path2(path.getPoints(), path.getTypes()), clip);
                return;
            }
        }
        this.drawPenShapeFlags(pen, originalShape, null, false, clip);
    }

    /**
     * Same routing as drawShapeClipped without the clip flag: capped pens go to drawPath, and
     * everything else goes to drawPenShape.
     */
    private void drawShape(
        Pen pen,
        Shape originalShape
        )
    {
        if (pen != null)
        {
            ArrowHead2[] ends = pen.getCustomCaps();
            if (ends[0] != null || ends[1] != null)
            {
                Path path = new Path(ShapeUtils.toWrapper(originalShape));
                this.drawPath(pen, new Path2(path.getPoints(), path.getTypes()));
                return;
            }
        }

        this.drawPenShape(pen, originalShape, null, false);
    }

    /**
     * Forwards the extra source shape to drawPenShape without the custom-cap check the other two
     * entry points make.
     */
    private void drawShapeWithPaint(
        Pen pen,
        Shape originalShape,
        Shape additinalSource
        )
    {
        this.drawPenShape(pen, originalShape, additinalSource, false);
    }

    /**
     * Raises a mutable pen's width so that, after the pen transform and originalTransform are
     * applied on top of transform, the stroke spans at least about one device unit; the width is
     * never lowered here.
     */
    private void updateStrokeWidth(Pen pen, AffineTransform originalTransform, AffineTransform transform)
    {
        if (pen.mutable)
        {
            if ( ! pen.getTransform().isIdentity())
            {
                // The transform is cloned before each preConcatenate, so the caller's
                // AffineTransform, which drawShapeFull goes on using, is not changed.
                transform = (AffineTransform)transform.clone();
                transform.preConcatenate(pen.getTransform().getTransform());
            }

            if ( ! originalTransform.isIdentity())
            {
                transform = (AffineTransform)transform.clone();
                transform.preConcatenate(originalTransform);
            }

            // User length that maps to one device unit under the combined transform; a combined
            // uniform scale of 0.25 gives 4.
            float w2 = getScaledLength(transform, 1);
            int v2 = (int)w2;
            // Rounds down to a multiple of 0.5: 1.3 becomes 1.0 and 1.7 becomes 1.5.
            w2 = (w2 - v2 < 0.5 ? v2 : v2 + 0.5f);

            if (w2 > pen.getWidth())
            {
                pen.setWidth(w2);
            }
        }
    }

    /**
     * Strokes one figure. When realBeginFigure is false or beginShape is null, endShape is stroked
     * instead. Thin results are drawn directly; others get a brush-aware transform and clip.
     * Custom ends are drawn at endShape when realBeginFigure is true. The graphics stroke,
     * transform and clip, and a mutable pen's width and transform, are saved first and restored in
     * the finally block.
     */
    private void drawShapeFull(Pen pen, Shape beginShape, Shape endShape, boolean realBeginFigure, boolean _selectMode,
        int pathGradientWWrapMode)
    {
        float origPenWidth = pen.getWidth();
        Matrix origPenTransform = pen.getTransform();
        Stroke stroke = getGraphics2().getStroke();
        AffineTransform transform = getGraphics2().getTransform();
        Shape oldClip = getGraphics2().getClip();
        // For a SymbolPaint brush the masked pixel copy runs first, before and outside the try
        // block, and the stroke steps below still run afterwards.
        boolean glyphStroke = pen.getBrush() instanceof SymbolPaint;
        if (glyphStroke)
        {
            this.renderMaskedShape(pen, ShapeUtils.toPath(beginShape == null || ! realBeginFigure ? endShape : beginShape));
        }

        try
        {
            // fix small width path
            AffineTransform at = this.buildTransform();

            // The chosen source shape goes through a deep clone, so transforming bsw leaves the
            // caller's shape as it was; origEndShape2 keeps an untransformed copy for
            // clipTexturedPaint.
            Shape beginShape2 = ShapeUtils.toShape(beginShape == null || ! realBeginFigure ? endShape : beginShape);
            Shape endShape2 = ShapeUtils.toShape(endShape);

            ShapeWrapper bsw = (ShapeWrapper)ShapeUtils.toWrapper(beginShape2).deepClone();
            Shape origEndShape2 = ShapeUtils.toShape((ShapeWrapper)bsw.deepClone());
            // A CompositeNode brush with a pen width of 1 keeps the shape in user space; every
            // other case maps it to device space with at.
            if ((pen.getBrush() instanceof CompositeNode) && pen.getWidth() == 1)
            {
            }
            else
            {
                bsw.transform(at);
            }
            Shape transformedShape = ShapeUtils.toShape(bsw);

            boolean drawn = false;
            // The direct thin path is tried only for pens with no custom caps, an identity pen
            // transform and dash style 0.
            if (pen.getCustomCaps()[0] == null && (pen.getCustomCaps()[1] == null && pen.getTransform().isIdentity() && pen.getDashStyle() == 0))
            {
                Pen p = pen.copyWithoutCaps();
                p.setStartCap(0);
                p.setEndCap(0);

                // measure how wide a short horizontal stroke of this pen ends up on the device
                Stroke st = p.createStrokeWithMode(null, 0, null);
                // Strokes a 10-unit horizontal segment and maps it with at; the box height is then
                // the device thickness and the width the device length. For a 10 by 1 stroke and a
                // scale of 0.5, the box is 5 by 0.5.
                Shape shape = st.createStrokedShape(new Path2(new FloatPoint[] {new FloatPoint(0, 0), new FloatPoint(10, 0)}, new byte[] {0, 1}));
                ShapeWrapper lineWrapper = (ShapeWrapper)ShapeUtils.toWrapper(shape).deepClone();
                lineWrapper.transform(at);
                Shape lineShape = ShapeUtils.toShape(lineWrapper);
                float minDim = (float)lineShape.getBounds2D().getHeight();
                float maxDim = (float)lineShape.getBounds2D().getWidth();
                float scaleX;
                float scaleY;
                // scaleX and scaleY divide the pen width by the two scales read from the fill
                // style, and rotatedThin uses them.
                float[] m = GeometryUtils.getScales(getFillStyle());
                scaleX = p.getWidth() /m[0];
                scaleY = p.getWidth() /m[1];

                boolean thin = minDim < 1.5f || maxDim < 1.5f;
                boolean veryThin = minDim <= 1f || maxDim <= 1f;
                boolean rotatedThin = scaleY <= 1.0001f || scaleX <= 1.0001f;
                boolean firstRotatedThin = rotatedThin && (ColorConverter.compare(m[0], 1) == 0 || ColorConverter.compare(m[1], 1) == 0) && 
                    p.getWidth() <= 1 && ColorConverter.isDefault(getFontSize()) && ColorConverter.compare(getMiterLimit(), 1) == 0;

                // The stroke is drawn directly when the pen is narrower than a device thickness
                // below 1.5, when the device thickness or length is at most 1, or when
                // firstRotatedThin holds. In the 5 by 0.5 example, minDim 0.5 takes this path.
                if ((p.getWidth() < minDim && minDim < 1.5f) || minDim <= 1f || firstRotatedThin)
                {
                    drawn = true;
                    // The pen's stroke is never installed on this path, so the draw uses whatever
                    // stroke graphics already had; SymbolPaint brushes draw nothing here, because
                    // renderMaskedShape already painted them.
                    if ( ! glyphStroke)
                    {
                        Paint paint = p.getBrush().getPaint();
                        if (pen.getBrush() instanceof CompositeNode && pen.getWidth() == 1)
                        {
                            // The CompositeNode width-1 case sets the transform to at and clips to
                            // the shape outline, widened by a 1.3-wide pen and slightly enlarged
                            // about its centre.
                            getGraphics2().setTransform(at);
                            Path2 cl = Path2.fromShape(transformedShape);
                            if (!cl.isEmpty())
                            {
                                Rectangle2D bounds = cl.getBounds2D();
                                float x = (float)(bounds.getCenterX());
                                float y = (float)(bounds.getCenterY());
                                cl.widen(new Pen(StrokeFactory.defaultBrush(), 1.3f));
                                // Moves the centre to the origin, then scales by 1.0048 and moves
                                // back with an extra 0.45 on each axis: with centre (10, 20), the
                                // point (11, 20) ends at (11.4548, 20.45).
                                cl.transform(new Matrix(1, 0, 0, 1, -x, -y));
                                cl.transform(new Matrix(1.0048f, 0, 0, 1.0048f, x + 0.45f, y + 0.45f));
                                getGraphics2().clip(Path2.toAwtShape(cl));
                            }
                        }
                        getGraphics2().setPaint(paint);
                        getGraphics2().draw(transformedShape);
                    }
                }
            }

            if (drawn)
            {
            }
            else
            {
                // correct width here because ArrowHead functions require original width
                updateStrokeWidth(pen, transform, at);

                // May multiply the inverted brush transform into the pen transform; the finally
                // block puts back the pen transform only for mutable pens.
                int startMode = applyStrokeStyle(pen);

                // create stroke
                Stroke stroke0 = pen.createStrokeWithMode(null, 0, this);
                // The pen's stroke is installed before the brush transform is chosen, and
                // createStrokeWithMode receives this renderer.
                getGraphics2().setStroke(stroke0);
                Painter brush = pen.getBrush();
                Holder<Shape> shapeToFillHolder = new Holder<Shape>(beginShape2);
                // Each helper returns false for brushes it does not handle. Texture and linear
                // gradient brushes go to applyPaintTransform, CompositeNode brushes to
                // applyGlyphTransform, and all others have at concatenated onto the current
                // transform rather than replacing it.
                if ( ! this.applyPaintTransform(brush, shapeToFillHolder, at, startMode, pathGradientWWrapMode))
                {
                    if ( ! this.applyGlyphTransform(brush, shapeToFillHolder, at, startMode, pathGradientWWrapMode))
                    {
                        getGraphics2().transform(at);
                    }
                }

                // Either the untransformed source shape or that shape mapped through the inverted
                // brush transform, matching whichever graphics transform was just set.
                Shape shapeToFill = shapeToFillHolder.value;
                Paint paint = brush.getPaint();
                getGraphics2().getClip();
                getGraphics2().setPaint(paint);

                // clipTexturedPaint can only narrow the clip, so the clip is saved here and put
                // back after the draw, even when the draw throws.
                Shape oldPaintClip = getGraphics2().getClip();
                try
                {
                    this.clipTexturedPaint(pen, brush, paint, stroke0, origEndShape2, at);
                    getGraphics2().draw(shapeToFill);
                }
                finally
                {					
                    getGraphics2().setClip(oldPaintClip);
                }     
            }

            // set original parameters for paths
            if (realBeginFigure)
            {
                // Ends are drawn under the transform saved at entry, and with the pen's width as
                // it was before updateStrokeWidth raised it.
                getGraphics2().setTransform(transform);
                if (pen.mutable)
                {
                    pen.setWidth(origPenWidth);
                }
                ArrowHead2.drawEnds(this, pen, pen.customStartCap, pen.customEndCap, endShape2);
            }
        }
        finally
        {
            // Runs on every exit, including the thin path and exceptions; the paint set during
            // drawing is not put back.
            getGraphics2().setTransform(transform);
            getGraphics2().setClip(oldClip);

            // set original parameters
            getGraphics2().setStroke(stroke);
            if (pen.mutable)
            {
                pen.setWidth(origPenWidth);
                pen.setTransform(origPenTransform);
            }
        }
    }

    /**
     * Returns the mode of the pen's brush: the wrap mode for texture and CompositeNode brushes,
     * and the gradient mode for linear gradients. Unless that mode is 4, the inverted brush
     * transform is multiplied into the pen transform.
     */
    private int applyStrokeStyle(Pen pen)
    {
        Painter origPaint = pen.getBrush();
        boolean isTextureBrush = origPaint instanceof TextureBrush;
        boolean isGradientBrsuh = origPaint instanceof LinearGradientBrush;
        boolean isPathGradientBrush = origPaint instanceof CompositeNode;

        if (isTextureBrush || isGradientBrsuh || isPathGradientBrush)
            {
            }
            else
            {
            // A mutable pen with any other brush returns 0 with no changes; a non-mutable pen with
            // such a brush falls through with mode 0 and still gets the inverted brush transform.
            if (pen.mutable)
            {
                return 0;
            }
        }

        int startMode = 0;
        if (isTextureBrush)
        {
            startMode = ( (TextureBrush)origPaint).getWrapMode();
        }
        else 
        {
            if (isGradientBrsuh)
            {
                startMode = ( (LinearGradientBrush)origPaint).getLinearGradientMode();
            }
            else
            {
                if (isPathGradientBrush)
                {
                    startMode = ( (CompositeNode)origPaint).getWrapMode();
                }
            }
        }

        // Mode 4 leaves the pen transform as it is; every other mode, 0 included, applies the
        // inverse.
        if (startMode != 4)
        {
            // undo the brush transform on the pen
            Matrix paintMatrix = origPaint.getTransform().copy();
            paintMatrix.invert();
            pen.multiplyTransform(paintMatrix);
        }

        return startMode;
    }

    /**
     * Handles only texture and linear gradient brushes. It sets the graphics transform to the
     * brush transform combined with at, maps the shape in the holder through the inverted brush
     * transform, and returns true; other brushes return false with nothing changed.
     */
    private boolean applyPaintTransform(
        Painter origPaint,
        Holder<Shape> shapeToFill,
        AffineTransform at,
        int startMode,
        int pathGradientWWrapMode
        )
    {
        boolean isTextureBrush = origPaint instanceof TextureBrush;
        boolean isGradientBrsuh = origPaint instanceof LinearGradientBrush;
        if ( ! isTextureBrush && ! isGradientBrsuh)
        {
            return false;
        }

        // Outside mode 4, a texture brush's scale is reset first, and in modes 1, 2 and 3 the
        // brush is resized to its own rectangle's width and height.
        if (startMode != 4)
        {
            // reset scale transform
            if (isTextureBrush)
            {
                ( (TextureBrush)origPaint).resetScale();
            }

            // set rect to return size
            if (startMode == 1 || startMode == 2 || startMode == 3)
            {
                Rect rect = null;
                if (isTextureBrush)
                {
                    rect = ( (TextureBrush)origPaint).getRectangle();
                }
                else
                {
                    rect = ((LinearGradientBrush)origPaint).getRectangle();
                }
                origPaint.setSize(rect.getWidth(), rect.getHeight());
            }

            // combine the fill transform with the device transform and set it for filling
            Matrix matrix = origPaint.getTransform().copy();
            Matrix matrix2 = origPaint.getTransform().copy();
            // matrix2 combines the brush transform with the device transform at, and it replaces
            // the graphics transform outright.
            matrix2.multiply(Matrix.wrap(at), 1);
            getGraphics2().setTransform(matrix2.getTransform()); 

            // transform source shape back with the inverted fill transform for a correct clip
            matrix2.invert();
            matrix.invert();
            // Only the plain brush matrix, inverted, reshapes the source shape; for example, a
            // brush scaled by 2 halves the shape before the combined transform is applied.
            shapeToFill.value = matrix.getTransform().createTransformedShape(shapeToFill.value); 
        }
        else
        {
            if (startMode != 4)
            {
                // reset scale transform
                if (isTextureBrush)
                {
                    ((TextureBrush)origPaint).resetScale();

                }

                // set rect to return size
                if (startMode == 1 || startMode == 2 || startMode == 3)
                {
                    Rect rect = null;
                    if (isTextureBrush)
                    {
                        rect = ( (TextureBrush)origPaint).getRectangle();
                    }
                    else
                    {
                        rect = ( (LinearGradientBrush)origPaint).getRectangle();
                    }
                    origPaint.setSize(rect.getWidth(), rect.getHeight());
                }

                // use the fill transform alone as device transform
                Matrix matrix = origPaint.getTransform().copy();
                getGraphics2().setTransform(matrix.getTransform());

                // transform source shape back with the inverted fill transform for a correct clip
                matrix.invert();
                shapeToFill.value = matrix.getTransform().createTransformedShape(shapeToFill.value);

                // apply the device transform after the paint, for a correct stroke fill
                getGraphics2().transform(at);
            }
            else
            {
                // reset scale transform
                if (isTextureBrush)
                {
                    ((TextureBrush)origPaint).resetScale();
                }

                // Mode 4 uses the same combined transform and inverse mapping, but without the
                // scale reset's companion resize.
                Matrix matrix = origPaint.getTransform().copy();
                Matrix matrix2 = origPaint.getTransform().copy();
                matrix2.multiply(Matrix.wrap(at), 1);                       

                getGraphics2().setTransform(matrix2.getTransform()); 
                matrix2.invert();
                matrix.invert();
                shapeToFill.value = matrix.getTransform().createTransformedShape(shapeToFill.value);

                // With a texture brush and a pathGradientWWrapMode of 3, the stroked shape is
                // replaced by its bounding rectangle.
                if (isTextureBrush && pathGradientWWrapMode == 3)
                {
                    shapeToFill.value = shapeToFill.value.getBounds2D();
                }
            }
        }

        return true;
    }

    /**
     * Handles only CompositeNode brushes. In either mode it replaces the graphics transform with
     * the brush transform combined with at, maps the holder's shape through the inverted brush
     * transform, and returns true.
     */
    private boolean applyGlyphTransform(
        Painter origPaint,
        Holder<Shape> shapeToFill,
        AffineTransform at,
        int startMode,
        int pathGradientWWrapMode
        )
    {
        if ( ! (origPaint instanceof CompositeNode))
        {
            return false;
        }

        if (startMode != 4)
        {
            Matrix matrix = origPaint.getTransform().copy();
            Matrix matrix2 = origPaint.getTransform().copy();
            matrix2.multiply(Matrix.wrap(at), 1);
            getGraphics2().setTransform(matrix2.getTransform());
            matrix2.invert();
            matrix.invert();
            shapeToFill.value = matrix.getTransform().createTransformedShape(shapeToFill.value);            
        }
        else
        {            
            Matrix matrix = origPaint.getTransform().copy();
            Matrix matrix2 = origPaint.getTransform().copy();
            matrix2.multiply(Matrix.wrap(at), 1);
            getGraphics2().setTransform(matrix2.getTransform());
            matrix2.invert();
            matrix.invert();
            shapeToFill.value = matrix.getTransform().createTransformedShape(shapeToFill.value);            
        }

        return true;
    }

    /**
     * Narrows the clip only when the paint is a TexturePaint and the pen's brush is in mode 4 of
     * its kind. Both shapes are taken in the user space of the transform the brush step has just
     * set.
     */
    private void clipTexturedPaint(Pen pen, Painter origPaint, Paint paint, 
        Stroke stroke, Shape endShapeWrapper,
        AffineTransform at)
    {
        boolean isTextureBrush = pen.getBrush() instanceof TextureBrush;
        boolean isGradientBrush = pen.getBrush() instanceof LinearGradientBrush;
        boolean isPathGradientBrush = pen.getBrush() instanceof CompositeNode;

        if (paint instanceof TexturePaint)
            {
                if ((isTextureBrush && ((TextureBrush)pen.getBrush()).getWrapMode() == 4) 
                    || (isGradientBrush && ((LinearGradientBrush)pen.getBrush()).getLinearGradientMode() == 4)
                    || (isPathGradientBrush && ((CompositeNode)pen.getBrush()).getWrapMode() == 4))
                {

                    // get bounds of origPaint source
                    Path2 clip = new Path2();

                    // The source rectangle comes from the texture or gradient rectangle, or, for a
                    // CompositeNode, a rectangle at the origin sized to its region.
                    if (isTextureBrush)
                    {
                        clip.addRectangle(((TextureBrush)origPaint).getRectangle());
                    }

                    if (isGradientBrush)
                    {
                        clip.addRectangle(((LinearGradientBrush)origPaint).getRectangle());
                    }

                    if (isPathGradientBrush)
                    {
                        clip.addRectangle(new Rect(new FloatPoint(0, 0), ((CompositeNode)origPaint).getRegion().getSize()));
                    }

                    // The brush's transform object is inverted here directly, and not through
                    // copy() as in the other methods.
                    Matrix mm = origPaint.getTransform();
                    mm.invert();

                    Shape clipShape = ShapeUtils.toShape(clip);

                    // apply inverted matrix of origPaint
                    Shape clipShape2 = stroke.createStrokedShape(endShapeWrapper);
                    // The untransformed shape is stroked with the pen's stroke, and that outline
                    // is mapped through the inverted brush transform.
                    Shape clipShape3 = mm.getTransform().createTransformedShape(clipShape2);

                    // clip fill source with inverted matrix of origPaint and original stroke shape
                    getGraphics2().clip(clipShape);
                    // Graphics2D.clip intersects with the current clip, so after both calls only
                    // pixels inside both the source rectangle and the stroke outline can be drawn.
                    getGraphics2().clip(clipShape3);
                }
            }
    }

    /**
     * Paints the pen's brush only where the shape covers the bitmap. It draws the shape with the
     * mask brush into one offscreen image, fills a second image with the brush, and then copies
     * brush pixels wherever the mask is not transparent.
     */
    private void renderMaskedShape(Pen pen, Path2 shape)
    {
        float left = (float)shape.getBounds2D().getMinX();
        float top = (float)shape.getBounds2D().getMinY();

        // Both offscreen images match the whole bitmap, not just the shape's bounds.
        int width = renderContext.getWidth();
        int height = renderContext.getHeight();
        Anchor maskImage = new Anchor(width, height);

        BaseRenderer renderer2 = BaseRenderer.fromBitmap(maskImage);
        // A state captured from this renderer is applied to each offscreen renderer before it
        // draws, so they receive this renderer's saved settings.
        SavedGraphicsState state = new SavedGraphicsState(this, null, false);
        state.apply(renderer2);
        renderer2.drawPath(new Pen(StrokeFactory.maskBrush()), shape);

        // extend brush to bounds
        Anchor brushImage = new Anchor(width, height);

        BaseRenderer renderer3 = BaseRenderer.fromBitmap(brushImage);
        state = new SavedGraphicsState(this, null, false);
        state.apply(renderer3);
        // The fill starts at the shape's rounded top-left corner: left 2.6 and top 3.2 on a 100 by
        // 50 bitmap give Outline(3, 3, 104, 54).
        renderer3.fill(pen.getBrush(), new Outline(Math.round(left), Math.round(top), width + Math.round(left) + 1, height + Math.round(top) + 1));

        // copy brush pixels wherever the mask has alpha
        for (int i = 0; i < width; ++i)
        {
            // Visits every pixel of the bitmap, width times height reads, whatever the size of the
            // shape.
            for (int j = 0; j < height; ++j)
            {
                if (maskImage.getPixel(i, j).getAlpha() != 0)
                {
                    // An Anchor target takes the brush pixel directly; any other bitmap gets a 1
                    // by 1 image draw at the same spot, one call per covered pixel.
                    if (renderContext instanceof Anchor)
                    {
                        ( (Anchor)renderContext).setPixel(i, j, brushImage.getPixel(i, j));
                    }
                    else
                    {
                        this.drawImageTransformed(brushImage, new Rect(i, j, 1, 1), new Rect(i, j, 1, 1), renderer3.getFontSize());
                    }
                }
            }
        }
    }
}
