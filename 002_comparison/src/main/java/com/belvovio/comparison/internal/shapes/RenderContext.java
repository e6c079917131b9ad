/*
 * Turns one shape fill, read through a ShapeFillHandler, into either an export fill description
 * (FillFormat: single-color wrapper, linear or path gradient, encoded image) or a drawing brush
 * (Painter: solid, linear or path gradient, image brush). Both families dispatch on the fill type
 * and build their result the same way: pick a reference rectangle, optionally undoing the shape
 * rotation to find it, then add a rotation about the rotation center, a flip and a scale. When the
 * fill carries an effect overlay and a path was given, the rendered brush and a backdrop brush are
 * each rasterized through the path onto canvas-sized bitmaps, blended pixel by pixel, and wrapped
 * back into a brush or an encoded image. Several methods write derived values (render bounds, zero
 * sizes raised to 1, wrap modes, offsets, source rectangle) back into the fill handler, so later
 * reads of the handler see them.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.drawing.stroke.Brush;
import com.belvovio.comparison.internal.drawing.stroke.BrushWrapper;
import com.belvovio.comparison.internal.shapes.export.brushes.FillFormat;
import com.belvovio.comparison.internal.shapes.export.brushes.GradientBrush;
import com.belvovio.comparison.internal.shapes.export.brushes.GradientStop;
import com.belvovio.comparison.internal.drawing.stroke.ImageFill;
import com.belvovio.comparison.internal.shapes.export.brushes.StrokeStyle;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.shapes.export.markup.figures.PathGeometry;
import com.belvovio.comparison.internal.shapes.runtime.interop.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.shapes.runtime.system.diagnostics.Check;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.shapes.runtime.system.drawing.BaseRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.DashBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Outline;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Painter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.shapes.runtime.system.drawing.StockBrushes;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.drawing.geometry.ColorBlend;
import com.belvovio.comparison.internal.drawing.geometry.LinearGradientBrush;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.shapes.runtime.system.drawing.geometry.PathGradientBrush;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageFormat2;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.Metafile;
import com.belvovio.comparison.internal.shapes.runtime.system.io.BinaryReader;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.bidi2.ImageUtils;
import com.belvovio.comparison.internal.shapes.util.TransformFactory;

/**
 * Holds the fill handler and, for overlay compositing only, a path and a canvas; a non-null path
 * together with an overlay on the fill's effect format is what switches compositing on.
 */
class RenderContext {
    /**
     * Points per inch times the LineRenderer scale factor; image transforms divide dpi by it, and
     * renderFinal and renderAtDpi pass it as the dpi of the composited step.
     */
    private final float inchSize = 72.0f * LineRenderer.getScaleFactor();
    private ShapeFillHandler fill;
    private Path2 path;
    private Graphics canvas;

    /**
     * Leaves path and canvas null, so hasFillAndPath is false and no compositing happens;
     * createBackdrop relies on this to render the overlay's fill without recursing.
     */
    public RenderContext(ShapeFillHandler fill) {
        if (fill == null) {
            throw new NullArgumentException("fill");
        }
        this.fill = fill;
    }

    /**
     * All three arguments are required; even with a path, compositing runs only if the fill's
     * effect format also has a fill overlay.
     */
    public RenderContext(ShapeFillHandler fill, Path2 path, Graphics canvas) {
        if (fill == null) {
            throw new NullArgumentException("fill");
        }
        if (path == null) {
            throw new NullArgumentException("path");
        }
        if (canvas == null) {
            throw new NullArgumentException("canvas");
        }
        this.fill = fill;
        this.path = path;
        this.canvas = canvas;
    }
    public final ShapeFillHandler getFill() {
        return fill;
    }
    /**
     * Uses 96 dpi, the same resolution given to the composite bitmaps.
     */
    public final FillFormat renderAtDefaultDpi() {
        return renderAtDpi(96.0f);
    }
    /**
     * With an overlay and a path, the drawing brush is built at the requested dpi, composited with
     * the backdrop and encoded as an image at inchSize; otherwise the export fill is built
     * directly from the fill type.
     */
    public final FillFormat renderAtDpi(float dpi) {
        if (this.hasFillAndPath()) {
            Painter painter = this.renderCurrentMode(dpi);
            return this.renderMasked(inchSize, painter);
        }
        return this.renderByMode(dpi);
    }
    /**
     * Single-color export fill from a copy of the fore color; fill type 1 returns it directly and
     * the image-based export methods return it after logging a runtime failure.
     */
    public final FillFormat createEmptyResult() {
        return new BrushWrapper(Brush.toFillColor(this.getFill().getForeColor().copy()));
    }

    /**
     * Builds the export gradient. Gradient shape 1 yields a linear GradientBrush whose rectangle
     * and angle are corrected for shape rotation and flips; any other shape yields a StrokeStyle
     * path gradient shaped by the fill-to rectangle, the focus rectangle and the path type.
     */
    public final FillFormat renderRotated(float dpi) {
        float initDx = this.getFill().getBounds().getWidth();
        float initDy = this.getFill().getBounds().getHeight();
        // A zero bounds side becomes 1, so a 0×40 shape is handled as a 1×40 buffer and the corner
        // points below never collapse.
        if (this.getFill().getBounds().getWidth() == 0) {
            initDx = 1.0f;
        }
        if (this.getFill().getBounds().getHeight() == 0) {
            initDy = 1.0f;
        }
        Rect initBuffer = new Rect(this.getFill().getBounds().getLocation().copy(),new SizeF(initDx, initDy));
        float angle = this.getFill().getGradientAngle();
        ColorBlend colorBlend = ShapeFillHandler.toColorBlend(this.getFill().getGradientStops(true));
        if (this.getFill().getGradientShape() == 1) {
            Rect newBounds = this.getFill().getShapeBounds().copy();
            // Rotations of 0.1 degrees or less count as none; only with a real rotation or a flip
            // is the gradient box recomputed, otherwise the plain shape bounds are used.
            if (MathHelper.abs(this.getFill().getRotation()) > 0.1
                || this.getFill().isFlippedHorizontally() || this.getFill().isFlippedVertically()) {
                // A horizontal flip negates the direction's x component and a vertical flip its y
                // component; atan2 turns them back into degrees, so 30 degrees becomes 150 after a
                // horizontal flip and -30 after a vertical one.
                double rad = angle / 180.0 * 3.141592653589793;
                double cosA = MathHelper.cos(rad);
                double sinA = MathHelper.sin(rad);
                if (this.getFill().isFlippedHorizontally()) {
                    cosA = -cosA;
                }
                if (this.getFill().isFlippedVertically()) {
                    sinA = -sinA;
                }
                float tmpAngle = (float) (MathHelper.atan2(sinA, cosA) * 180.0 / 3.141592653589793);
                // With a shape path, a flattened deep clone supplies the points, so the unrotated
                // bounds follow the outline rather than the box; the clone is disposed once both
                // steps are done. Both branches first undo the shape rotation, then undo the
                // flip-corrected angle about the same center.
                if (this.getFill().getShapePath() != null) {
                    Path2 clonedPath = (Path2) this.getFill().getShapePath().deepClone();
                    clonedPath.flatten();
                    computeShapeBounds(clonedPath, this.getFill().getShapeBounds().copy(),
                        -this.getFill().getRotation(), this.getFill().getRotationCenter().getX(),
                        this.getFill().getRotationCenter().getY()).copyTo(newBounds);
                    computeShapeBounds(null, newBounds.copy(),
                        -tmpAngle, this.getFill().getRotationCenter().getX(), this.getFill().getRotationCenter().getY())
                        .copyTo(newBounds);
                    clonedPath.dispose();
                } else {
                    computeShapeBounds(null, this.getFill().getShapeBounds().copy(),
                        -this.getFill().getRotation(), this.getFill().getRotationCenter().getX(),
                        this.getFill().getRotationCenter().getY()).copyTo(newBounds);
                    computeShapeBounds(null, newBounds.copy(),
                        -tmpAngle, this.getFill().getRotationCenter().getX(), this.getFill().getRotationCenter().getY())
                        .copyTo(newBounds);
                }
                // The box is replaced by the bounding box of a horizontal segment spanning
                // newBounds at the rotation center's height, turned by the combined angle; a
                // 100-wide segment at 90 degrees gives a box 0 wide and 100 tall, which the checks
                // below widen to 1.
                computeShapeBounds(null,
                    new Rect(newBounds.getX(), this.getFill().getRotationCenter().getY(),
                        newBounds.getWidth(), 0.0f), tmpAngle + this.getFill().getRotation(),
                    this.getFill().getRotationCenter().getX(), this.getFill().getRotationCenter().getY()).copyTo(newBounds);
                if (newBounds.getWidth() < 1.0f) {
                    newBounds.setWidth(1.0f);
                }
                if (newBounds.getHeight() < 1.0f) {
                    newBounds.setHeight(1.0f);
                }
                // The brush angle becomes the flip-corrected gradient angle plus the shape
                // rotation.
                angle = tmpAngle + this.getFill().getRotation();
            }
            // Bounds are only enlarged: at 96 dpi the factor is 96/72 ≈ 1.333, while at 72 dpi or
            // lower they stay as they are.
            float coef = dpi / 72.0f;
            if (coef > 1.0f) {
                newBounds.scaleBy(coef, coef);
            }
            GradientBrush gradientBrush;
            // The brush's end colors are the first and last blend colors; without a blend both
            // ends take the first color of the gradient format.
            if (colorBlend != null) {
                gradientBrush = new GradientBrush(
                    ShapeFillHandler.toRenderRect(newBounds.copy()).copy(),
                    Brush.toFillColor(colorBlend.getColors()[0].copy()),
                    Brush.toFillColor(colorBlend.getColors()[colorBlend.getColors().length - 1].copy()));
            } else {
                gradientBrush = new GradientBrush(
                    ShapeFillHandler.toRenderRect(newBounds.copy()).copy(),
                    Brush.toFillColor(((StrokeFactory) this.getFill().getGradientFormat().getColors().get_Item(0)).copy()),
                    Brush.toFillColor(((StrokeFactory) this.getFill().getGradientFormat().getColors().get_Item(0)).copy()));
            }
            gradientBrush.setAngle(angle);
            // Each blend color becomes a stop at the position with the same index, so the
            // positions array must be at least as long as the colors array.
            if (colorBlend != null) {
                GradientStop[] stops = new GradientStop[colorBlend.getColors().length];
                for (int i = 0; i < colorBlend.getColors().length; i++) {
                    stops[i] = new GradientStop(
                        Brush.toFillColor(colorBlend.getColors()[i].copy()),
                        colorBlend.getPositions()[i]);
                }
                gradientBrush.setGradientStops(stops);
            }
            return gradientBrush;
        } else {
            // A fill rotation above 0.1 degrees replaces the buffer with the bounds of the shape
            // path (or of the buffer corners) rotated by the gradient angle minus the fill
            // rotation, passed through toRenderRect.
            if (MathHelper.abs(this.getFill().getFillRotation()) > 0.1) {
                Rect shapeBounds = computeShapeBounds(this.getFill().getShapePath(), initBuffer.copy(),
                    angle - this.getFill().getFillRotation(), this.getFill().getRotationCenter().getX(),
                    this.getFill().getRotationCenter().getY());
                ShapeFillHandler.toRenderRect(shapeBounds.copy()).copyTo(initBuffer);
            }
            // Top-left, top-right, bottom-right and bottom-left corners of the buffer; they
            // outline the gradient unless gradient shape 6 supplies a usable path.
            FloatPoint[] points = new FloatPoint[] {
                new FloatPoint(initBuffer.getLeft(), initBuffer.getTop()),
                new FloatPoint(initBuffer.getRight(), initBuffer.getTop()),
                new FloatPoint(initBuffer.getRight(), initBuffer.getBottom()),
                new FloatPoint(initBuffer.getLeft(), initBuffer.getBottom())
            };
            float angle1 = this.getFill().getFillRotation();
            Path2 path = this.getFill().getFillPath();
            // The fill-to rectangle mapped onto the buffer gives the area used by path type 1 and
            // the base size of the ellipse for path type 2.
            Rect port = this.getFill().getFillToRect().mapTo(initBuffer.copy())
                .copy();
            // Center of the focus rectangle in the same units as the fill-to rectangle, e.g. x
            // 0.25 with width 0.5 gives 0.5; it is made absolute only after pathScale is taken.
            float centerX = this.getFill().getFocusRect().getX() + this.getFill().getFocusRect()
                .getWidth() / 2.0f;
            float centerY = this.getFill().getFocusRect().getY() + this.getFill().getFocusRect()
                .getHeight() / 2.0f;
            // Twice the smaller gap from the center to the fill-to edges: a center of 0.5 between
            // left 0 and right 1 gives min(0.5, 0.5)*2 = 1, a center of 0.3 gives 0.6; pathScale
            // is the smaller of the x and y results.
            float minDistX = MathHelper.min(
                centerX - this.getFill().getFillToRect().getLeft(),
                this.getFill().getFillToRect().getRight() - centerX) * 2.0f;
            float minDistY = MathHelper.min(
                centerY - this.getFill().getFillToRect().getTop(),
                this.getFill().getFillToRect().getBottom() - centerY) * 2.0f;
            float pathScale = MathHelper.min(minDistX, minDistY);
            // Maps the relative center onto the buffer: x 10, width 200 and center 0.5 give 10 +
            // 0.5*200 = 110.
            centerX = initBuffer.getX() + centerX * initBuffer.getWidth();
            centerY = initBuffer.getY() + centerY * initBuffer.getHeight();
            switch (this.getFill().getPathType()) {
                case 1:
                    path = new Path2();
                    path.addRectangle(port.copy());
                    break;
                case 2:
                    path = new Path2();
                    // With pathScale 1, semi-axes of √2 times half the mapped size make the
                    // ellipse pass through the corners of that size's rectangle centered on the
                    // focus center, since (1/√2)² + (1/√2)² = 1.
                    float rad = (float) MathHelper.sqrt(2.0) * pathScale;
                    path.addEllipse(centerX - port.getWidth() * rad / 2,
                        centerY - port.getHeight() * rad / 2,
                        port.getWidth() * rad,
                        port.getHeight() * rad);
                    // Blend positions after the first are pulled toward 1 by 1/pathScale: with
                    // pathScale 0.5, 0.5 becomes 1 - 0.5*2 = 0 and 0.75 becomes 0.5, while 1 stays
                    // 1; the changed positions feed the stops below.
                    if (colorBlend != null) {
                        float rev = 1 / pathScale;
                        float[] pos = colorBlend.getPositions();
                        for (int idx = 1; idx < pos.length; idx++) {
                            pos[idx] = 1 - (1 - pos[idx]) * rev;
                        }
                        colorBlend.setPositions(pos);
                    }
                    break;
                case 3:
                    // Path type 3 drops the fill rotation, so no rotation transform is added
                    // later.
                    angle1 = 0;
                    break;
                default:
                    break;
            }
            FloatPoint size = new FloatPoint(this.getFill().getFocusRect().getWidth(),
                this.getFill().getFocusRect().getHeight());
            StrokeStyle baseShape;
            // Only gradient shape 6 with a non-empty path outlines the gradient with the path's
            // points; every other case uses the four buffer corners.
            if (path != null && path.getPointCount() > 0 && this.getFill().getGradientShape() == 6) {
                PathGeometry geom = PathGeometry.fromPoints(path.getPathPoints(), true);
                baseShape = new StrokeStyle(geom, new FloatPoint());
            } else {
                PathGeometry geom = PathGeometry.fromPoints(points, true);
                baseShape = new StrokeStyle(geom, new FloatPoint());
            }
            // Shapes 2 to 5 put the center on the top-left, top-right, bottom-left and
            // bottom-right corner; any other shape uses the computed focus center and the focus
            // rectangle size as radius.
            switch (this.getFill().getGradientShape()) {
                case 2:
                    baseShape.setCenter(new FloatPoint(initBuffer.getLeft(), initBuffer.getTop()));
                    break;
                case 3:
                    baseShape.setCenter(new FloatPoint(initBuffer.getRight(), initBuffer.getTop()));
                    break;
                case 4:
                    baseShape.setCenter(new FloatPoint(initBuffer.getLeft(), initBuffer.getBottom()));
                    break;
                case 5:
                    baseShape.setCenter(new FloatPoint(initBuffer.getRight(), initBuffer.getBottom()));
                    break;
                default:
                    baseShape.setCenter(new FloatPoint(centerX, centerY));
                    baseShape.setRadius(size.copy());
                    break;
            }
            if (colorBlend != null) {
                GradientStop[] stops = new GradientStop[colorBlend.getColors().length];
                for (int i = 0; i < colorBlend.getColors().length; i++) {
                    stops[i] = new GradientStop(
                        Brush.toFillColor(colorBlend.getColors()[i].copy()),
                        colorBlend.getPositions()[i]);
                }
                baseShape.setGradientStops(stops);
            }
            // The fill rotation is wrapped in translations by plus and minus the rotation center,
            // and is skipped at 0.1 degrees or less.
            if (MathHelper.abs(angle1) > 0.1) {
                float rotateX = this.getFill().getRotationCenter().getX();
                float rotateY = this.getFill().getRotationCenter().getY();
                baseShape.getTransform().translate(rotateX, rotateY, 0);
                baseShape.getTransform().rotate(angle1, 0);
                baseShape.getTransform().translate(-rotateX, -rotateY, 0);
            }
            // A flip transform built from -1 or 1 per axis and the rotation center is multiplied
            // in after any rotation.
            if (this.getFill().isFlippedHorizontally() || this.getFill().isFlippedVertically()) {
                baseShape.getTransform().multiply(
                    TransformFactory.createFlipTransform((this.getFill().isFlippedHorizontally() ? -1f : 1f),
                        (this.getFill().isFlippedVertically() ? -1f : 1f),
                        this.getFill().getRotationCenter().getX(),
                        this.getFill().getRotationCenter().getY()),
                    0);
            }
            return baseShape;
        }
    }
    /**
     * Builds the drawing brush at inchSize and, with an overlay and a path, returns the composited
     * image brush in its place.
     */
    public final Painter renderFinal() {
        Painter resultEx = renderCurrentMode(this.inchSize);
        return this.hasFillAndPath() ? this.renderComposited(this.inchSize, resultEx) : resultEx;
    }
    /**
     * Export dispatch on the fill type; before it, the render bounds stored on the fill get zero
     * sides raised to 1, so bounds of 0×50 are stored as 1×50.
     */
    private FillFormat renderByMode(float dpi) {
        float initDx = this.getFill().getBounds().getWidth();
        float initDy = this.getFill().getBounds().getHeight();
        if (this.getFill().getBounds().getWidth() == 0) {
            initDx = 1.0f;
        }
        if (this.getFill().getBounds().getHeight() == 0) {
            initDy = 1.0f;
        }
        this.getFill().setRenderBounds(new Rect(this.getFill().getBounds().getLocation().copy(),new SizeF(initDx, initDy)));
        switch (this.getFill().getFillType()) {
            case 1:
                return createEmptyResult();
            case 2:
                return renderRotated(dpi);
            case 3: {
                // The picture is disposed in every outcome; a null picture makes renderEncoded
                // fail inside its try, which yields the fore-color fallback.
                Anchor picture = (Anchor) this.getFill().getPicture();
                try {
                    return renderEncoded(dpi, picture);
                } finally {
                    if (picture != null) {
                        picture.dispose();
                    }
                }
            }
            case 4:
                // Picture fill mode 1 maps the image onto the shape bounds; any other mode places
                // a texture by alignment, offsets and scale.
                if (this.getFill().getPictureFillMode() == 1) {
                    return renderImageFill(dpi);
                }
                return renderPattern(dpi);
            // Unknown fill types give a transparent single-color fill.
            default:
                return new BrushWrapper(
                    Brush.toFillColor(StrokeFactory.getTransparent()
                    .copy()));
        }
    }
    /**
     * Saves the image as BMP bytes into an ImageFill, then adds the fill rotation, the flip and a
     * dpi/inchSize scale. A runtime failure in any of these steps is logged and answered with the
     * fore-color fill instead of propagating.
     */
    private FillFormat renderEncoded(float dpi, Anchor img) {
        try {
            BinaryReader reader = new BinaryReader();
            byte[] buf;
            try {
                // The reader collects the saved bytes and is disposed right after they are copied
                // out, even when saving throws.
                img.save(reader, ImageFormat2.getBmp());
                buf = reader.toByteArray();
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
            }
            ImageFill imgFill = new ImageFill(buf);
            imgFill.setTransform(new StyleOptions());
            if (MathHelper.abs(this.getFill().getFillRotation()) > 0.1) {
                imgFill.getTransform().translate(fill.getRotationCenter().getX(),
                    fill.getRotationCenter().getY(), 0);
                imgFill.getTransform().rotate(fill.getFillRotation(),
                    0);
                imgFill.getTransform().translate(-fill.getRotationCenter().getX(),
                    -fill.getRotationCenter().getY(), 0);
            }
            if (this.getFill().isFlippedHorizontally() || this.getFill().isFlippedVertically()) {
                imgFill.getTransform()
                    .multiply(TransformFactory.createFlipTransform(
                        (this.getFill().isFlippedHorizontally() ? -1f : 1f),
                        (this.getFill().isFlippedVertically() ? -1f : 1f),
                        this.getFill().getRotationCenter().getX(),
                        this.getFill().getRotationCenter().getY()),
                        0);
            }
            // At 96 dpi with a scale factor of 1 this scales by 96/72 ≈ 1.333 on both axes.
            imgFill.getTransform().scale(dpi / this.inchSize, dpi / this.inchSize);
            return imgFill;
        } catch (RuntimeException ex) {
            ChecksumFormat.logException(ex);
            return createEmptyResult();
        }
    }
    /**
     * Export fill for picture fill mode 1: the image is mapped from its source rectangle onto the
     * unrotated shape bounds. Metafiles are first rendered to bytes at the source rectangle's
     * size; other images supply their stored bytes.
     */
    private FillFormat renderImageFill(float dpi) {
        try {
            // Only an exact zero rotation uses the shape bounds as is; otherwise the bounds of the
            // shape path (or of the bounds corners) rotated back by the shape rotation about the
            // rotation center are used.
            Rect port = (this.getFill().getRotation() == 0
                ? this.getFill().getShapeBounds()
                : computeShapeBounds(this.getFill().getShapePath(),
                    this.getFill().getShapeBounds().copy(), -this.getFill().getRotation(),
                    this.getFill().getRotationCenter().getX(),
                    this.getFill().getRotationCenter().getY()))
                .copy();
            // safeCast yields null for an image that is not a metafile, which selects the stored
            // image bytes instead.
            Metafile baseImg = BitOps.safeCast(
                this.getFill().getImage(), Metafile.class);
            byte[] buf;
            if (baseImg != null) {
                buf = ImageUtils.renderToBytesFromFrame(baseImg,
                    new SizeF(this.getFill().getSourceRect()
                        .getWidth(), this.getFill().getSourceRect().getHeight()),
                        this.getFill().getRenderOptions(), true);
                // For a rendered metafile the fill's wrap modes become 4 and its offsets 0,
                // changing the handler's state for later reads.
                this.getFill().setWrapModes(4, 4);
                this.getFill().setOffsets(0.0f, 0.0f);
            } else {
                buf = this.getFill().getImageData();
            }
            ImageFill imgFill = new ImageFill(buf, 4);
            if (MathHelper.abs(this.getFill().getFillRotation()) > 0.1) {
                float shiftX = fill.getRotationCenter().getX();
                float shiftY = fill.getRotationCenter().getY();
                imgFill.getTransform().translate(shiftX, shiftY, 0);
                imgFill.getTransform().rotate(
                    this.getFill().getFillRotation(), 0);
                imgFill.getTransform().translate(-shiftX, -shiftY, 0);
            }
            if (imgFill.getTransform() == null) {
                imgFill.setTransform(new StyleOptions());
            }
            if (this.getFill().isFlippedHorizontally() || this.getFill().isFlippedVertically()) {
                imgFill.getTransform()
                    .multiply(TransformFactory.createFlipTransform(
                        (this.getFill().isFlippedHorizontally() ? -1f : 1f),
                        (this.getFill().isFlippedVertically() ? -1f : 1f),
                        this.getFill().getRotationCenter().getX(),
                        this.getFill().getRotationCenter().getY()),
                        0);
            }
            // The last three steps relate the source rectangle to the port: for a 200×100 source
            // and a 400×50 port the scale factors are 400/200 = 2 and 50/100 = 0.5, with
            // translations by the port origin and the negated source origin.
            imgFill.getTransform().translate(port.getX(), port.getY(),
                0);
            imgFill.getTransform().scaleTransform(
                port.getWidth() / this.getFill().getSourceRect().getWidth(),
                port.getHeight() / this.getFill().getSourceRect().getHeight(),
                0);
            imgFill.getTransform().translate(-this.getFill().getSourceRect().getX(),
                -this.getFill().getSourceRect().getY(), 0);
            return imgFill;
        } catch (RuntimeException ex) {
            ChecksumFormat.logException(ex);
            return createEmptyResult();
        }
    }
    /**
     * Export fill for texture placement: the tile's rendered size comes from its pixel size,
     * resolution, dpi and fill scale, and the image alignment picks where in the port its origin
     * sits before the offsets are added.
     */
    private FillFormat renderPattern(float dpi) {
        try {
            Rect port = (
                this.getFill().getRotation() == 0
                ? this.getFill().getShapeBounds()
                : computeShapeBounds(this.getFill().getShapePath(),
                    this.getFill().getShapeBounds().copy(), -this.getFill().getRotation(),
                    this.getFill().getRotationCenter().getX(),
                    this.getFill().getRotationCenter().getY()))
                .copy();
            Bitmap texture = this.getFill().getImage();
            ImageFill imgFill = new ImageFill(this.getFill().getImageData());
            float centerX = port.getX();
            float centerY = port.getY();
            float bmpW = texture.getHorizontalResolution();
            float bmpH = texture.getVerticalResolution();
            // Metafile resolutions are ignored and 96 is used on both axes.
            if (BitOps.isInstance(texture, Metafile.class)) {
                bmpH = 96.0f;
                bmpW = 96.0f;
            }
            // Rendered tile size: a 100-pixel-wide image with resolution 96, requested at 144 dpi
            // with scale 1, is 100*144/96 = 150 wide.
            float scaledW = texture.getWidth() * dpi
                / bmpW * this.getFill().getScaleX();
            float scaledH = texture.getHeight() * dpi
                / bmpH * this.getFill().getScaleY();
            // Alignments 1, 4 and 7 center horizontally, 2, 5 and 8 right-align, 3, 4 and 5 center
            // vertically, 6, 7 and 8 bottom-align; other values keep the port's top-left. A
            // 300-wide port at left 0 with a 150-wide tile centers at x = 75.
            switch (this.getFill().getImageAlignment()) {
                case 1:
                    centerX = port.getLeft() + (port.getWidth() - scaledW) / 2;
                    break;
                case 2:
                    centerX = port.getRight()
                        - scaledW;
                    break;
                case 3:
                    centerY = port.getTop() + (port.getHeight() - scaledH) / 2;
                    break;
                case 4:
                    centerX = port.getLeft() + (port.getWidth() - scaledW) / 2;
                    centerY = port.getTop() + (port.getHeight() - scaledH) / 2;
                    break;
                case 5:
                    centerX = port.getRight()
                        - scaledW;
                    centerY = port.getTop() + (port.getHeight() - scaledH) / 2;
                    break;
                case 6:
                    centerY = port.getBottom()
                        - scaledH;
                    break;
                case 7:
                    centerX = port.getLeft() + (port.getWidth() - scaledW) / 2;
                    centerY = port.getBottom()
                        - scaledH;
                    break;
                case 8:
                    centerX = port.getRight()
                        - scaledW;
                    centerY = port.getBottom()
                        - scaledH;
                    break;
                default:
                    break;
            }
            imgFill.setWrapMode(this.getFill().getWrapMode());
            if (MathHelper.abs(this.getFill().getFillRotation()) > 0.1) {
                imgFill.getTransform().translate(this.getFill().getRotationCenter().getX(),
                    this.getFill().getRotationCenter().getY(), 0);
                imgFill.getTransform().rotate(this.getFill().getFillRotation(), 0);
                imgFill.getTransform().translate(-this.getFill().getRotationCenter().getX(),
                    -this.getFill().getRotationCenter().getY(), 0);
            }
            if (this.getFill().isFlippedHorizontally() || this.getFill().isFlippedVertically()) {
                imgFill.getTransform()
                    .multiply(TransformFactory.createFlipTransform(
                        (this.getFill().isFlippedHorizontally() ? -1f : 1f),
                        (this.getFill().isFlippedVertically() ? -1f : 1f),
                        this.getFill().getRotationCenter().getX(),
                        this.getFill().getRotationCenter().getY()),
                        0);
            }
            // Fill offsets are added to the aligned origin.
            imgFill.getTransform().translate(
                centerX + this.getFill().getOffsetX(),
                centerY + this.getFill().getOffsetY(),
                0);
            // Scale is inchSize over the image resolution times the fill scale: a 96-dpi image
            // with scale 1 and a scale factor of 1 gets 72/96 = 0.75.
            imgFill.getTransform().scale(
                this.inchSize / bmpW * this.getFill().getScaleX(),
                this.inchSize / bmpH * this.getFill().getScaleY());
            return imgFill;
        } catch (RuntimeException ex) {
            ChecksumFormat.logException(ex);
            return createEmptyResult();
        }
    }
    /**
     * Drawing side of compositing: input and backdrop brushes are each rasterized through the path
     * onto canvas-sized bitmaps and blended, then the blended area under the path's transformed
     * bounds is cut out and wrapped as an image brush placed at that area's origin.
     */
    private Painter renderComposited(float dpi, Painter input) {
        Check.assertTrue(this.hasFillAndPath());
        Painter backdrop = this.createBackdrop();
        Rect bounds = new Rect(0, 0, this.canvas.getImage().getWidth(),
            this.canvas.getImage().getHeight());
        // Both bitmaps use the same bounds, so their pixel arrays have equal length, which
        // blendBitmaps needs.
        Anchor backdropBmp = this.createCompositeBitmap(bounds.copy(), backdrop, this.path);
        Anchor inputBmp = this.createCompositeBitmap(bounds.copy(), input, this.path);
        DashBrush result = null;
        Anchor combined = null;
        try {
            // The input bitmap is the first argument, so its pixels are overwritten with the
            // results and it supplies the b channel in every blend formula.
            combined = this.blendBitmaps(inputBmp, backdropBmp);
            // The path's bounds under the canvas transform are rounded to whole pixels, e.g. x
            // 10.6 becomes 11 and width 49.4 becomes 49, and select the area that is cloned.
            Rect bboxTransformed = this.path.getBounds(canvas.getGraphics().getTransform()).copy();
            bboxTransformed.setX((float) MathHelper.round(bboxTransformed.getX()));
            bboxTransformed.setY((float) MathHelper.round(bboxTransformed.getY()));
            bboxTransformed.setHeight((float) MathHelper.round(bboxTransformed.getHeight()));
            bboxTransformed.setWidth((float) MathHelper.round(bboxTransformed.getWidth()));
            // wrapInGroup disposes the cloned area after building the brush from it.
            DashBrush basis = this.wrapInGroup(dpi,
                combined.cloneArea(bboxTransformed.copy(), combined.getPixelFormat()));
            basis.setWrapMode(4);
            // The brush is scaled by 1 over transform elements 0 and 3 (2 and 2 give 0.5 and 0.5)
            // and then moved to the rounded bounds origin.
            basis.scale(1 / this.canvas.getGraphics().getTransform().getElements()[0],
                1 / this.canvas.getGraphics().getTransform().getElements()[3]);
            basis.translate(bboxTransformed.getX(), bboxTransformed.getY());
            result = basis;
        } finally {
            if (combined != null) {
                combined.dispose();
            }
            if (backdropBmp != null) {
                backdropBmp.dispose();
            }
            if (inputBmp != null) {
                inputBmp.dispose();
            }
        }
        return result;
    }
    /**
     * Export counterpart of renderComposited: the whole blended bitmap is encoded through
     * renderEncoded rather than cropped to the path bounds.
     */
    private FillFormat renderMasked(float dpi, Painter input) {
        Check.assertTrue(this.hasFillAndPath());
        Painter backdrop = this.createBackdrop();
        Rect bounds = new Rect(0, 0, this.canvas.getWidth(),
            this.canvas.getHeight());
        Anchor backdropBmp = this.createCompositeBitmap(bounds.copy(), backdrop, this.path);
        Anchor inputBmp = this.createCompositeBitmap(bounds.copy(), input, this.path);
        FillFormat result = null;
        Anchor combined = null;
        try {
            combined = this.blendBitmaps(inputBmp, backdropBmp);
            // renderEncoded reads combined into a byte array before it returns, so disposing
            // combined in the finally comes after its pixels are used.
            result = this.renderEncoded(dpi, combined);
        } finally {
            if (combined != null) {
                combined.dispose();
            }
            if (backdropBmp != null) {
                backdropBmp.dispose();
            }
            if (inputBmp != null) {
                inputBmp.dispose();
            }
        }
        return result;
    }
    /**
     * Renders the overlay's own fill: a new handler is built from the overlay owner's fill format
     * and the same owner shape, and rendered through a path-less RenderContext, so its renderFinal
     * cannot composite again.
     */
    private Painter createBackdrop() {
        Check.assertTrue(this.hasFillAndPath());
        ShapeFillFormat fmt =
            ((FillOwner) this.getFill().getEffectFormat().getFillOverlay().getOwner()).getFillFormat();
        ShapeFillHandler nested = new ShapeFillHandler(
            this.getFill().getOwnerShape(), fmt);
        return new RenderContext(nested).renderFinal();
    }
    /**
     * Single-color drawing brush from a copy of the fore color; fill type 1 returns it and the
     * image brushes fall back to it after logging a runtime failure.
     */
    public final Painter createFallbackShape() {
        return new SolidBrush(
            this.getFill().getForeColor().copy());
    }
    /**
     * Allocates a transparent 96-dpi bitmap of the clip's size and fills the path with the brush
     * using the canvas transform and quality settings, so backdrop and input rasterize the path
     * the same way the canvas is set up.
     */
    private Anchor createCompositeBitmap(Rect clip, Painter background, Path2 preview) {
        Anchor res = new Anchor(
            BitOps.convert(Float.valueOf(clip.getWidth()),
                13),
            BitOps.convert(Float.valueOf(clip.getHeight()),
                13),
            139273);
        res.setResolution(96.0f, 96.0f);
        res.makeTransparent();
        BaseRenderer gr = BaseRenderer.fromImage(res);
        try {
            gr.setTransform(canvas.getGraphics().getTransform());
            gr.setSmoothingMode(canvas.getGraphics().getSmoothingMode());
            gr.setInterpolationMode(canvas.getGraphics().getInterpolationMode());
            gr.setPixelOffsetMode(canvas.getGraphics().getPixelOffsetMode());
            gr.setCompositingQuality(canvas.getGraphics().getCompositingQuality());
            gr.fillPath(background, preview);
        } finally {
            if (gr != null) {
                gr.dispose();
            }
        }
        return res;
    }
    // Blends the pixels of the second bitmap into the first one and returns the first one's result.
    private Anchor blendBitmaps(Anchor backdrop, Anchor input) {
        Coordinates backCol = Coordinates.fromBitmap(backdrop);
        Coordinates inputCol = Coordinates.fromBitmap(input);
        // Walks every pixel of the first bitmap and reads the same index in the second, so the
        // second must have at least as many pixels.
        for (int idx = 0; idx < backCol.getPixels().length; idx++) {
            int bPx = backCol.getPixels()[idx];
            // Channels are unpacked from packed ARGB ints, alpha in the top byte.
            int bA = (bPx >> 24) & 0xFF;
            int bR = (bPx >> 16) & 0xFF;
            int bG = (bPx >> 8) & 0xFF;
            int bB = bPx & 0xFF;
            int iPx = inputCol.getPixels()[idx];
            int iA = (bPx >> 24) & 0xFF;
            int iR = (iPx >> 16) & 0xFF;
            int iG = (iPx >> 8) & 0xFF;
            int iB = iPx & 0xFF;
            int[] blendPx = blendChannels(bA, bR, bG, bB, iA, iR, iG, iB);
            // Every blended channel stays within 0..255, so adding the shifted values packs them
            // without carries; alpha 255 shifted by 24 gives a negative int with the same bits.
            backCol.getPixels()[idx] = (blendPx[0] << 24)
                + (blendPx[1] << 16)
                + (blendPx[2] << 8)
                + blendPx[3];
        }
        // The edited pixel array is turned back into a bitmap, which is what callers receive.
        return backCol.toBitmap();
    }
    /**
     * Picks the formula from the overlay's blend value: 0 darken, 1 lighten, 2 multiply, 3
     * overlay, 4 screen, each applied per color channel with b from the first bitmap. Alpha is 255
     * for every result, so the blend is opaque; any other blend value throws
     * ChartIllegalArgumentException.
     */
    private int[] blendChannels(int bA, int bR, int bG, int bB,
        int iA, int iR, int iG, int iB) {
        Check.assertTrue(this.hasFillAndPath());
        switch (this.getFill().getEffectFormat().getFillOverlay().getBlend()) {
            case 0:
                return new int[] {255,
                    darkenChannel(bR, iR), darkenChannel(bG, iG),
                    darkenChannel(bB, iB)};
            case 1:
                return new int[] {255,
                    lightenChannel(bR, iR), lightenChannel(bG, iG),
                    lightenChannel(bB, iB)};
            case 2:
                return new int[] {255,
                    multiplyChannel(bR, iR), multiplyChannel(bG, iG),
                    multiplyChannel(bB, iB)};
            case 3:
                return new int[] {255,
                    overlayChannel(bR, iR), overlayChannel(bG, iG),
                    overlayChannel(bB, iB)};
            case 4:
                return new int[] {255,
                    screenChannel(bR, iR), screenChannel(bG, iG),
                    screenChannel(bB, iB)};
            default:
                throw new ChartIllegalArgumentException();
        }
    }

    /**
     * Keeps the darker channel: min(120, 200) = 120.
     */
    private int darkenChannel(int b, int i) {
        return MathHelper.minInt(i, b);
    }

    /**
     * Keeps the lighter channel: max(120, 200) = 200.
     */
    private int lightenChannel(int b, int i) {
        return MathHelper.maxInt(i, b);
    }

    /**
     * Integer product scaled back to 0..255: 200*100/255 = 78, and a channel of 255 leaves the
     * other unchanged.
     */
    private int multiplyChannel(int b, int i) {
        return (b * i) / 255;
    }

    /**
     * Doubles the product when b is 127 or less and the inverse product above: b 100 with i 200
     * gives 40000/255 = 156, b 200 with i 100 gives 255 - 17050/255 = 255 - 66 = 189.
     */
    private int overlayChannel(int b, int i) {
        if (b <= 127) {
            return 2 * b * i / 255;
        } else {
            return 255 - 2 * (255 - b) * (255 - i) / 255;
        }
    }

    /**
     * Inverts the product of the inverses: b 200 with i 100 gives 255 - 55*155/255 = 255 - 33 =
     * 222, and a channel of 0 leaves the other unchanged.
     */
    private int screenChannel(int b, int i) {
        return 255 - (255 - b) * (255 - i) / 255;
    }

    /**
     * True only when the fill's effect format and its fill overlay exist and a path was given;
     * renderComposited, renderMasked, createBackdrop and blendChannels assert it.
     */
    private boolean hasFillAndPath() {
        return this.getFill().getEffectFormat() != null
            && this.getFill().getEffectFormat().getFillOverlay() != null
            && this.path != null;
    }

    /**
     * Wraps a bitmap in an image brush with the shape rotation about the rotation center, the
     * flip, and a dpi/inchSize scale. The bitmap is disposed here once the brush is built, so
     * callers must not use it afterwards.
     */
    private DashBrush wrapInGroup(float dpi, Anchor res) {
        DashBrush result = new DashBrush(res);
        if (MathHelper.abs(this.getFill().getRotation()) > 0.1) {
            result.translateTransform(this.getFill().getRotationCenter().getX(),
                this.getFill().getRotationCenter().getY(), 0);
            result.rotateTransform(this.getFill().getRotation(),
                0);
            result.translateTransform(-this.getFill().getRotationCenter().getX(),
                -this.getFill().getRotationCenter().getY(), 0);
        }
        if (this.getFill().isFlippedHorizontally() || this.getFill().isFlippedVertically()) {
            result.multiplyTransform(TransformFactory.createFlipMatrix(
                (this.getFill().isFlippedHorizontally() ? -1f : 1f),
                (this.getFill().isFlippedVertically() ? -1f : 1f),
                this.getFill().getRotationCenter().getX(),
                this.getFill().getRotationCenter().getY()),
                0);
        }
        result.scale(dpi / this.inchSize, dpi / this.inchSize);
        res.dispose();
        return result;
    }

    /**
     * Drawing brush for picture fill mode 1: the image is stretched from its source rectangle onto
     * the unrotated shape bounds. Metafiles are first rendered to a bitmap at the port size, which
     * also resets the fill's source rectangle to that bitmap's full size.
     */
    private Painter renderWithClip() {
        try {
            Rect port = (
                this.getFill().getRotation() == 0
                ? this.getFill().getShapeBounds()
                : computeShapeBounds(this.getFill().getShapePath(),
                    this.getFill().getShapeBounds().copy(), -this.getFill().getRotation(),
                    this.getFill().getRotationCenter().getX(),
                    this.getFill().getRotationCenter().getY()))
                .copy();
            Bitmap baseImg = this.getFill().getImage();
            LazyImage sourceImg = this.getFill().getImageSource();
            // The clip starts as the full pixel size of the image source and is replaced by the
            // rendered bitmap's size for metafiles.
            Outline bitmapClip = new Outline(0, 0,
                sourceImg.getPixelWidth(), sourceImg.getPixelHeight());
            if (BitOps.isInstance(baseImg, Metafile.class)) {
                baseImg = ImageUtils.renderToImage(baseImg,
                    new SizeF(port.getWidth(), port.getHeight()),
                    this.getFill().getRenderOptions(), null, true);
                this.getFill().setSourceRect(new Rect(0.0f, 0.0f,
                    baseImg.getWidth(), baseImg.getHeight()));
                bitmapClip = new Outline(0, 0,
                    baseImg.getWidth(), baseImg.getHeight());
            }
            int alphaMode = 4;
            // Stretch factors from source to port; above 10 they are cut to whole numbers, so 12.7
            // becomes 12 while 9.6 stays.
            float wCoeff = port.getWidth() / this.getFill().getSourceRect().getWidth();
            float hCoeff = port.getHeight() / this.getFill().getSourceRect().getHeight();
            if (wCoeff > 10) {
                wCoeff = (float) MathHelper.truncate(wCoeff);
            }
            if (hCoeff > 10) {
                hCoeff = (float) MathHelper.truncate(hCoeff);
            }
            // A factor of 10 or more on either axis selects mode 0 instead of 4; exactly 10 is not
            // truncated but still selects 0.
            if (wCoeff >= 10 || hCoeff >= 10) {
                alphaMode = 0;
            }
            DashBrush result = new DashBrush(baseImg, alphaMode,
                new Outline(0, 0, bitmapClip.getWidth(),
                    bitmapClip.getHeight()));
            if (MathHelper.abs(this.getFill().getRotation()) > 0.1) {
                float outX = this.getFill().getRotationCenter().getX();
                float outY = this.getFill().getRotationCenter().getY();
                result.translateTransform(outX, outY, 0);
                result.rotateTransform(this.getFill().getRotation(),
                    0);
                result.translateTransform(-outX, -outY, 0);
            }
            if (this.getFill().isFlippedHorizontally() || this.getFill().isFlippedVertically()) {
                result.multiplyTransform(TransformFactory.createFlipMatrix(
                    (this.getFill().isFlippedHorizontally() ? -1f : 1f),
                    (this.getFill().isFlippedVertically() ? -1f : 1f),
                    this.getFill().getRotationCenter().getX(),
                    this.getFill().getRotationCenter().getY()),
                    0);
            }
            // As in renderImageFill, the transform ends with the port origin, the stretch and the
            // negated source origin; the rotation before them is the shape rotation rather than
            // the fill rotation.
            result.translateTransform(port.getX(), port.getY(),
                0);
            result.scaleTransform(wCoeff, hCoeff,
                0);
            result.translateTransform(-this.getFill().getSourceRect().getX(),
                -this.getFill().getSourceRect().getY(),
                0);
            return result;
        } catch (RuntimeException ex) {
            ChecksumFormat.logException(ex);
            return createFallbackShape();
        }
    }
    /**
     * Drawing brush for tiled textures: the same alignment cases as renderPattern, keyed on
     * texture alignment and texture offsets, rotated by the shape rotation and scaled by dpi over
     * the image resolution.
     */
    private Painter renderBrushAt(float dpi) {
        try {
            Bitmap texture = this.getFill().getImage();
            DashBrush result = new DashBrush(texture);
            float centerX = this.getFill().getShapeBounds().getX();
            float centerY = this.getFill().getShapeBounds().getY();
            float bmpW = texture.getHorizontalResolution();
            float bmpH = texture.getVerticalResolution();
            // Only when both resolutions are zero is 96 assumed; metafiles are set to 96
            // regardless.
            if (bmpW == 0 && bmpH == 0) {
                bmpH = 96.0f;
                bmpW = 96.0f;
            }
            if (BitOps.isInstance(texture, Metafile.class)) {
                bmpH = 96.0f;
                bmpW = 96.0f;
            }
            // Tile size: 100 pixels at resolution 96 drawn at 72 dpi with scale 2 gives
            // 100*72/96*2 = 150.
            float scaledW = result.getImage().getWidth() * dpi
                / bmpW * this.getFill().getScaleX();
            float scaledH = result.getImage().getHeight() * dpi
                / bmpH * this.getFill().getScaleY();
            Rect port = (
                this.getFill().getRotation() == 0
                ? this.getFill().getShapeBounds()
                : computeShapeBounds(this.getFill().getShapePath(),
                    this.getFill().getShapeBounds().copy(), -this.getFill().getRotation(),
                    this.getFill().getRotationCenter().getX(),
                    this.getFill().getRotationCenter().getY()))
                .copy();
            switch (this.getFill().getTextureAlignment()) {
                case 1:
                    centerX = port.getLeft() + (port.getWidth() - scaledW) / 2;
                    break;
                case 2:
                    centerX = port.getRight()
                        - scaledW;
                    break;
                case 3:
                    centerY = port.getTop() + (port.getHeight() - scaledH) / 2;
                    break;
                case 4:
                    centerX = port.getLeft() + (port.getWidth() - scaledW) / 2;
                    centerY = port.getTop() + (port.getHeight() - scaledH) / 2;
                    break;
                case 5:
                    centerX = port.getRight()
                        - scaledW;
                    centerY = port.getTop() + (port.getHeight() - scaledH) / 2;
                    break;
                case 6:
                    centerY = port.getBottom()
                        - scaledH;
                    break;
                case 7:
                    centerX = port.getLeft() + (port.getWidth() - scaledW) / 2;
                    centerY = port.getBottom()
                        - scaledH;
                    break;
                case 8:
                    centerX = port.getRight()
                        - scaledW;
                    centerY = port.getBottom()
                        - scaledH;
                    break;
                default:
                    break;
            }
            result.setWrapMode(this.getFill().getWrapMode());
            if (MathHelper.abs(this.getFill().getRotation()) > 0.1) {
                result.translateTransform(this.getFill().getRotationCenter().getX(),
                    this.getFill().getRotationCenter().getY(), 0);
                result.rotateTransform(this.getFill().getRotation(),
                    0);
                result.translateTransform(-this.getFill().getRotationCenter().getX(),
                    -this.getFill().getRotationCenter().getY(), 0);
            }
            if (this.getFill().isFlippedHorizontally() || this.getFill().isFlippedVertically()) {
                result.multiplyTransform(TransformFactory.createFlipMatrix(
                    (this.getFill().isFlippedHorizontally() ? -1f : 1f),
                    (this.getFill().isFlippedVertically() ? -1f : 1f),
                    this.getFill().getRotationCenter().getX(),
                    this.getFill().getRotationCenter().getY()),
                    0);
            }
            result.translateTransform(centerX + this.getFill().getTextureOffsetX(),
                centerY + this.getFill().getTextureOffsetY(),
                0);
            // A 96-dpi texture drawn at 72 dpi with scale 1 is scaled by 0.75.
            result.scale(dpi / bmpW * this.getFill().getScaleX(),
                dpi / bmpH * this.getFill().getScaleY());
            return result;
        } catch (RuntimeException ex) {
            ChecksumFormat.logException(ex);
            return createFallbackShape();
        }
    }

    /**
     * Drawing dispatch on the fill type; zero shape width or height is raised to 1 on the fill
     * handler itself first, so later readers of the handler see the changed size.
     */
    private Painter renderCurrentMode(float dpi) {
        if (this.getFill().getShapeBounds().getWidth() == 0) {
            this.getFill().setShapeWidth(1f);
        }
        if (this.getFill().getShapeBounds().getHeight() == 0) {
            this.getFill().setShapeHeight(1f);
        }
        switch (this.getFill().getFillType()) {
            case 1:
                return createFallbackShape();
            case 2:
                // Gradients pass the fill's variant, fore and back colors, preset level, angle and
                // stops to renderGradientFill.
                return this.renderGradientFill(this.getFill().getGradientVariant(), this.getFill().getForeColor().copy(), this.getFill().getBackColor().copy(), this.getFill().getPresetLevel(), this.getFill().getGradientAngle(), this.getFill().getGradientStops(true));
            case 3:
                try {
                    // wrapInGroup disposes the picture after wrapping it; a runtime failure is
                    // logged and answered with the fore-color brush.
                    return this.wrapInGroup(dpi, (Anchor) this.getFill().getPicture());
                } catch (RuntimeException ex) {
                    ChecksumFormat.logException(ex);
                    return createFallbackShape();
                }
            case 4:
                if (this.getFill().getPictureFillMode() == 1) {
                    return this.renderWithClip();
                }
                return this.renderBrushAt(dpi);
            default:
                // Unknown fill types get a deep clone of the stock default brush.
                return (Painter) StockBrushes.getDefaultBrush()
                    .deepClone();
        }
    }
    // Bounding box of the path points (or of the rectangle corners) rotated by the angle around (shX, shY).
    private static Rect computeShapeBounds(Path2 path, Rect buffer, float angle, float shX, float shY) {
        // The matrix rotates by the angle about (shX, shY); every point goes through it before the
        // bounds are taken.
        Matrix matrix = new Matrix();
        matrix.rotateAround(angle, new FloatPoint(shX, shY));
        FloatPoint[] points;
        // Only a path with more than two points is used; fewer points fall back to the four
        // rectangle corners. The path points are copied into a fresh array, and transformPoints
        // works on that copy.
        if (path != null && path.getPointCount() > 2) {
            int pointCount = path.getPointCount();
            points = (FloatPoint[]) ArrayHelper.unbox(
                ArrayHelper.createInstance(BitOps.typeOf(FloatPoint.class), pointCount));
            FloatPoint[] srcPoints = path.getPathPoints();
            for (int i = 0; i < pointCount; i++) {
                srcPoints[i].copyTo(points[i]);
            }
        } else {
            points = new FloatPoint[] {
                new FloatPoint(buffer.getLeft(), buffer.getTop()),
                new FloatPoint(buffer.getRight(), buffer.getTop()),
                new FloatPoint(buffer.getRight(), buffer.getBottom()),
                new FloatPoint(buffer.getLeft(), buffer.getBottom())
            };
        }
        matrix.transformPoints(points);
        // Bounds start at the first transformed point and widen over the rest; a 10×20 rectangle
        // turned 90 degrees about a corner gives a 20×10 box.
        float minX = points[0].getX();
        float maxX = points[0].getX();
        float minY = points[0].getY();
        float maxY = points[0].getY();
        for (int i = 1; i < points.length; i++) {
            if (minX > points[i].getX()) {
                minX = points[i].getX();
            }
            if (maxX < points[i].getX()) {
                maxX = points[i].getX();
            }
            if (minY > points[i].getY()) {
                minY = points[i].getY();
            }
            if (maxY < points[i].getY()) {
                maxY = points[i].getY();
            }
        }
        return new Rect(minX, minY, maxX - minX, maxY - minY);
    }
    /**
     * Builds the drawing gradient from explicit colors. Gradient shape 1 yields a
     * LinearGradientBrush with the same rotation and flip corrections as renderRotated; other
     * shapes yield a PathGradientBrush with center color stop1 and surround color stop2, rotated
     * by the shape rotation.
     */
    public final Painter renderGradientFill(int mode, StrokeFactory clr1, StrokeFactory clr2, int phase, float angle, Dictionary2<Float, StrokeFactory> clrMap) {
        // Zero sides are raised to 1 on the handler, as in renderCurrentMode.
        if (this.getFill().getShapeBounds().getWidth() == 0) {
            this.getFill().setShapeWidth(1f);
        }
        if (this.getFill().getShapeBounds().getHeight() == 0) {
            this.getFill().setShapeHeight(1f);
        }
        StrokeFactory stop1 = clr1.copy();
        StrokeFactory stop2 = clr2.copy();
        float tmpAngle = angle;
        float gradientScale = this.getFill().getGradientFocus() / 100.0f;
        // Mode 1 derives the second color from the first one and the phase; other modes keep clr2.
        switch (mode) {
            case 1:
                clr1.copyTo(stop1);
                int base = phase;
                int tmpR;
                int tmpG;
                int tmpB;
                // Phases below 10 darken each channel in ninths: red 200 at phase 3 gives 200*3/9
                // = 66, phase 9 keeps 200 and phase 0 gives 0.
                if (base < 10) {
                    tmpR = (stop1.getR() & 0xFF) * base / 9;
                    tmpG = (stop1.getG() & 0xFF) * base / 9;
                    tmpB = (stop1.getB() & 0xFF) * base / 9;
                } else {
                    tmpR = (255 - (stop1.getR() & 0xFF))
                        * (base - 9) / 10 + (stop1.getR() & 0xFF);
                    tmpG = (255 - (stop1.getG() & 0xFF))
                        * (base - 9) / 10 + (stop1.getG() & 0xFF);
                    tmpB = (255 - (stop1.getB() & 0xFF))
                        * (base - 9) / 10 + (stop1.getB() & 0xFF);
                }
                // Alpha of the derived color comes from clr2.
                StrokeFactory tmpClr = StrokeFactory.fromArgb(
                    clr2.getA() & 0xFF, tmpR, tmpG, tmpB);
                tmpClr.copyTo(stop2);
                break;
            default:
                break;
        }
        // A negative gradient focus swaps the two end colors; its magnitude is used later as the
        // triangular blend focus.
        if (gradientScale < 0) {
            StrokeFactory tmp = stop1.copy();
            stop2.copyTo(stop1);
            tmp.copyTo(stop2);
        }
        // A null blend means the end colors are spread with a triangular blend instead of
        // interpolation colors.
        ColorBlend blend = ShapeFillHandler.toColorBlend(clrMap);
        if (this.getFill().getGradientShape() == 1) {
            Rect newBounds = this.getFill().getShapeBounds().copy();
            if (MathHelper.abs(this.getFill().getRotation()) > 0.1
                || this.getFill().isFlippedHorizontally() || this.getFill().isFlippedVertically()) {
                double rad = tmpAngle / 180.0 * 3.141592653589793;
                double cosA = MathHelper.cos(rad);
                double sinA = MathHelper.sin(rad);
                if (this.getFill().isFlippedHorizontally()) {
                    cosA = -cosA;
                }
                if (this.getFill().isFlippedVertically()) {
                    sinA = -sinA;
                }
                tmpAngle = (float) (MathHelper.atan2(sinA, cosA)
                    * 180.0 / 3.141592653589793);
                if (this.getFill().getShapePath() != null) {
                    Path2 clonedPath = (Path2) this.getFill().getShapePath().deepClone();
                    clonedPath.flatten();
                    Rect bounds = computeShapeBounds(clonedPath,
                        this.getFill().getShapeBounds().copy(),
                        -this.getFill().getRotation(),
                        this.getFill().getRotationCenter().getX(),
                        this.getFill().getRotationCenter().getY());
                    bounds.copyTo(newBounds);
                    bounds = computeShapeBounds(null,
                        newBounds.copy(), -tmpAngle,
                        this.getFill().getRotationCenter().getX(),
                        this.getFill().getRotationCenter().getY());
                    bounds.copyTo(newBounds);
                    clonedPath.dispose();
                } else {
                    Rect bounds = computeShapeBounds(null,
                        this.getFill().getShapeBounds().copy(),
                        -this.getFill().getRotation(),
                        this.getFill().getRotationCenter().getX(),
                        this.getFill().getRotationCenter().getY());
                    bounds.copyTo(newBounds);
                    bounds = computeShapeBounds(null,
                        newBounds.copy(), -tmpAngle,
                        this.getFill().getRotationCenter().getX(),
                        this.getFill().getRotationCenter().getY());
                    bounds.copyTo(newBounds);
                }
                Rect bounds = computeShapeBounds(null,
                    new Rect(newBounds.getX(), this.getFill().getRotationCenter().getY(),
                        newBounds.getWidth(), 0.0f), tmpAngle + this.getFill().getRotation(),
                    this.getFill().getRotationCenter().getX(),
                    this.getFill().getRotationCenter().getY());
                bounds.copyTo(newBounds);
                if (newBounds.getWidth() < 1) {
                    newBounds.setWidth(1);
                }
                if (newBounds.getHeight() < 1) {
                    newBounds.setHeight(1);
                }
                tmpAngle = tmpAngle + this.getFill().getRotation();
            }
            // The angle is the flip-corrected angle plus the shape rotation when a rotation or
            // flip applied, otherwise the given angle.
            LinearGradientBrush basis = new LinearGradientBrush(
                ShapeFillHandler.toRenderRect(newBounds.copy()).copy(),
                stop1.copy(), stop2.copy(), tmpAngle);
            basis.setWrapMode(3);
            if (blend != null) {
                basis.setInterpolationColors(blend);
            } else {
                // Focus 50 and focus -50 both give a triangular blend at 0.5, the latter with the
                // colors already swapped.
                basis.setBlendTriangularShape(MathHelper.abs(gradientScale), 1);
            }
            return basis;
        } else {
            Rect port = (
                this.getFill().getRotation() == 0
                ? this.getFill().getShapeBounds()
                : computeShapeBounds(this.getFill().getShapePath(),
                    this.getFill().getShapeBounds().copy(), -this.getFill().getRotation(),
                    this.getFill().getRotationCenter().getX(),
                    this.getFill().getRotationCenter().getY()))
                .copy();
            FloatPoint[] points = new FloatPoint[] {
                new FloatPoint(port.getLeft(), port.getTop()),
                new FloatPoint(port.getRight(), port.getTop()),
                new FloatPoint(port.getRight(), port.getBottom()),
                new FloatPoint(port.getLeft(), port.getBottom())
            };
            // Here the rotation is the shape rotation, the default outline is the shape path and
            // the reference rectangle is the unrotated shape bounds; center, pathScale and path
            // types follow renderRotated with port in place of the buffer.
            float angle1 = this.getFill().getRotation();
            Path2 path = this.getFill().getShapePath();
            Rect port1 = this.getFill().getFillToRect().mapTo(port.copy())
                .copy();
            float centerX = this.getFill().getFocusRect().getX() + this.getFill().getFocusRect()
                .getWidth() / 2.0f;
            float centerY = this.getFill().getFocusRect().getY() + this.getFill().getFocusRect()
                .getHeight() / 2.0f;
            float minDistX = MathHelper.min(
                centerX - this.getFill().getFillToRect().getLeft(),
                this.getFill().getFillToRect().getRight() - centerX)
                * 2;
            float minDistY = MathHelper.min(
                centerY - this.getFill().getFillToRect().getTop(),
                this.getFill().getFillToRect().getBottom() - centerY)
                * 2;
            float fillScale1 = MathHelper.min(minDistX, minDistY);
            centerX = port.getX() + centerX * port.getWidth();
            centerY = port.getY() + centerY * port.getHeight();
            switch (this.getFill().getPathType()) {
                case 1:
                    path = new Path2();
                    path.addRectangle(port1.copy());
                    break;
                case 2:
                    path = new Path2();
                    float rad = (float) MathHelper.sqrt(2.0) * fillScale1;
                    path.addEllipse(centerX - port1.getWidth() * rad / 2,
                        centerY - port1.getHeight() * rad / 2,
                        port1.getWidth() * rad,
                        port1.getHeight() * rad);
                    // The ellipse remap changes the blend's positions before
                    // setInterpolationColors reads them: pathScale 0.5 turns 0.5 into 0.
                    if (blend != null) {
                        float rev = 1 / fillScale1;
                        float[] pos = blend.getPositions();
                        for (int idx = 1; idx < pos.length; idx++) {
                            pos[idx] = 1 - (1 - pos[idx]) * rev;
                        }
                        blend.setPositions(pos);
                    }
                    break;
                case 3:
                    angle1 = 0;
                    break;
                default:
                    break;
            }
            FloatPoint size = new FloatPoint(this.getFill().getFocusRect().getWidth(),
                this.getFill().getFocusRect().getHeight());
            PathGradientBrush result;
            // The path outlines the brush only for gradient shape 6 with points; otherwise the
            // port corners do.
            if (path != null && path.getPointCount() > 0 && this.getFill().getGradientShape() == 6) {
                result = new PathGradientBrush(path);
            } else {
                result = new PathGradientBrush(points);
            }
            // One surround color for the whole outline and a copy of stop1 at the center.
            result.setSurroundColors(new StrokeFactory[] {stop2});
            result.setCenterColor(stop1.copy());
            switch (this.getFill().getGradientShape()) {
                case 2:
                    result.setCenterPoint(new FloatPoint(port.getLeft(), port.getTop()));
                    break;
                case 3:
                    result.setCenterPoint(new FloatPoint(port.getRight(), port.getTop()));
                    break;
                case 4:
                    result.setCenterPoint(new FloatPoint(port.getLeft(), port.getBottom()));
                    break;
                case 5:
                    result.setCenterPoint(new FloatPoint(port.getRight(), port.getBottom()));
                    break;
                default:
                    result.setCenterPoint(new FloatPoint(centerX, centerY));
                    result.setFocusScales(size.copy());
                    break;
            }
            // With interpolation colors, focus scales become a tenth of the focus rectangle size,
            // replacing the size set by the default shape case; 5 by 5 gives 0.5 by 0.5.
            if (blend != null) {
                result.setFocusScales(
                    new FloatPoint(this.getFill().getFocusRect().getWidth() / 10f,
                        this.getFill().getFocusRect().getHeight() / 10f));
                result.setInterpolationColors(blend);
            } else {
                result.setBlendTriangularShape(MathHelper.abs(gradientScale), 1);
            }
            if (MathHelper.abs(angle1) > 0.1) {
                float rotateX = this.getFill().getRotationCenter().getX();
                float rotateY = this.getFill().getRotationCenter().getY();
                result.translateTransform(rotateX, rotateY, 0);
                result.rotateTransform(angle1, 0);
                result.translateTransform(-rotateX, -rotateY, 0);
            }
            if (this.getFill().isFlippedHorizontally() || this.getFill().isFlippedVertically()) {
                result.multiplyTransform(
                    TransformFactory.createFlipMatrix((this.getFill().isFlippedHorizontally() ? -1f : 1f),
                        (this.getFill().isFlippedVertically() ? -1f : 1f),
                        this.getFill().getRotationCenter().getX(),
                        this.getFill().getRotationCenter().getY()),
                    0);
            }
            // Path-brush settings on the fill are applied last, after rotation and flip.
            if (this.getFill().getPathBrushSettings() != null) {
                this.getFill().applyPathBrushSettings(result);
            }
            return result;
        }
    }
}
