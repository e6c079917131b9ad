/*
 * Lays out and draws callout shapes. renderCallout resolves the shape's geometry and style and
 * turns each non-empty shape part into a CalloutPart holding start and end images and a
 * transformed path. It then draws the parts decorated or as an outline, and disposes them.
 * computeBounds runs the same style and matrix steps on one part built from the shape's rectangle
 * or text frame, draws nothing, and returns a rectangle sized from the accumulated half-extents.
 * Out-values travel through single-element arrays, and callers copy them back after each call.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.ObjectList;
import com.belvovio.comparison.internal.shapes.core.arrays.ByteArrays;
import com.belvovio.comparison.internal.shapes.core.drawing.LineEnd;
import com.belvovio.comparison.internal.shapes.core.drawing.PictureData;
import com.belvovio.comparison.internal.shapes.core.drawing.PointF;
import com.belvovio.comparison.internal.shapes.core.drawing.RectF;
import com.belvovio.comparison.internal.shapes.core.drawing.ShapeBitmap;
import com.belvovio.comparison.internal.shapes.core.drawing2d.PathBuilder;
import com.belvovio.comparison.internal.shapes.core.drawing2d.Transform;
import com.belvovio.comparison.internal.shapes.core.imaging.AffineMatrix;
import com.belvovio.comparison.internal.shapes.core.math.GradientInfo;
import com.belvovio.comparison.internal.shapes.core.math.PathTransformer;
import com.belvovio.comparison.internal.shapes.core.math.Size2D;
import com.belvovio.comparison.internal.shapes.core.math.TransformMatrix;
import com.belvovio.comparison.internal.shapes.core.math.Vector2F;
import com.belvovio.comparison.internal.shapes.core.math.Vector3F;
import com.belvovio.comparison.internal.shapes.core.math.VectorMath;
import com.belvovio.comparison.internal.shapes.core.pathing.ArrowHelper;
import com.belvovio.comparison.internal.shapes.core.runtime.ObjectCast;
import com.belvovio.comparison.internal.shapes.system.Disposable;
import com.belvovio.comparison.internal.shapes.system.MathUtil;
import com.belvovio.comparison.internal.shapes.system.Nullable;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

import java.util.Iterator;

/**
 * Callout shape layout.
 */
class CalloutLayout extends BaseShapeRenderer {

    /**
     * Passes the image scale on to the base renderer, with a fixed second argument of 100.
     */
    public CalloutLayout(float imageScale) {
        super(imageScale, 100.0F);
    }

    /**
     * Renders the specified shape using the specified context.
     */
    public final boolean renderCallout(RenderContext context, GpuContext gpuCtx, ImageShape shape, ShapePart[] parts,
            ShapeRectangle bounds, RenderSettings ctx) {
        // An empty part array returns false before any geometry lookup, so nothing is drawn. An
        // empty annotation list further down returns true instead.
        if (parts.length == 0) {
            return false;
        }

        // Missing geometry, like a failed float conversion below, ends the render with false.
        GeometryData geom = GeometryHelper.getGeometry(shape);
        if (geom == null) {
            return false;
        }

        // resolveStyle reports a flag through the one-element array. The flag is read back and
        // handed on to toFloats.
        boolean[] flagRef = {false};
        ShapeStyle style = StyleHelper.resolveStyle(shape, flagRef);
        boolean flag = flagRef[0];
        float[] coords = GeometryHelper.toFloats(geom.getPoints(), geom.getCommands(), geom.getFlags(), flag);
        if (coords == null) {
            return false;
        }

        // With no style, a new empty Nullable is unwrapped instead of the style's fill. arrowFlag
        // needs both a fill that Nullable.equalsValue matches against null and a supported style
        // code.
        Nullable fill = (style != null ? style.getFill() : new Nullable<>()).unwrap();
        int alignment = getStyleCode(style, false);
        boolean arrowFlag = Nullable.equalsValue(fill, null) && isSupportedStyle(alignment);

        // Each consumer below gets its own copy() of the matrix or vector rather than the local
        // itself, so these locals keep their values across the calls.
        TransformMatrix matrix = MatrixFactory.fromCoords(coords).copy();

        Vector3F fillMargin = new Vector3F();
        Vector2F strideTarget = new Vector2F();
        // single-element arrays carry the values out of the call
        Vector3F[] fillMarginRef = {fillMargin};
        Vector2F[] strideTargetRef = {strideTarget};
        // buildAnnotations stores new objects in both ref arrays. The next two lines copy them
        // into the locals that the drawing calls use.
        ObjectList<CalloutPart> annotations = buildAnnotations(shape, bounds, parts, ctx, alignment, context, gpuCtx,
                style, matrix.copy(), arrowFlag, fillMarginRef, strideTargetRef);
        fillMarginRef[0].copyTo(fillMargin);
        strideTargetRef[0].assignTo(strideTarget);

        // No drawable parts still counts as success, and no dispose is needed because the list is
        // empty.
        if (annotations.size() == 0) {
            return true;
        }

        // A style whose alignment is anything but 6 selects decorated drawing with fill layers
        // built from that style. A null style, or alignment 6, draws the outline only.
        if (style != null && style.getAlignment() != 6) {
            ObjectList stack = FillLayers.build(style);
            drawDecorated(context, shape, annotations, matrix.copy(), strideTarget.copy(), fillMargin.copy(),
                    alignment, coords, stack);
        } else {
            drawOutline(context, shape, annotations, matrix.copy(), strideTarget.copy(), fillMargin.copy(), coords);
        }

        // The annotations are disposed only after whichever drawing call ran has finished with
        // them.
        disposeAll(annotations);
        return true;
    }

    /**
     * Performs layout of the shape without drawing it and returns its bounds.
     */
    final RectF computeBounds(ImageShape shape, ShapeRectangle rect) {
        // The shape's own rectangle is the default result. It is returned unchanged when there is
        // neither shape geometry nor text geometry, or when the coordinates cannot be built.
        RectF rectf = new RectF(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());
        GeometryData geom = GeometryHelper.getGeometry(shape);
        ShapeOptions optional = ObjectCast.castTo(shape, ShapeOptions.class);
        GeometryData textGeometry = null;
        ShapeStyle textStyle = null;
        // A text frame with non-empty text replaces the rectangle. Its origin is the shape
        // position plus the text offset plus the left and top insets, so a shape at (10,20) with
        // offset (2,3) and insets 4 and 5 gives an origin of (16,28).
        if (optional != null && optional.hasTextFrame()) {
            TextFrame textFrame = optional.getTextFrame();
            if (textFrame != null && !StringUtil.isNullOrEmpty(optional.getTextBody().getText())) {
                textGeometry = GeometryHelper.getTextGeometry(textFrame);
                textStyle = StyleHelper.resolveTextStyle(textFrame);
            }

            if (textStyle != null && textGeometry != null) {
                ShapeRectangle textRect = null;
                RectF layoutBounds = new RectF();
                // Only the layout bounds are copied back after layout; the rectangle slot is not
                // read again.
                ShapeRectangle[] textRects = {textRect};
                RectF[] layoutBoundsRef = {layoutBounds};
                // Sets the size from the extent's left value as width and from the height that
                // TextLayout measures.
                TextLayout.layout(textFrame.body, textRects, layoutBoundsRef, null);
                layoutBoundsRef[0].copyTo(layoutBounds);
                TextBody textBody = textFrame.body;
                Insets padding = textBody.getBodyProps().getInsets();
                ShapeOffset transform = textFrame.getTextProps().getOffset();
                Vector2F origin = new Vector2F(shape.getX() + transform.offsetX + padding.left,
                        shape.getY() + transform.offsetY + padding.top);
                Vector2F size = new Vector2F(textBody.getExtent().left, TextLayout.measureHeight(textBody));
                rectf = new RectF(origin.getX(), origin.getY(), size.getX(), size.getY());
            }
        }

        if (geom == null && textGeometry == null) {
            return rectf;
        }
        // Shape geometry takes priority, and text geometry is used only when the shape has none.
        if (geom == null) {
            geom = textGeometry;
        }

        boolean[] flagRef = {false};
        ShapeStyle style = StyleHelper.resolveStyle(shape, flagRef);
        boolean flag = flagRef[0];
        // The text style is used only when the shape resolves no style of its own.
        if (style == null) {
            style = textStyle;
        }

        float[] coords = GeometryHelper.toFloats(geom.getPoints(), geom.getCommands(), geom.getFlags(), flag);
        if (coords == null) {
            return rectf;
        }

        float inset = style != null ? style.getInset() : 0.0F;
        float spacing = style != null ? style.getSpacing() : 0.0F;
        Nullable fill = (style != null ? style.getFill() : new Nullable<>()).unwrap();
        int alignment = getStyleCode(style, false);
        // Unlike renderCallout, this test checks the codes 2 and 3 directly rather than calling
        // isSupportedStyle.
        boolean arrowFlag = Nullable.equalsValue(fill, null) && (alignment == 2 || alignment == 3);
        TransformMatrix matrix = MatrixFactory.fromCoords(coords).copy();
        // Mirrors across the rectangle's centre on each flipped axis, because x' = -x + 2·cx. With
        // cx = 50, a point at x = 10 maps to 90.
        Transform flip = new Transform(rect.getFlipX() == 1 ? -1.0F : 1.0F, 0.0F, 0.0F, rect.getFlipY() == 1 ? -1.0F : 1.0F,
                rect.getFlipX() == 1 ? rect.getCenterX() * 2.0F : 0.0F, rect.getFlipY() == 1 ? rect.getCenterY() * 2.0F : 0.0F);
        // A single part is built whose path is the rectangle's bounds, flipped, with mode 6 and
        // phase 0.
        CalloutPart part = new CalloutPart();
        part.setKind(alignment);

        PathBuilder path = new PathBuilder();
        path.setBounds(rectf.getBounds());
        path.transform(flip);
        part.setPath(new ObjectList<>());
        part.getPath().addItem(path);
        part.setMode(6);
        part.setPhase(0);
        // p starts as half-width and half-height, with the inset as depth. align is the
        // rectangle's centre. A 100×40 rectangle at the origin gives p = (50,20,inset) and align =
        // (50,20).
        Vector3F p = new Vector3F(rectf.getWidth() / 2.0F, rectf.getHeight() / 2.0F, inset);
        Vector2F align = new Vector2F(rectf.getLeft() + rectf.getWidth() / 2.0F, rectf.getTop() + rectf.getHeight() / 2.0F);
        ObjectList<CalloutPart> parts = new ObjectList<>();
        parts.addItem(part);
        applyStyles(parts, style, spacing, inset, align.copy(), arrowFlag);
        ShapeEffectList effectList = shape.getShapeProperties().getEffectList();
        // Effects add a second part whose start mesh is built around the centre. Its margin is
        // spacing minus inset, less the style image's height when there is an image.
        if (effectList != null && !effectList.isEmpty()) {
            ShapeRectangle effectRect = rect;
            if (isRotationEnabled()) {
                effectRect = shape.getGroup().getRectangle(true);
            }

            RectF effectBounds = EffectBuilder.build(effectList, path.getShape().getBounds()).getBounds();
            Vector2F effectOffset = new Vector2F(0.0F, 0.0F);
            // effectOffset is zero, so both translation terms are zero and the matrix only negates
            // the flipped axes.
            AffineMatrix effectTransform = new AffineMatrix(effectRect.getFlipX() == 1 ? -1.0F : 1.0F, 0.0F, 0.0F,
                    effectRect.getFlipY() == 1 ? -1.0F : 1.0F,
                    effectRect.getFlipX() == 1 ? -effectOffset.getX() * 2.0F : 0.0F,
                    effectRect.getFlipY() == 1 ? effectOffset.getY() * 2.0F : 0.0F);
            float effectMargin = spacing - inset;
            if (style != null && style.getImage() != null) {
                effectMargin -= (float) style.getImage().getHeight();
            }

            CalloutPart effectPart = new CalloutPart();
            effectPart.setKind(alignment);
            effectPart.setStart(buildMesh(align.copy(), effectMargin, effectBounds.getBounds(),
                    false, scaleY, effectTransform));
            parts.addItem(effectPart);
        }

        // applyMatrices folds every part's extents into p in place, treating non-finite extents as
        // zero. The result is then copied back into p.
        Vector3F[] center = {p};
        applyMatrices(parts, matrix.copy(), center);
        center[0].copyTo(p);
        Size2D calloutSize = new Size2D(0, 0);
        TransformMatrix calSize = MatrixFactory.fromCoordsScaled(coords).copy();
        float margin = 1.0F;
        // Each side is twice (half-extent + depth × skew + 1 margin), with non-finite skew treated
        // as zero, and then rounded with roundTo and 13. For example, p = (50,20,2) and skewX =
        // 0.5 give a width of (50+1+1)×2 = 104 and a left of 50 - 52 = -2.
        calloutSize.setWidth(ObjectCast.roundTo((p.getX()
                + p.getZ() * MathUtil.finiteOrZero(calSize.getSkewX()) + margin) * 2.0F, 13));
        calloutSize.setHeight(ObjectCast.roundTo((p.getY()
                + p.getZ() * MathUtil.finiteOrZero(calSize.getSkewY()) + margin) * 2.0F, 13));
        float calloutLeft = align.getX() - calloutSize.getWidth() / 2.0F;
        float calloutTop = align.getY() - calloutSize.getHeight() / 2.0F;
        return new RectF(calloutLeft, calloutTop, calloutSize.getWidth(), calloutSize.getHeight());
    }

    protected final ObjectList<CalloutPart> buildAnnotations(ImageShape shape, ShapeRectangle bounds, ShapePart[] shapeParts,
            RenderSettings ctx, int alignment, RenderContext context, GpuContext gpuCtx, ShapeStyle style,
            TransformMatrix transform, boolean arrowFlag, Vector3F[] fillMargin, Vector2F[] strideTarget) {
        // Both outputs are reset to zero first, so the early return with no parts still hands back
        // zero vectors.
        fillMargin[0] = new Vector3F(0.0F, 0.0F, 0.0F);
        strideTarget[0] = new Vector2F(0.0F, 0.0F);
        float inset = style != null ? style.getInset() : 0.0F;
        float spacing = style != null ? style.getSpacing() : 0.0F;
        Nullable fill = (style != null ? style.getFill() : new Nullable<>()).unwrap();
        // One six-slot picture cache is shared by the createPicture calls of every part in the
        // loop.
        PictureRef[] pictureCache = new PictureRef[6];
        // calloutHeight starts at 1 and only grows, to the smaller side of any arrowed path's
        // bounds. It is later passed to buildEffectLine as eps.
        float calloutHeight = 1.0F;
        Vector2F calloutSize = new Vector2F(0.0F, 0.0F);
        // Mirrors about the bounds centre on each flipped axis. With rotation enabled, the group
        // rectangle is used instead, and the rotation relative to the parent is applied about that
        // rectangle's centre.
        Transform mainTransform = new Transform(bounds.getFlipX() == 1 ? -1.0F : 1.0F, 0.0F, 0.0F,
                bounds.getFlipY() == 1 ? -1.0F : 1.0F, bounds.getFlipX() == 1 ? bounds.getCenterX() * 2.0F : 0.0F,
                bounds.getFlipY() == 1 ? bounds.getCenterY() * 2.0F : 0.0F);
        ShapeRectangle rect = bounds;
        if (isRotationEnabled()) {
            rect = shape.getGroup().getRectangle(true);
            mainTransform.rotate(shape.getRotation() - shape.getParent().getRotation(),
                    new PointF(rect.getCenterX(), rect.getCenterY()));
        }

        Nullable imageFill = (style != null ? style.getOutline() : new Nullable<>()).unwrap();
        float lineWidth = style != null ? style.getOutlineWidth() : 0.0F;
        // The outline is used only when a value is present, its picture is not tiled, and its
        // width is positive. Each part then gets an ArrowInfo built from it.
        boolean outlineEnabled = imageFill.hasValue()
                && !((PictureData) imageFill.getValue()).isTiled() && lineWidth > 0.0F;

        ObjectList<CalloutPart> parts = new ObjectList<>();
        for (ShapePart part : shapeParts) {
            // Parts whose path has no points are skipped and produce no CalloutPart.
            if (part.path.getPointCount() != 0) {
                CalloutPart renderer = new CalloutPart();
                renderer.setKind(alignment);
                RenderOptions renderOptions = new RenderOptions();
                renderOptions.setVisible(true);
                // A fill is created only for a non-zero fill index; otherwise the options carry
                // null.
                renderOptions.setFill(part.getFillIndex() != 0
                        ? shape.getRenderer().createFill(rect, context.getRenderer(), part.path, gpuCtx) : null);
                renderOptions.setArrow(outlineEnabled
                        ? new ArrowInfo(((PictureData) imageFill.getValue()).getData(), lineWidth) : null);
                PictureRef shapeFill = null;
                boolean useStrideFlag = false;
                // A non-zero stroke index requests a stroke picture. When that picture is valid,
                // it supplies the start and end images, and useStrideFlag marks the part as
                // stroke-driven.
                if (part.getStrokeIndex() != 0) {
                    shapeFill = shape.getRenderer().createPicture(context, rect, part.path, pictureCache,
                            part.getStrokeIndex(), ctx, gpuCtx);
                    if (shapeFill != null && shapeFill.isValid()) {
                        // A kind-1 picture whose low alpha byte is neither 0 nor 255 switches the
                        // part's kind to 7. An alpha of 128 does this, while 255 keeps the
                        // alignment code.
                        if (shapeFill.getKind() == 1 && (shapeFill.getImage().getAlpha() & 0xff) != 0
                                && (shapeFill.getImage().getAlpha() & 0xff) != 255) {
                            renderer.setKind(7);
                        }
                        // A kind-1 picture without scaled options becomes a blank bitmap from its
                        // image data. Otherwise a canvas is rendered from the stroke path through
                        // mainTransform.
                        renderer.setStart(shapeFill.getKind() == 1 && (renderOptions == null || !renderOptions.isScaled())
                                ? createBlankBitmap(shapeFill.getImage().getData())
                                : createCanvas(context, part.getStrokePath(), shapeFill, renderOptions, mainTransform, scaleX));
                        renderer.setEnd(shapeFill);
                        useStrideFlag = true;
                    }
                }

                ArrowInfo linkId = renderOptions.getArrow();
                // Without a stroke picture, a part survives only when an arrow with a head exists;
                // otherwise continue drops it.
                if (!useStrideFlag) {
                    if (linkId == null || !linkId.hasHead()) {
                        continue;
                    }
                    // For a head kind other than 1, the stroke path is deep-cloned before the
                    // arrow's line end, forced to type 0, is applied. The part's own stroke path
                    // therefore stays unchanged.
                    if (linkId.getHead().getKind() != 1) {
                        LineEnd lineEnd = linkId.getLineEnd();
                        lineEnd.setType(0);
                        PathBuilder strokePath = (PathBuilder) part.getStrokePath().deepClone();
                        ArrowHelper.apply(strokePath, lineEnd);
                        renderer.setStart(createCanvas(context, strokePath, linkId.getHead(), null, mainTransform, scaleX));
                    } else {
                        renderer.setStart(createBlankBitmap(linkId.getHeadImage().getData()));
                    }
                    // The end image comes from the fill when equalsValue matches it against null.
                    // Otherwise the end reuses the start image.
                    if (Nullable.equalsValue(fill, null)) {
                        renderer.setEnd(createBlankBitmap(((PictureData) fill.getValue()).getData()));
                    } else {
                        renderer.setEnd(renderer.getStart());
                    }
                } else if (Nullable.equalsValue(fill, null)) {
                    // With a stroke picture, the end image is chosen in this order: the fill, then
                    // an arrow head, then the stroke picture itself.
                    renderer.setEnd(createBlankBitmap(((PictureData) fill.getValue()).getData()));
                } else if (linkId != null && linkId.hasHead()) {
                    renderer.setEnd(linkId.getHead().getKind() != 1
                            ? createCanvas(context, part.getStrokePath(), linkId.getHead(), null, mainTransform, scaleX)
                            : createBlankBitmap(linkId.getHeadImage().getData()));
                } else {
                    renderer.setEnd(shapeFill.getKind() != 1
                            ? createCanvas(context, part.getStrokePath(), shapeFill, null, mainTransform, scaleX)
                            : createBlankBitmap(shapeFill.getImage().getData()));
                }

                // A part is kept only when it has at least one of a start or an end image.
                if (renderer.getStart() != null || renderer.getEnd() != null) {
                    PathBuilder pathBuilder = (PathBuilder) part.path.deepClone();
                    // A scaled stroke inflates the cloned path by the scale before the flip and
                    // rotation are applied.
                    if (useStrideFlag && renderOptions.isScaled() && renderOptions.getScale() > 0.0F) {
                        inflateTransform(pathBuilder, renderOptions.getScale());
                    }

                    pathBuilder.transform(mainTransform);
                    renderer.setPath(new ObjectList<>());
                    renderer.getPath().addItem(pathBuilder);
                    // Bit 4 is always set and bit 2 is added for stroke-driven parts, so a stroke
                    // part gets mode 6 and any other part gets mode 4.
                    renderer.setMode((useStrideFlag ? 2 : 0) | 4);
                    renderer.setPhase(0);
                    // Arrow geometry is added only to parts without a stroke picture, and only
                    // when one of the arrow's two counts or its length is positive.
                    if (!useStrideFlag && linkId != null
                            && (linkId.getCountA() > 0.0 || linkId.getCountB() > 0 || linkId.getLength() > 0)) {
                        LineEnd conn = linkId.getLineEnd();
                        // A non-zero inset forces the connector's line end to type 0.
                        if (inset != 0.0F) {
                            conn.setType(0);
                        }
                        // The 0x80 flag check runs before the arrows are applied, so it reflects
                        // the path as it was before that call.
                        boolean flag = hasFlaggedBytes(pathBuilder);
                        ArrowHelper.apply(pathBuilder, conn);
                        RectF shapeRect = pathBuilder.getShape().getBounds();
                        // For arrowed bounds of 30×12, calloutHeight becomes 12 unless it is
                        // already larger.
                        calloutHeight = MathUtil.max(calloutHeight,
                                MathUtil.minOf(shapeRect.getWidth(), shapeRect.getHeight()));
                        // Arrowed parts are marked selected, gain bit 2 (4 becomes 6) and move to
                        // phase 1.
                        renderer.setSelected(true);
                        renderer.setMode(renderer.getMode() | 2);
                        renderer.setPhase(1);
                        Vector2F sizeRef = new Vector2F(bounds.getWidth(), bounds.getHeight());
                        // calloutSize is the offset at B minus the offset at A, each computed
                        // against the bounds size. Each arrowed part overwrites it, so the last
                        // such part wins.
                        Vector2F aMin = computeOffset(linkId.getOffsetA(), linkId.getCountB(), sizeRef.copy()).copy();
                        Vector2F.subtract(computeOffset(linkId.getOffsetB(), linkId.getLength(), sizeRef.copy()).copy(), aMin)
                                .assignTo(calloutSize);
                        // Paths with no 0x80 flag are split into one path per figure.
                        if (!flag) {
                            renderer.setPath(splitBitRuns(pathBuilder));
                        }
                    }

                    if (style != null) {
                        renderer.setAlignment(style.getAlignment());
                    }
                    parts.addItem(renderer);
                }
            }
        }

        // Returns with both outputs still zero when every part was dropped.
        if (parts.size() == 0) {
            return parts;
        }

        // fillMargin becomes the half-size of the bounds, with the inset as depth, and
        // strideTarget becomes the bounds centre.
        fillMargin[0] = new Vector3F(bounds.getBounds().getWidth() / 2.0F, bounds.getBounds().getHeight() / 2.0F, inset);
        strideTarget[0] = new Vector2F(bounds.getCenterX(), bounds.getCenterY());
        // With exactly one part, the callout offset, mirrored on flipped axes, moves the centre.
        // Centre (50,50) with offset (10,-5) and flipX gives (40,45).
        if (parts.size() == 1) {
            if (bounds.getFlipX() == 1) {
                calloutSize.setX(-calloutSize.getX());
            }
            if (bounds.getFlipY() == 1) {
                calloutSize.setY(-calloutSize.getY());
            }
            Vector2F.add(strideTarget[0], calloutSize).assignTo(strideTarget[0]);
        }

        applyStyles(parts, style, spacing, inset, strideTarget[0].copy(), arrowFlag);
        boolean lineEffect = true;
        // Placeholders get the effect line only when the layout's class kind equals the
        // placeholder type or the style reference's shape type is renderable. Other shapes always
        // get it.
        if (ObjectCast.isOf(shape, PlaceholderShape.class)) {
            PlaceholderShape placeholder = (PlaceholderShape) shape;
            lineEffect = placeholder.getPlaceholder().getLayout().getFormat().getClassKind() == placeholder.getPlaceholder().getType()
                    || isRenderableType(placeholder.getPlaceholder().getLayout().getFormat().getStyleRef());
        }

        if (lineEffect) {
            // The caller's strideTarget is passed as the fillMargin parameter and calloutSize as
            // the strideTarget parameter.
            CalloutPart effectPart = buildEffectLine(shape, bounds, context, gpuCtx, shapeParts, calloutHeight, style,
                    spacing, strideTarget[0].copy(), calloutSize.copy());
            if (effectPart != null) {
                parts.addItem(effectPart);
            }
        }

        // applyMatrices grows fillMargin[0] in place, and renderCallout reads that result back.
        applyMatrices(parts, transform.copy(), fillMargin);
        return parts;
    }

    /**
     * Returns false for the five listed shape-type codes and true for any other.
     */
    private boolean isRenderableType(GroupShapeHolder autoType) {
        switch (autoType.getShapeType()) {
            case 13:
            case 40:
            case 91:
            case 116:
            case 132:
                return false;
            default:
                return true;
        }
    }

    /**
     * Scales the path about its bounds centre so each dimension grows by scaleFactor in total. A
     * width of 20 with a factor of 4 scales by 1.2 to 24, adding 2 on each side.
     */
    private void inflateTransform(PathBuilder path, float scaleFactor) {
        RectF bounds = path.getShape().getBounds();
        float centerX = bounds.getLeft() + bounds.getWidth() * 0.5F;
        float centerY = bounds.getTop() + bounds.getHeight() * 0.5F;
        Transform scaleTransform = new Transform();
        scaleTransform.translate(centerX, centerY);
        scaleTransform.scale((bounds.getWidth() + scaleFactor) / bounds.getWidth(),
                (bounds.getHeight() + scaleFactor) / bounds.getHeight());
        scaleTransform.translate(-centerX, -centerY);
        path.transform(scaleTransform);
    }

    /**
     * Maps the gradient context once for all parts. Each part's first path then attaches a new
     * PathTransformer, and that transformer processes the part's remaining paths.
     */
    private void applyStyles(ObjectList<CalloutPart> parts, ShapeStyle style, float spacing, float inset,
            Vector2F strideTarget, boolean arrowFlag) {
        GradientInfo gradientContext = FillMapper.map(style);
        Iterator iterator = parts.getEnumerator();
        try {
            while (iterator.hasNext()) {
                CalloutPart part = (CalloutPart) iterator.next();
                // Each part needs at least one path, because item 0 is read unconditionally.
                part.apply(new PathTransformer((PathBuilder) part.getPath().get_Item(0), spacing, inset, part.getMode(),
                        part.getFlags(), gradientContext, arrowFlag, part.getScaleMode(),
                        new Nullable<Vector2F>(strideTarget.copy())));
                for (int i = 1; i < part.getPath().size(); i++) {
                    part.getTransformer().apply((PathBuilder) part.getPath().get_Item(i), spacing, inset,
                            part.getMode(), part.getFlags(), gradientContext, arrowFlag, part.getScaleMode(),
                            new Nullable<Vector2F>(strideTarget.copy()));
                }
                // Parts split into several paths get their transformer bounds reset to
                // (0,0)–(1,1).
                if (part.getPath().size() > 1) {
                    part.getTransformer().setBounds(new Vector2F(0.0F, 0.0F), new Vector2F(1.0F, 1.0F));
                }
            }
        } finally {
            // The enumerator is disposed in finally whenever it is Disposable, even if a part
            // throws.
            if (ObjectCast.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Builds a part only when the effect list has a shadow, glow or soft edge; otherwise it
     * returns null.
     */
    private CalloutPart buildEffectLine(ImageShape shape, ShapeRectangle bounds, RenderContext context, GpuContext gpuCtx,
            ShapePart[] shapeParts, float eps, ShapeStyle style, float spacing, Vector2F fillMargin, Vector2F strideTarget) {
        ShapeEffectList effectList = shape.getShapeProperties().getEffectList();
        if (effectList != null && (effectList.getShadow() != null || effectList.getGlow() != null
                || effectList.getSoftEdge() != null)) {
            RectF boundsF = new RectF();
            ShapeRectangle rect = bounds;
            if (isRotationEnabled()) {
                rect = shape.getGroup().getRectangle(true);
            }

            RectF[] boundsRef = {boundsF};
            // Renders the shape parts into one bitmap with eps and mode byte 2, and writes the
            // bitmap's bounds out through boundsRef.
            ShapeBitmap bitmap = renderToBitmap(context, gpuCtx, shape, shapeParts, rect, eps, (byte) 2, boundsRef);
            boundsRef[0].copyTo(boundsF);
            CalloutPart part = new CalloutPart();
            part.setStart(bitmap);
            part.setEnd(bitmap);
            // The translation uses the strideTarget parameter, which receives the caller's
            // calloutSize.
            AffineMatrix transform = new AffineMatrix(rect.getFlipX() == 1 ? -1.0F : 1.0F, 0.0F, 0.0F,
                    rect.getFlipY() == 1 ? -1.0F : 1.0F, rect.getFlipX() == 1 ? -strideTarget.getX() * 2.0F : 0.0F,
                    rect.getFlipY() == 1 ? strideTarget.getY() * 2.0F : 0.0F);
            // offset = spacing - (inset + 0.5), less the image height, doubled when below 2.
            // Spacing 10 and inset 2 give 7.5. A height of 1.5 then leaves 4.5, while a height of
            // 5 leaves 2.5.
            float offset = spacing - ((style != null ? style.getInset() : 0.0F) + 0.5F);
            if (style != null && style.getImage() != null) {
                float height = (float) style.getImage().getHeight();
                offset -= height < 2.0F ? 2.0F * height : height;
            }

            // The hint is a third of the smaller bounds side, so 90×30 gives 10.
            float scaleHint = MathUtil.minOf(boundsF.getWidth(), boundsF.getHeight()) / 3.0F;
            // The start is replaced by the mesh, while the end keeps the raw bitmap, and the kind
            // is fixed at 1.
            part.setStart(buildMesh(fillMargin.copy(), offset, boundsF.getBounds(), false, scaleHint, transform));
            part.setKind(1);
            return part;
        }
        return null;
    }

    /**
     * Computes each part's extents under a fresh copy of the transform. Each component of the
     * centre is combined with that part's minimum and maximum, with non-finite values turned into
     * zero.
     */
    private void applyMatrices(ObjectList<CalloutPart> parts, TransformMatrix transform, Vector3F[] center) {
        Iterator iterator = parts.getEnumerator();
        try {
            while (iterator.hasNext()) {
                CalloutPart part = (CalloutPart) iterator.next();
                Vector3F min = new Vector3F();
                Vector3F max = new Vector3F();
                Vector3F[] minRef = {min};
                Vector3F[] maxRef = {max};
                part.getTransformer().computeExtents(transform.copy(), minRef, maxRef);
                minRef[0].copyTo(min);
                maxRef[0].copyTo(max);
                center[0].setX(VectorMath.combine(center[0].getX(), MathUtil.finiteOrZero(min.getX()),
                        MathUtil.finiteOrZero(max.getX())));
                center[0].setY(VectorMath.combine(center[0].getY(), MathUtil.finiteOrZero(min.getY()),
                        MathUtil.finiteOrZero(max.getY())));
                center[0].setZ(VectorMath.combine(center[0].getZ(), MathUtil.finiteOrZero(min.getZ()),
                        MathUtil.finiteOrZero(max.getZ())));
            }
        } finally {
            if (ObjectCast.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * True as soon as any segment flag has its high bit 0x80 set. An empty flag array gives false.
     */
    protected static boolean hasFlaggedBytes(PathBuilder path) {
        byte[] flags = path.getSegmentFlags();
        for (byte flagByte : flags) {
            if ((flagByte & 0xff & 0x80) == 128) {
                return true;
            }
        }
        return false;
    }

    /**
     * First counts figures, where a new figure starts at any flag whose low three bits are zero
     * once at least one point has been seen. Flags [0,1,1,0,1] give two figures. With fewer than
     * two figures, the original path is returned alone. Otherwise the points are copied into new
     * paths that keep the fill mode.
     */
    protected static ObjectList<PathBuilder> splitBitRuns(PathBuilder path) {
        byte[] flags = path.getSegmentFlags();
        int count = 0;
        int run = 0;
        for (byte flagByte : flags) {
            // a zero point type starts a new figure
            if ((flagByte & 0xff & 7) == 0 && run > 0) {
                count++;
                run = 0;
            }
            run++;
        }
        if (run > 0) {
            count++;
        }

        ObjectList<PathBuilder> paths = new ObjectList<>(count);
        if (count < 2) {
            paths.addItem(path);
            return paths;
        }

        PointF[] pts = path.getPoints();
        ObjectList<PointF> pathPoints = new ObjectList<>();
        ObjectList<Byte> tmpFlags = new ObjectList<>();
        for (int i = 0; i < path.getPointCount(); i++) {
            // The copying loop runs over the point count and indexes the flag array at the same
            // positions.
            if ((flags[i] & 0xff & 7) == 0 && pathPoints.size() > 0) {
                paths.addItem(new PathBuilder((PointF[]) pathPoints.toArray(new PointF[0]),
                        ByteArrays.toByteArray(tmpFlags), path.getFillMode()));
                pathPoints.clear();
                tmpFlags.clear();
            }
            pathPoints.addItem(pts[i].copy());
            tmpFlags.addItem(flags[i]);
        }
        if (pathPoints.size() > 0) {
            paths.addItem(new PathBuilder((PointF[]) pathPoints.toArray(new PointF[0]),
                    ByteArrays.toByteArray(tmpFlags), path.getFillMode()));
        }
        return paths;
    }

    /**
     * Missing geometry or coordinates give false. Otherwise the result is true when any of the
     * first four raw coordinates, or fewer if the array is shorter, is non-zero.
     */
    static boolean hasVisibleFill(AutoShape autoShape) {
        GeometryData geom = GeometryHelper.getSpecGeometry(autoShape.getGeometrySpec());
        if (geom == null) {
            return false;
        }
        float[] coords = GeometryHelper.toRawFloats(geom.getPoints(), geom.getCommands(), geom.getFlags());
        if (coords == null) {
            return false;
        }
        for (int i = 0; i < MathUtil.min(4, coords.length); i++) {
            if (coords[i] != 0.0F) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pure membership test: true only for the 25 listed codes and false for every other value.
     */
    static boolean isFlaggedCode(int alignment) {
        switch (alignment) {
            case 68:
            case 69:
            case 70:
            case 71:
            case 73:
            case 74:
            case 82:
            case 83:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
            case 113:
            case 115:
            case 116:
            case 122:
            case 123:
            case 124:
            case 125:
            case 127:
            case 128:
                return true;
            default:
                return false;
        }
    }
}
