/*
 * Draws pen outlines and brush fills onto a Java2D graphics object, adjusting shapes for scaled
 * units, thin strokes, gradients and textures. The shape-drawing methods build a Path2 and pass it
 * to drawPath. Pen drawing enters drawPenShapeFlags, which rescales the clip and then either
 * strokes the shape into an outline in drawStrokedShape or hands it to drawShapeFull. Fills enter
 * paintShape, which snaps or transforms the shape before paintWithBrush sets the Java2D paint and
 * draws or fills it. These methods save transform, clip, state or brush transform first and
 * restore them in finally blocks, so nested calls do not leak settings.
 */
package com.belvovio.comparison.internal.core.engine.shared.base.runtime.layout;

import com.belvovio.comparison.internal.core.engine.shared.base.util.common.conversion.ColorConverter;
import com.belvovio.comparison.internal.core.engine.shared.base.util.common.conversion.shapes.GeometryUtils;
import com.belvovio.comparison.internal.core.engine.shared.base.util.common.conversion.shapes.ShapeUtils;
import com.belvovio.comparison.internal.core.engine.shared.base.util.common.conversion.shapes.ShapeWrapper;
import com.belvovio.comparison.internal.core.engine.shared.base.runtime.NullArgumentException;
import com.belvovio.comparison.internal.drawing.geometry.ArrowHead2;
import com.belvovio.comparison.internal.drawing.geometry.LinearGradientBrush;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.drawing.geometry.SymbolPaint;
import com.belvovio.comparison.internal.core.engine.shared.base.runtime.layout.geometry.TextureBrush;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Graphics implementation that draws through a Java2D {@link java.awt.Graphics2D}.
 */
class GraphicsRenderer extends AbstractGraphics {
    /**
     * Mode codes compared with getAlpha, getFillRule and DashBrush rendering modes, and passed to
     * setCompositeMode.
     */
    private static final int SOLID = 1;
    private static final int HATCH = 4;
    private static final int SYMBOL = 2;

    /**
     * Largest 8-bit channel value; setContainer treats alpha below it as partly transparent and
     * derives the quantization step from it.
     */
    private static final int COEFFICIENT_SIZE = 255;
    /**
     * Shape kinds found by drawPenShapeFlags and passed to drawShapeFull; drawStrokedShape passes
     * UNKNOWN when it redraws with an untransformed pen.
     */
    private static final int UNKNOWN = -1;
    private static final int PATH = 0;
    private static final int LINE = 1;
    private static final int RECT = 2;
    private static final int CIRCLE = 3;
    private int tabIndex = 0;
    private int marginLeft = 4;
    private int currentIndex;
    /**
     * Its pixel format decides whether setContainer quantizes partly transparent colors.
     */
    Bitmap renderContext;
    private int clipMode = 1;
    private float scale = 1.0f;
    /**
     * Clip state read by drawPenShapeFlags and setContainer; setContainer puts back a copy taken
     * on entry.
     */
    private GraphicsState clipState;

    /**
     * Text fragments of a single line.
     */
    class TextLine {
        List<TextSegment> segments = new ArrayList<>();
        List<Float> tabWidths = new ArrayList<>();
        TextSegment lastSegment = null;
        float width = 0;

        /**
         * Debug text listing each tab width after its index, for example "line: width=10.0 tabs
         * widthes: 0-5.0 1-3.0 ".
         */
        public String toString() {
            String s = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++)
                s += i + "-" + tabWidths.get(i) + " ";
            return s;
        }
    }

    /**
     * A text run with its box, position and tab flag; positioned stays false until setPosition is
     * called.
     */
    class TextSegment {
        float x = 0, y = 0, segmentWidth = 0, segmentHeight = 0;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            positioned = true;
        }

        public String toString() {
            return "(" + x + ", " + y + ", " + segmentWidth + ", " + segmentHeight + "), pos=" + position + ", text=["
                    + text + "], tabbed=" + tabbed;
        }
    }

    static int unlimited = 999999;

    /**
     * Same as drawPenShapeFlags with forceStroke false.
     */
    private void drawPenShape(Pen pen, Shape shape, Shape originalShape, boolean thinPrimary) {
        drawPenShapeFlags(pen, shape, originalShape, thinPrimary, false);
    }

    /**
     * Throws for a null pen or null shape, saves clip, state and transform, fits the clip to the
     * current unit and DPI, then strokes to an outline or draws directly.
     */
    private void drawPenShapeFlags(Pen pen, Shape shape, Shape originalShape, boolean thinPrimary, boolean forceStroke) {
        if (pen == null)
            throw new NullArgumentException("Value of 'pen' cannot be null");
        // When given, originalShape rather than shape decides the shape kind and is the shape
        // drawShapeFull draws.
        Shape sourceShape = originalShape != null ? originalShape : shape;

        // The tests run in sequence, so the last matching one wins; instanceof is false for null,
        // so this runs before the null check without failing.
        int objType = UNKNOWN;
        if ((sourceShape instanceof Path2) || (sourceShape instanceof GeneralPath) || (sourceShape instanceof Path2D))
            objType = PATH;
        if (sourceShape instanceof Line2D)
            objType = LINE;
        if (sourceShape instanceof Rectangle2D)
            objType = RECT;
        if (sourceShape instanceof Ellipse2D)
            objType = CIRCLE;

        if (sourceShape == null)
            throw new NullArgumentException("Value of 'shape' cannot be null");
        // Read before saveState; an infinite clip path makes prepareState run once the new clip is
        // set.
        boolean backupState = clipState.getToPath().isInfinite(this);
        // Copied so the finally block can restore the visible clip after clip2 replaces it.
        ClipArea clip = getVisibleClipRegion().copy();
        GraphicsState gs = saveState();
        // The returned transform is put back with applyTransform in the finally block.
        Matrix oldCurrTransform = normalizeTransform();
        try {
            // Per-axis factors from the current unit (getFontSize) and DPI; the clip region is
            // scaled by them.
            float xScale = ColorConverter.convertUnitWithDpi(2, getFontSize(), getDpiX(), 1.0f);
            float yScale = ColorConverter.convertUnitWithDpi(2, getFontSize(), getDpiY(), 1.0f);
            ClipArea clip2 = getClipRegion().copy();
            clip2.transform(new Matrix(xScale, 0, 0, yScale, 0, 0));
            // Offset that moves the scaled clip's origin back onto the visible clip's origin, e.g.
            // scaled x 20 and visible x 10 give -10.
            float x = (float) (-clip2.getBounds().getX() + clip.getBounds2D().getX());
            float y = (float) (-clip2.getBounds().getY() + clip.getBounds2D().getY());
            // Rounded to whole units, so -10.4 becomes -10.
            clip2.translate(Math.round(x), Math.round(y));
            setClipRegion(clip2);

            // The first four elements are compared with 1, 0, 0, 1 in the test below.
            float[] penMatrix = pen.getTransform().getElements();
            if (backupState)
                prepareState();
            // Untransformed pens on simple shapes are drawn directly, the rest is stroked into an outline first
            if ((penMatrix[0] != 1.0f) || (penMatrix[1] != 0.0f) || (penMatrix[2] != 0.0f)
                    || (penMatrix[3] != 1.0f) || (pen.getBrush() instanceof SymbolPaint)
                    || ((sourceShape instanceof Path2)
                    && ((Path2) sourceShape).isClosed() && ((Path2) sourceShape).getPointCount() > 2)) {
                drawStrokedShape(pen, shape, originalShape, thinPrimary);
            }
            else {
                // Drawn directly with the original shape kind; the true flag and forceStroke go on
                // to drawShapeFull.
                drawShapeFull(pen, sourceShape, shape, true, forceStroke, objType);
            }
        } finally {
            // Undone in reverse: transform, then clip, then the saved state.
            applyTransform(oldCurrTransform);
            setClipRegion(clip);
            restoreState(gs);
        }
    }

    /**
     * Turns the pen into a filled outline in device space. It then strokes a test rectangle to see
     * how wide the pen lands on each axis. If both widths fall under a tolerance, it redraws the
     * shape with an untransformed pen; otherwise it fills the outline. Arrow heads are drawn last.
     * The caller passes its thinPrimary flag as forceStroke.
     */
    private void drawStrokedShape(Pen pen, Shape sourcePenShape, Shape originalShape, boolean forceStroke) {
        Shape penShape = originalShape != null ? originalShape : sourcePenShape;

        Shape origPenShape = penShape;
        // Transform, stroke and pen width are put back in the finally block.
        AffineTransform oldTransform = getGraphics2().getTransform();
        Stroke oldStroke = getGraphics2().getStroke();
        float origWidth = pen.getWidth();
        try {
            // Identity, because the outline below is already mapped into device space by m.
            getGraphics2().setTransform(Matrix.IDENTITY.getTransform());

            // Compound pens keep their width; a changed width is undone below when the pen is
            // mutable.
            if (!pen.isCompoundArray()) {
                updateStrokeWidth(pen, oldTransform, buildTransform());
            }
            // Builds the renderer transform followed by the old Graphics2D transform; the clone
            // keeps preConcatenate from altering the object buildTransform returned.
            AffineTransform penTransform = buildTransform();
            if (!oldTransform.isIdentity()) {
                penTransform = (AffineTransform) penTransform.clone();
                penTransform.preConcatenate(oldTransform);
            }
            // Pen width in device units under the combined transform.
            double pw = pen.computeScaledWidth(penTransform);

            // Cap type 1 marks a pen no wider than the threshold, 2 the same in HATCH alpha mode.
            // For example, pw 0.5 gives 1 normally, but 0 in HATCH mode, where the threshold is
            // 0.04.
            int capType = 0;
            boolean fillPrim = getAlpha() == HATCH;

            final double THICK_PIXEL_WIDTH = 1.000000001;
            final double THIN_PIXEL_WIDTH = 0.03999999538064003;
            double thickness = THICK_PIXEL_WIDTH;
            // Defaults fill the outline; an empty outline skips the probe and keeps them.
            boolean forceThickStroke = true;
            boolean forceThinStroke = false;
            if (fillPrim) {
                thickness = THIN_PIXEL_WIDTH;
            }
            if (pw <= thickness) {
                capType = 1;
                if (fillPrim) {
                    capType = 2;
                }
            }

            Matrix m = Matrix.fromTransform(penTransform);
            // Identity matrix, so transformShape with it only normalizes.
            AffineTransform origScaleTransform = new Matrix().getTransform();
            boolean belowGradientLimit = pw <= 2.25;

            penShape = (Shape) transformShape(penShape, origScaleTransform);
            // The stroke's outline is an area, so it is later filled rather than drawn.
            penShape = (Shape) pen.createFlatStroke(origScaleTransform, null, capType, forceStroke)
                    .createStrokedShape((Shape) penShape);

            // Mapped by m into device space, since the Graphics2D transform is now identity.
            ShapeWrapper sShape = (ShapeWrapper) ShapeUtils.wrap(penShape).transformed(m.getTransform());
            penShape = ShapeUtils.normalize(sShape);
            if (!sShape.getPathIterator(null).isDone()) {
                // Probe shape: a test rectangle built with testW for all four values, stroked by
                // the same pen without dashes.
                Path2 testP = new Path2();
                int testW = 1000;
                testP.addRectangle(new Outline(testW, testW, testW, testW));
                // transform by pen-scaling matrix
                Shape testPenShape = transformShape(testP, origScaleTransform);
                Pen testPen = (Pen) pen.deepClone();
                // clear dashes
                testPen.setDashStyle(0);
                Shape sourceTestPenShape = testPen.createStrokeForTransform(origScaleTransform, null, capType, forceStroke)
                        .createStrokedShape(testPenShape);

                // Only the magnitudes are used, so a mirrored transform does not flip the probe.
                float scale[] = GeometryUtils.getScales(m);

                ShapeWrapper sTestPenShape = (ShapeWrapper) ShapeUtils.wrap(sourceTestPenShape)
                        .transformed(
                                new Matrix(Math.abs(scale[0]), 0.0f, 0.0f, Math.abs(scale[1]), 0.0f, 0.0f)
                                        .getTransform());

                // Differences between entries of the scaled probe outline serve as the stroke's
                // horizontal and vertical extent.
                float[] testBounds = sTestPenShape.getCoordinates();
                float xWidth = Math.abs(testBounds[4] - testBounds[6]);
                float yWidth = Math.abs(testBounds[3] - testBounds[1]);

                // Example: widths 0.6 and 0.6 mark a thin stroke, but with forceStroke the limit
                // drops to 0.5 and the defaults stay.
                float pixelTolerance = 0.75f;
                if (forceStroke)
                    pixelTolerance = 0.5f;

                if (xWidth <= pixelTolerance && yWidth <= pixelTolerance) {
                    forceThinStroke = true;
                    forceThickStroke = false;
                }
                else if (xWidth <= pixelTolerance || yWidth <= pixelTolerance) {
                    forceThickStroke = true;
                    forceThinStroke = false;
                }
            }

            // The stroke outline is thinner than the tolerance: draw the shape again with an untransformed pen
            if (forceThinStroke && !forceThickStroke) {
                // Deep copy, so the caller's pen keeps its transform and width.
                Pen modifiedPen = (Pen) pen.deepClone();
                modifiedPen.setTransform(new Matrix());

                float scale[] = GeometryUtils.getScales(m);

                // One unit of the current unit, used to express the scaled width in pixels.
                float pxSize = ColorConverter.convertUnit(1, getFontSize(), 1.0f);

                // Example: width 2, scales 1 and 1, pxSize 1 give 2 > 1.25 on both axes, so the
                // width becomes 1.
                if (modifiedPen.getWidth() > 1.0f) {
                    float realScale1 = (modifiedPen.getWidth() * scale[0]) / pxSize;
                    float realScale2 = (modifiedPen.getWidth() * scale[1]) / pxSize;

                    if (realScale1 > 1.25f && realScale2 > 1.25f)
                        modifiedPen.setWidth(1.0f);
                }

                Shape filteredSenderPenShape = originalShape != null ? originalShape : origPenShape;
                // Redraws the unstroked shape, not the outline, with no shape kind.
                drawShapeFull(modifiedPen, filteredSenderPenShape, origPenShape, false, false,
                        UNKNOWN);
            }
            else {
                // Fills the outline, or draws it when the thin flag is set.
                paintWithBrush(pen.getBrush(), penShape, forceThinStroke, forceThickStroke);
            }
            // Restored before the arrow heads so they use the original width; the finally block
            // restores it again if an exception occurs.
            if (pen.mutable)
                // restore the original width
                pen.setWidth(origWidth);
            // drawing arrow head
            ArrowHead2.drawEnds(this, pen, pen.customStartCap, pen.customEndCap, ShapeUtils.normalize(sourcePenShape));
        } finally {
            // Runs even when stroking throws, so the graphics object keeps its transform and
            // stroke.
            getGraphics2().setTransform(oldTransform);
            getGraphics2().setStroke(oldStroke);
            if (pen.mutable)   // restore the original width
                pen.setWidth(origWidth);
        }
    }

    /**
     * Rounds every point of the path up to whole units.
     */
    private Path2 ceilPoints(Path2 p) {
        FloatPoint[] fPoints = p.getPoints();
        byte[] fTypes = p.getTypes();
        // Walks the types array and replaces each point in the array from getPoints, e.g. (1.2,
        // 3.0) becomes (2, 3).
        for (int i = 0; i < fTypes.length; i++) {
            fPoints[i] = new FloatPoint((float) Math.ceil(fPoints[i].getX()),
                    (float) Math.ceil(fPoints[i].getY()));
        }
        return new Path2(fPoints, fTypes);
    }

    /**
     * Fills a shape with a brush. Throws for a null brush or shape and saves clip, state and brush
     * transform. Under a non-identity fill style, texture brushes whose wrap mode is not 4 are
     * painted by stroking the bounds inside a shape clip. Other fills snap or transform the shape
     * and then call paintBrushShape.
     */
    private void paintShape(Painter brush, Shape shape) {
        if (brush == null)
            throw new NullArgumentException("Value of 'brush' cannot be null");
        if (shape == null)
            throw new NullArgumentException("Value of 'shape' cannot be null");

        ClipArea backupClip = getClipRegion().copy();
        GraphicsState gs = saveState();
        Matrix brushOldTransform = brush.getTransform();

        shape = (Shape) ShapeUtils.normalize(shape);

        // Put back with applyTransform in the finally block.
        Matrix oldFillStyleTransform = getFillStyle();
        if (!oldFillStyleTransform.isIdentity()) {
            if (brush instanceof TextureBrush && ((TextureBrush) brush).getWrapMode() != 4) {
                ClipArea clip;
                if (shape instanceof ClipArea)
                    clip = (ClipArea) shape;
                else
                    clip = new ClipArea(ShapeUtils.toPath(shape));

                try {
                    clipToRegion(clip);
                    // Stroke the bounds, clipped to the shape, with a pen one unit wider than the shorter side
                    Rectangle2D rect = shape.getBounds2D();
                    // The cast truncates: a 30 by 10.5 box gives width 11.
                    Pen pen = new Pen(brush,
                            (int) (Math.min(rect.getWidth(), rect.getHeight()) + 1));
                    drawPenRect(pen,
                            new Rect((float) rect.getX(), (float) rect.getY(), (float) rect.getWidth(),
                                    (float) rect.getHeight()));
                } finally {
                    restoreClip(backupClip);
                }
                // Returns early; only the clip has been restored on this route.
                return;
            }
        }

        normalizeTransform();

        AffineTransform oldTransform = null;

        // Only when the fill rule is neither HATCH nor SYMBOL.
        if (usesTransform()) {
            oldTransform = getGraphics2().getTransform();
            AffineTransform transform = buildTransform();
            if (!oldTransform.isIdentity()) {
                transform = (AffineTransform) transform.clone();
                transform.preConcatenate(oldTransform);
            }

            Rectangle2D bounds = shape.getBounds2D();
            // Truncated origin; xAtInteger is true for x 3.0 and false for 3.4.
            int roundedX = (int) bounds.getX();
            int roundedY = (int) bounds.getY();
            boolean xAtInteger = (ColorConverter.compare((float) bounds.getX(), roundedX) == 0);
            boolean yAtInteger = (ColorConverter.compare((float) bounds.getY(), roundedY) == 0);
            if (transform.isIdentity() && (brush instanceof SolidBrush)) {
                // Solid fills under an identity transform in HATCH or SYMBOL alpha mode move by
                // half a unit on each axis that starts on a whole unit, e.g. x 3.0 and y 2.5 give
                // a shift of (0.5, 0).
                if ((getAlpha() == HATCH || getAlpha() == SYMBOL)
                        && (xAtInteger || yAtInteger)) {
                    shape = (Shape) AffineTransform.getTranslateInstance(xAtInteger ? 0.5 : 0,
                            yAtInteger ? 0.5 : 0).createTransformedShape(shape);
                }
            }
            else if (brush instanceof LinearGradientBrush
                    && !((LinearGradientBrush) brush).isGammaCorrected()) {
                float zoomFactor = 1;
                double dx = 0;
                double dy = 0;
                boolean actuallyTransformed = false;
                // Scales the path to device units, applies an invertible fill style, rounds points
                // up, then undoes both, so gradient edges land on whole units.
                if (!ColorConverter.isDeviceUnit(getFontSize())) {
                    zoomFactor = ColorConverter.convertUnit(1, getFontSize(), 1.0f);

                    Path2 p = ShapeUtils.toPath(shape);
                    p.transform(new Matrix(1.0f / zoomFactor, 0, 0, 1.0f / zoomFactor,
                            0, 0));
                    if (getFillStyle().isInvertible()) {
                        p.transform(getFillStyle());
                    }

                    Path2 p2 = ceilPoints(p);

                    if (getFillStyle().isInvertible()) {
                        Matrix m = getFillStyle();
                        m.invert();
                        p2.transform(m);
                    }
                    p2.transform(new Matrix(zoomFactor, 0, 0, zoomFactor, 0, 0));
                    shape = ShapeUtils.normalize(p2);
                }

                // Uses the bounds taken before snapping; x 3.4 gives dx -0.4 and x 3.6 gives dx
                // 0.4.
                actuallyTransformed = (bounds.getX() != (float) roundedX ||
                        bounds.getY() != (float) roundedY);
                dx = Math.round(bounds.getX()) - bounds.getX();
                dy = Math.round(bounds.getY()) - bounds.getY();
                if (actuallyTransformed) {
                    shape = (Shape) AffineTransform.getTranslateInstance(dx, dy).createTransformedShape(shape);
                }
            }
            // Shape now in device coordinates; the Graphics2D transform is set to identity below.
            shape = (Shape) transformShape(shape, transform);
        }
        else {
            // Without the combined route only buildTransform is applied to the shape.
            AffineTransform transform = buildTransform();
            if (!transform.isIdentity()) {
                shape = transform.createTransformedShape(shape);
            }

            if (brush instanceof DashBrush && ((DashBrush) brush).getRenderingMode() == HATCH
                    && getFillRule() == HATCH) {
                ((DashBrush) brush).setRenderingMode(getFillRule());
            }
        }

        // Scaled drawing at a DPI other than the screen's starts from a copy of the saved clip.
        if (!buildTransform().isIdentity() &&
                (ColorConverter.getScreenDpiX() != getDpiX() ||
                        ColorConverter.getScreenDpiY() != getDpiY())) {
            setClipRegion(backupClip.copy());
        }

        // The shape is already transformed, so Java2D must not transform it again.
        if (oldTransform != null) {
            getGraphics2().setTransform(Matrix.IDENTITY.getTransform());
        }
        try {
            paintBrushShape(brush, shape);
        } finally {
            if (oldTransform != null)
                getGraphics2().setTransform(oldTransform);
            // Restores the fill style, clip, state and brush transform even if painting fails.
            if (oldFillStyleTransform != null)
                applyTransform(oldFillStyleTransform);
            if (backupClip != null) {
                setClipRegion(backupClip);
                restoreState(gs);
            }
            if (brushOldTransform != null && !brushOldTransform.equals(brush.getTransform()))
                brush.setTransform(brushOldTransform);
        }
    }

    private boolean usesTransform() {
        return getFillRule() != HATCH
                && (getFillRule() != SYMBOL);
    }

    /**
     * Always normalizes; a null or identity transform leaves the shape otherwise unchanged.
     */
    public static Shape transformShape(Shape shape, AffineTransform trf) {
        shape = ShapeUtils.normalize(shape);
        if (trf != null && !trf.isIdentity()) {
            shape = trf.createTransformedShape(shape);
        }
        return shape;

    }

    /**
     * Fill only, with no outline drawn.
     */
    private void paintBrushShape(Painter brush, Shape shape) {
        paintWithBrush(brush, shape, false, true);
    }

    /**
     * Sets the Java2D paint from the brush, then draws when forceThinStroke is set and fills when
     * forceThickStroke is set; both flags do both. Brush transform changes are undone in the
     * finally block.
     */
    private void paintWithBrush(Painter brush, Shape shape, boolean forceThinStroke,
            boolean forceThickStroke) {
        Matrix oldBrushTransform = null;
        try {
            // Gradient and texture brushes follow the current transform; solid colors and symbol
            // paints need no transform.
            if (!(brush instanceof SolidBrush) && !(brush instanceof SymbolPaint)
                    && !getCurrentTransform().isIdentity()) {
                oldBrushTransform = brush.getTransform();
                brush.multiplyTransform(getCurrentTransform());
            }
            if ((brush instanceof TextureBrush) && brush instanceof TextureBrush
                    && ((TextureBrush) brush).getWrapMode() != 4) {
                if (oldBrushTransform == null)
                    oldBrushTransform = brush.getTransform();

                // Pin the texture origin to the texture bounds
                int wrapMode = ((TextureBrush) brush).getWrapMode();
                if (wrapMode == 1 || wrapMode == 2 || wrapMode == 3) {
                    ((TextureBrush) brush).setOrigin(((TextureBrush) brush).getImageBounds().getX(),
                            ((TextureBrush) brush).getImageBounds().getY());
                }
            }
            if (!(brush instanceof SolidBrush) && !(brush instanceof SymbolPaint)) {
                // Brush transform converted to page space with the current unit and page scale; a
                // transform that cannot be inverted is ignored.
                Matrix totalTransform = Matrix.fromTransform(ColorConverter.toPageTransform(
                        brush.getTransform().getTransform(), getFontSize(), getPageScale()));
                if (totalTransform.isInvertible()) {
                    // Only the first saved value is kept, so finally restores the transform from
                    // before any change here.
                    if (oldBrushTransform == null)
                        oldBrushTransform = brush.getTransform();
                    brush.setTransform(totalTransform);
                }
            }

            // Solid brushes are set as a plain color.
            if (brush instanceof SolidBrush) {
                getGraphics2().setPaint(brush.getColor());
            }
            else {
                getGraphics2().setPaint(brush);
            }

            if (forceThinStroke)
                getGraphics2().draw(shape);

            if (forceThickStroke)
                getGraphics2().fill(shape);
        } finally {
            if (oldBrushTransform != null) {
                brush.setTransform(oldBrushTransform);
            }
        }
    }

    @Override
    public void dispose() {
        getGraphics2().dispose();
    }

    @Override
    public void setContainer(StrokeFactory c) {
        // Passed back to setCompositeMode in the finally block, undoing the SOLID mode set below.
        int oldFillRule = getHintMode();
        GraphicsState backupClip = clipState.copy();
        Shape oldJavaClip = getGraphics2().getClip();
        try {
            StrokeFactory color = c;

            // For this pixel format a partly transparent color is quantized to the alpha step
            if (Bitmap.needsAlphaQuantization(renderContext.getPixelFormat())
                    && ((c.getAlpha() & 0xff) < COEFFICIENT_SIZE)) {
                // Example: alpha 128 gives a coefficient of about 1.992; red 200 becomes
                // round(100.4) * 1.992, truncated to 199. Alpha 0 gives an infinite coefficient
                // and every channel becomes 0.
                int alpha = c.getAlpha() & 0xff;
                double coeff = COEFFICIENT_SIZE / (double) alpha;
                color = StrokeFactory.fromArgb(alpha,
                        (int) (Math.round((c.getRed() & 0xff) / coeff) * coeff),
                        (int) (Math.round((c.getGreen() & 0xff) / coeff) * coeff),
                        (int) (Math.round((c.getBlue() & 0xff) / coeff) * coeff));
                setCompositeMode(SOLID);
            }

            // Copied before the Java2D clip is cleared, so the area to fill survives.
            ClipArea clip = this.clipState.getToPath().copy();
            // set an empty area to remove the existing Java2D clip
            getGraphics2().setClip(new ClipArea());

            AffineTransform transform = buildTransform();
            if (!transform.isIdentity()) {
                Matrix tansformInvert = new Matrix();
                // Scaled by the DPI ratio to the screen when the clip state's index differs from
                // the unit or the unit is not device units.
                if (clipState.getIndex() != getFontSize()
                        || !ColorConverter.isDeviceUnit(getFontSize()))
                    tansformInvert.scale(getDpiX() / ColorConverter.getScreenDpiX(), getDpiY() / ColorConverter.getScreenDpiY());
                clip.transform(tansformInvert);
            }
            // Filled through paintBrushShape, so the usual transform handling applies.
            paintBrushShape(new SolidBrush(color.toColor()), clip.getShape());
        } finally {
            clipState = backupClip;
            getGraphics2().setClip(oldJavaClip);
            this.setCompositeMode(oldFillRule);
        }
    }

    @Override
    public void drawRectAt(Pen pen, Rect rect, float ptx, float pty) {
        drawFloatPath(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), ptx, pty);
    }

    @Override
    public void drawFloatPath(Pen pen, float x, float y, float width, float height, float xShape, float yShape) {
        Path2 p = new Path2();
        p.addRoundedRectangle(x, y, width, height, xShape, yShape);
        drawPath(pen, p);
    }

    @Override
    public void drawPointPath(Pen pen, FloatPoint[] fPts) {

        Path2 p = new Path2();
        p.addLines(fPts);
        drawPath(pen, p);
    }

    @Override
    public void drawScaledPointPath(Pen pen, FloatPoint[] fPts, float scale, int length) {
        Path2 p = new Path2(length);
        p.addCurve(fPts, scale);
        drawPath(pen, p);
    }

    @Override
    public void drawPoints(Pen pen, IntPoint[] pts) {
        drawPoints(pen, pts, 0.5f);
    }

}
