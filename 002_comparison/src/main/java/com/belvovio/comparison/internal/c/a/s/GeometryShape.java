/*
 * Renders a shape whose outline comes from a ShapeGeometry and supplies that geometry's points and
 * segment lengths. renderGeometry skips hidden shapes and zero-size or non-finite frames.
 * Otherwise it builds path elements from the geometry and draws, in order, background effects,
 * picture fills, foreground effects and strokes under the shape's transform, and wraps all of it
 * in a hyperlink when one is set. createRenderer and createBorderLine build the fill and line
 * renderers. When the render context's slide differs from the shape's slide, they switch theme
 * data to that slide for the build and switch it back afterwards. The constructor creates the
 * geometry and line format, while the shape style exists only after initShapeStyle.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.exceptions.NullReferenceException;
import com.belvovio.comparison.internal.c.a.s.internal.cache.CacheEntry;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.PointF2;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.RectF;
import com.belvovio.comparison.internal.c.a.s.internal.drawing2d.GraphicsPath;
import com.belvovio.comparison.internal.c.a.s.internal.drawing2d.Matrix;
import com.belvovio.comparison.internal.c.a.s.internal.helpers.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.helpers.MatrixFactory;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.ImageContext;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.transform.Matrix2;
import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;

/**
 * Represents an abstract class for geometry shape objects. 
 
*/
public abstract class GeometryShape extends Shape implements IGeometryShape {
    /**
     * Stays null until initShapeStyle runs, and clearShapeStyle sets it back to null, so
     * getShapeStyle can return null.
     */
    ShapeStyle shapeStyle = null;
    /**
     * Set once in the constructor and read by the type, rendering, point and length methods;
     * renderGeometry may use another shape's geometry for one call, but it never replaces this
     * field.
     */
    private ShapeGeometry geometry;
    /**
     * Static, so one lock is shared by every instance and picture-fill drawing in
     * renderPictureFills runs one shape at a time across all shapes.
     */
    private static Object renderLock = new Object();

    final ShapeGeometry getGeometry() {
        return geometry;
    }

    /**
     * Ctor.
     */
    GeometryShape(final ParentElement parentImmediate, final ShapeData pptxUnsupportedProps) {
        super(parentImmediate, pptxUnsupportedProps);
        // Geometry and line format must exist before getShapeType or any rendering method is used;
        // both are bound to this instance here.
        initGeometry();
    }

    private void initGeometry() {
        this.geometry = new ShapeGeometry(this);
        super.lineFormat = new LineFormat(this);
    }

    /**
     * Calls the base createDataHolder directly; the override at the end of the class delegates
     * here, so this direct super call is what keeps the two from recursing.
     */
    ShapeData getShapeData() {
        return (ShapeData) super.createDataHolder();
    }

    /**
     * Gets the shape style properties for the shape.
     */
    @Override
    public final IShapeStyle getShapeStyle() {
        return shapeStyle;
    }

    final void initShapeStyle() {
        this.shapeStyle = new ShapeStyle(this);
    }

    /**
     * Type of shape
     */
    @Override
    public int getShapeType() {
        return geometry.getShapeType();
    }

    public void setShapeType(int value) {
        geometry.setShapeType(value);
    }

    /**
     * Collection of adjust values.
     */
    private AdjustValueCollection adjustments = AdjustValueCollection.EMPTY;

    /**
     * Hands resolveValue a provider that builds a new collection bound to this shape, a provider
     * that returns the current field, and the EMPTY sentinel the field starts with. The result is
     * stored back, so later calls pass the already resolved collection.
     */
    public final IAdjustValueCollection getAdjustments() {
        adjustments = resolveValue(new ValueProvider() {
                                       public AdjustValueCollection provide() {
                                           return new AdjustValueCollection(GeometryShape.this);
                                       }

                                       @Override
                                       public Object getValue() {
                                           return provide();
                                       }
                                   },
                new ValueProvider() {
                    public AdjustValueCollection provide() {
                        return adjustments;
                    }

                    @Override
                    public Object getValue() {
                        return provide();
                    }
                },
                AdjustValueCollection.EMPTY
        );

        return adjustments;
    }

    @Override
    void renderShape(Graphics2 graphics, RenderContext context, InterruptionToken token) {
        if (getHidden()) {
            return;
        }

        // renderGeometry repeats the hidden check, so callers can use it directly with a frame
        // other than the render frame.
        renderGeometry(graphics, context, this.getRenderFrame());
    }

    final void renderGeometry(Graphics2 graphics, RenderContext context, ShapeFrame frame) {
        if (getHidden()) {
            return;
        }

        // Every exit after this point must call endHyperlink when a hyperlink was begun; both
        // early returns below close it themselves.
        if (getHyperlinkClick() != null) {
            graphics.beginHyperlink(getHyperlinkClick());
        }

        // Only a frame with both sides zero is skipped; a frame of width 0 and height 50, such as
        // a vertical line, still renders.
        if ((frame.getWidth() == 0 && frame.getHeight() == 0)) {
            if (getHyperlinkClick() != null) {
                graphics.endHyperlink();
            }
            return;
        }

        float x = frame.getX();
        float y = frame.getY();
        float width = frame.getWidth();
        float height = frame.getHeight();

        if (FloatUtil.isNaNOrInfinite(x) || FloatUtil.isNaNOrInfinite(y) || FloatUtil.isNaNOrInfinite(width) || FloatUtil.isNaNOrInfinite(height)) {
            if (getHyperlinkClick() != null) {
                graphics.endHyperlink();
            }
            return;
        }

        // The transform is built before any geometry substitution but is applied only when
        // RenderFilter does not take over the drawing.
        Matrix2 matrix = createTransform(frame);
        Shape[] shapes = getGroupShapes();

        // Without a shape type of its own (-1) the geometry of another shape in the group is used.
        ShapeGeometry geometry = this.geometry;
        if (geometry.getShapeType() == -1) {
            for (int i = 0; i < shapes.length; i++) {
                GeometryShape geometryShape = TypeChecks.tryCast(shapes[i], GeometryShape.class);
                if (geometryShape != null && geometryShape.geometry.getShapeType() != -1) {
                    // With no line format, or a nonzero sketch type, the group member's plain
                    // geometry is used. With sketch type 0, its sketch payload geometry is used,
                    // provided that payload has a type other than -1. If no member qualifies, this
                    // shape's own geometry stays in use.
                    if (getLineFormat() == null || getLineFormat().getSketchFormat().getSketchType() != 0) {
                        geometry = geometryShape.geometry;
                        break;
                    } else {
                        if (geometryShape.getLineFormat() == null ||
                                ((SketchFormat) geometryShape.getLineFormat().getSketchFormat()).getSketchPayload().getShapeType() != -1) {
                            geometry = ((SketchFormat) geometryShape.getLineFormat().getSketchFormat()).getSketchPayload();
                            break;
                        }
                    }
                }
            }
        }

        // Elements are built from whichever geometry was chosen, scaled to the frame's position
        // and size.
        ShapeElement[] elements = geometry.buildElements(this, x, y, width, height);

        // Effect data is loaded only when there are elements. Null data makes canRenderDirect and
        // isSimpleStroke true and hasEffects false, so an empty element list takes the plain path
        // with no effects.
        IEffectFormatEffectiveData data = (elements.length > 0) ? this.loadEffectFormat().getEffective() : null;
        boolean filtered = false;
        // When RenderFilter reports that it drew the shape, none of setTransform, effects, fills,
        // strokes or restore run here.
        if (this.canRenderDirect(data)) {
            filtered = RenderFilter.applyFilter(graphics, context, this, elements, frame, this.getFillFormat(), shapes);
        }
        if (!filtered) {
            graphics.setTransform(matrix);
            // Effects run in two passes around the fills. The first pass, with cacheOnly true,
            // draws reflection, outer shadow, glow, blur, soft edge and fill overlay before the
            // fill. The second pass, with false, draws only the inner shadow over it.
            if (this.hasEffects(data)) {
                renderEffects(graphics, context, elements, frame, this.getFillFormat(), data, shapes, true);
            }
            if (this.canRenderDirect(data)) {
                renderPictureFills(graphics, context, elements, frame, this.getFillFormat(), shapes);
            }
            if (this.hasEffects(data)) {
                renderEffects(graphics, context, elements, frame, this.getFillFormat(), data, shapes, false);
            }
            // Strokes are drawn only when blur and soft edge are absent or have radius 0.
            if (this.isSimpleStroke(data)) {
                this.renderStrokes(graphics, context, elements, frame, shapes);
            }
        }
        if (getHyperlinkClick() != null) {
            graphics.endHyperlink();
        }
        // restore pairs with the setTransform above, so it runs only on the same unfiltered path,
        // and it runs after the hyperlink is closed.
        if (!filtered) {
            graphics.restore();
        }
    }

    /**
     * Both conditions are needed: effective data that is present and not marked as having no
     * effects, and then the specific effect.
     */
    final boolean hasOuterShadow() {
        IEffectFormatEffectiveData data = this.loadEffectFormat().getEffective();
        return data != null && !data.isNoEffects() && data.getOuterShadowEffect() != null;
    }

    final boolean hasReflection() {
        IEffectFormatEffectiveData data =  this.loadEffectFormat().getEffective();
        return data != null && !data.isNoEffects() && data.getReflectionEffect() != null;
    }

    final boolean hasEffects(IEffectFormatEffectiveData data) {
        return data != null && !data.isNoEffects();
    }

    /**
     * Fills are drawn directly only without a fill overlay and with zero-radius blur and soft
     * edge. A blur radius of 4 gives false, so neither RenderFilter nor renderPictureFills runs,
     * and the fill reaches the canvas only through the effect renderers.
     */
    final boolean canRenderDirect(IEffectFormatEffectiveData data) {
        return data == null || (data.getFillOverlayEffect() == null && (data.getBlurEffect() == null || data.getBlurEffect().getRadius() == 0) && (data.getSoftEdgeEffect() == null || data.getSoftEdgeEffect().getRadius() == 0));
    }

    /**
     * Same test as canRenderDirect but without the fill-overlay condition, so a fill overlay alone
     * still lets strokes be drawn.
     */
    final boolean isSimpleStroke(IEffectFormatEffectiveData data) {
        return data == null || ((data.getBlurEffect() == null || data.getBlurEffect().getRadius() == 0) && (data.getSoftEdgeEffect() == null || data.getSoftEdgeEffect().getRadius() == 0));
    }

    final void renderEffects(Graphics2 graphics, RenderContext context, ShapeElement[] elements, ShapeFrame frame, IFillParamSource paramSource, IEffectFormatEffectiveData data, Shape[] shapes, boolean cacheOnly) {
        if (data == null || elements.length == 0) {
            return;
        }

        // Six slots, one renderer per fill source, local to this call. Elements that share a fill
        // source reuse one renderer only within a single effect pass.
        BackgroundRenderer[] renderers = new BackgroundRenderer[6];
        for (int i = 0; i < elements.length; i++) {
            // Elements with neither a stroke nor a fill have nothing to apply effects to.
            if (elements[i].getStrokeSource() == 0 && elements[i].fillSource == 0) {
                continue;
            }

            BackgroundRenderer renderer = null;
            if (elements[i].fillSource != 0 && elements[i].path.getPointCount() != 0) {
                renderer = createRenderer(graphics, frame, elements[i].path, renderers, elements[i].fillSource, paramSource, shapes, context);
            }

            BorderLine borderLine = null;
            if (elements[i].getStrokeSource() != 0 && elements[i].path.getPointCount() != 0) {
                // Each stroked element gets its own border line, built with the current graphics
                // matrix and then resolved.
                borderLine = this.createBorderLine(frame, graphics.getMatrix(), elements[i].path, shapes, context).resolve();
            }
            CacheEntry ce = null;
            if (renderer != null) {
                ce = renderer.getCacheEntry();
            }
            
            GraphicsPath path = elements[i].path;
            if (data.getReflectionEffect() != null && cacheOnly) {
                new ReflectionRenderer(data.getReflectionEffect()).render(graphics, path, renderer, borderLine, frame);
            }
            if (data.getInnerShadowEffect() != null && !cacheOnly) {
                new InnerShadowRenderer(data.getInnerShadowEffect()).render(graphics, path, renderer, borderLine, frame);
            }
            if (data.getOuterShadowEffect() != null && cacheOnly) {
                // The outer shadow is given the shape's own frame rather than the frame passed in.
                new OuterShadowRenderer(data.getOuterShadowEffect()).render(graphics, path, renderer, borderLine, this.getFrame());
            }
            if (data.getGlowEffect() != null && cacheOnly) {
                new GlowRenderer(data.getGlowEffect()).render(graphics, path, renderer, borderLine, frame);
            }
            if (data.getBlurEffect() != null && data.getBlurEffect().getRadius() != 0 && cacheOnly) {
                new BlurRenderer(data.getBlurEffect()).render(graphics, path, renderer, borderLine, frame);
            }
            if (data.getSoftEdgeEffect() != null && data.getSoftEdgeEffect().getRadius() != 0 && cacheOnly) {
                new SoftEdgeRenderer(data.getSoftEdgeEffect()).render(graphics, path, renderer, borderLine, frame);
            }
            if (data.getFillOverlayEffect() != null && cacheOnly) {
                new FillOverlayRenderer(data.getFillOverlayEffect()).render(graphics, path, renderer, borderLine, frame);
            }
            // The renderer is disposed only when it has a cache entry that the context no longer
            // holds; a renderer without a cache entry is not disposed here.
            if (ce != null && context.getCachedItem(ce.getKey()) == null) {
                renderer.dispose();
            }
        }
    }


    final void renderPictureFills(Graphics2 graphics, RenderContext context, ShapeElement[] elements, ShapeFrame frame, IFillParamSource paramSource, Shape[] shapes) {
        BackgroundRenderer[] renderers = new BackgroundRenderer[6];
        RectF rectF = frame.toBounds().copy();
        RectF rect = RectF.EMPTY.copy();
        for (int i = 0; i < elements.length; i++) {
            if (elements[i].getType() == 0 && elements[i].getFillSource() != 0) {
                // The path is cloned before flattening, so the drawn path keeps its curves while
                // the bounds come from line segments.
                GraphicsPath path = (GraphicsPath) elements[i].getPath().deepClone();
                path.flatten();
                // The first fill path's bounds seed the rectangle, and each later one is unioned
                // in; only type 0 elements with a fill source count.
                if (rect.isEmpty()) {
                    path.getBounds().set(rect);
                } else {
                    RectF.union(rect.copy(), path.getBounds().copy()).set(rect);
                }
                path.dispose();
            }
        }
        // When fill paths reach outside the frame, the frame rectangle is grown to their union:
        // frame (0,0,100,100) with paths reaching x=120 yields width 120.
        if (rectF.contains(rect.copy())) {
            rect.set(rectF);
        } else {
            RectF.union(rectF.copy(), rect.copy()).set(rectF);
        }
        ImageRenderer imageRenderer = TypeChecks.tryCast(graphics, ImageRenderer.class);
        // The enlarged bounds keep the original frame's flips and rotation.
        ShapeFrame newFrame = new ShapeFrame(rectF.getX(), rectF.getY(), rectF.getWidth(), rectF.getHeight(), frame.getFlipH(), frame.getFlipV(), frame.getRotation());
        // Picture fills of all shapes are drawn one at a time.
        synchronized (renderLock) {
            for (int i = 0; i < elements.length; i++) {
                if (elements[i].fillSource == 0 || elements[i].path.getPointCount() == 0) {
                    continue;
                }
                BackgroundRenderer renderer = this.createRenderer(graphics, newFrame, elements[i].path, renderers, elements[i].fillSource, paramSource, shapes, context);
                PictureFillFormat fillFormat = TypeChecks.tryCast(paramSource, PictureFillFormat.class);
                // image is true only for a picture fill whose image transform ImageTransforms
                // supports.
                boolean image = fillFormat != null && ImageTransforms.isSupported(fillFormat.getPicture().getImageTransform());
                if (imageRenderer != null && !imageRenderer.isDisposed() && image) {
                    ImageContext imageContext = renderer.getImageContext();
                    // A raster renderer draws the picture straight into the image renderer. An SVG
                    // picture is first added to the presentation's image collection and removed
                    // again once drawn.
                    if (renderer.isRaster()) {
                        imageRenderer.drawImage(fillFormat.getPicture().getImage(), renderer.getBounds().toRectF(), new DrawCallback(Color2.EMPTY.copy(), imageContext));
                        return;
                    } else if (fillFormat.getPicture().getImage().getSvgImage() != null) {
                        IPPImage pp = this.getPresentation().getImages().addImage(fillFormat.getPicture().getImage().getSvgImage());
                        imageRenderer.drawImage(pp, renderer.getBounds().toRectF(), new DrawCallback(Color2.EMPTY.copy(), imageContext));
                        ((ImageCollection) this.getPresentation().getImages()).removeImage(pp);
                        return;
                    }
                }
                // The state level is saved and restored around drawPath. A four-point path is
                // raised to level 3 unless its fill is a tiled raster picture.
                int level = graphics.getState().getLevel();
                if (elements[i].path.getPoints().length == 4 && (!renderer.isRaster() || !image || !renderer.getImageContext().isTiled())) {
                    graphics.getState().setLevel(3);
                }
                graphics.drawPath(elements[i].path, null, renderer);
                graphics.getState().setLevel(level);
                CacheEntry ce = renderer.getCacheEntry();
                if (ce != null && context.getCachedItem(ce.getKey()) == null) {
                    renderer.dispose();
                }
            }
        }
    }

    final void renderStrokes(Graphics2 graphics, RenderContext context, ShapeElement[] elements, ShapeFrame frame, Shape[] shapes) {
        if (elements.length == 0) {
            return;
        }
        // A single border line, built from the first element's path, is shared by every stroked
        // element.
        BorderLine borderLine = createBorderLine(frame, graphics.getMatrix(), elements[0].path, shapes, context);

        for (int i = 0; i < elements.length; i++) {
            // Elements without a stroke or with an empty path are skipped, but they still count
            // toward elements[0] above.
            if (elements[i].getStrokeSource() == 0 || elements[i].path.getPointCount() == 0) {
                continue;
            }
            graphics.drawPath(elements[i].path, borderLine, null);
        }
    }

    final BorderLine createBorderLine(ShapeFrame frame, Matrix2 matrix, GraphicsPath path, Shape[] shapes, RenderContext context) {
        boolean overrideTheme = false;
        ThemeOverrideScope lineFormatDataScope = getLineFormatImpl().getEffectiveData();

        Slide templSlide = null;
        // Theme switching applies only when the context's slide is a Slide other than this shape's
        // own slide.
        if (context != null && context.getSlide() != this.getSlide())
            templSlide = TypeChecks.tryCast(context.getSlide(), Slide.class);
        BorderLine borderLine;

        if (templSlide != null) {
            overrideTheme = templSlide.getThemeManager().isOverrideThemeEnabled();
            if (overrideTheme) {
                // Line data is pointed at the context slide's theme while the BorderLine is built,
                // then pointed back at this shape's slide, so the shared data is left as it was
                // found.
                lineFormatDataScope.overrideTheme(templSlide, IRenderContext.DEFAULT);
            }
        }
        if (context != null) {
            borderLine = new BorderLine(new RenderFrameContext(frame, matrix, path, context.getSlide(), context), lineFormatDataScope);
            if (overrideTheme) {
                lineFormatDataScope.overrideTheme(this.getSlide(), IRenderContext.DEFAULT);
            }
        } else {
            // A null context passes the theme checks above but cannot supply a slide for the frame
            // context, so it is rejected here.
            throw new NullReferenceException("RenderContext couldn't be empty.");
        }

        return borderLine;
    }


    BackgroundRenderer createRenderer(Graphics2 graphics, ShapeFrame frame, GraphicsPath path, BackgroundRenderer[] renderers, byte fillSource, IFillParamSource paramSource, Shape[] shapes, RenderContext context) {
        // The byte is masked so it reads as 0 to 255 when indexing the caller's six-slot array; a
        // hit returns the renderer built earlier for the same source.
        BackgroundRenderer renderer = renderers[fillSource & 0xff];
        if (renderer != null) {
            return renderer;
        }

        // Source 0 means no fill; null is returned without being cached.
        if (fillSource == 0) {
            return null;
        }

        // One branch per parameter-source type: shape fill, picture fill or background.
        if (TypeChecks.isInstance(paramSource, FillFormat.class)) {
            FillFormatEffective fillFormat = this.fillFormat.getEffectiveFillFormat();

            Slide templSlide = null;
            if (context != null && context.getSlide() != this.getSlide())
                templSlide = TypeChecks.tryCast(context.getSlide(), Slide.class);
            boolean overrideTheme = false;
            if (templSlide != null)
            {
                overrideTheme = templSlide.getThemeManager().isOverrideThemeEnabled();
                if (overrideTheme)
                {
                    fillFormat.overrideTheme(templSlide, IRenderContext.DEFAULT);
                }
            }
            // For a fill inherited from the group, the renderer spans the parent group's frame
            // with no path, so one fill covers the whole group instead of restarting per shape.
            IShapeFrame shapeFrame = (fillFormat.isInherited() && this.isGrouped())
                    ? this.getParentGroupShape().getFrame()
                    : frame;
            GraphicsPath p = (fillFormat.isInherited() && this.isGrouped())
                    ? null
                    : path;
            RenderFrameContext normalFrameContext = new RenderFrameContext(
                    shapeFrame,
                    graphics,
                    p,
                    this.getSlide(),
                    this.getShapeType(),
                    context);

            renderer = new BackgroundRenderer(normalFrameContext, fillFormat, fillSource, (EffectFormat) this.getEffectFormat());
            // The theme is switched back only after the renderer has read the overridden fill
            // data.
            if (overrideTheme) {
                fillFormat.overrideTheme(this.getSlide(), IRenderContext.DEFAULT);
            }

            // When both this fill and the parent group's effective fill have type 2, the renderer
            // can receive a matrix that relates this shape's transform to the group's.
            if (fillFormat.getFillType() == 2 && this.isGrouped() &&
                    TypeChecks.isInstance(this.getParentGroup().getFillFormat(), FillFormat.class) &&
                    ((FillFormat) this.getParentGroup().getFillFormat()).getEffective().getFillType() == 2) {
                Matrix worldTransformed = MatrixFactory.copyOf(this.createTransform(this.getFrame()));
                if (worldTransformed.isEmpty()) {
                    Matrix groupWorldTransformed = MatrixFactory.copyOf(this.createTransform(this.getParentGroup().getFrame()));
                    worldTransformed.invert();
                    worldTransformed.multiply(groupWorldTransformed, 0);
                    renderer.applyMatrix(worldTransformed);
                }
            }
        } else if (TypeChecks.isInstance(paramSource, PictureFillFormat.class)) {
            // Picture fills use the given frame and path directly, with no group inheritance or
            // theme switch.
            RenderFrameContext frameContext = new RenderFrameContext(
                    frame, graphics, path, this.getSlide(), this.getShapeType(), context);
            frameContext.setGraphics(graphics);
            renderer = new BackgroundRenderer(frameContext, (EffectFormat) this.getEffectFormat(), paramSource);
        } else if (TypeChecks.isInstance(paramSource, Background.class)) {
            // Background fills follow the same inheritance rule as shape fills but pass the
            // graphics matrix instead of the graphics object.
            FillFormatEffective fillFormat = (FillFormatEffective)((Background) paramSource).getEffective().getFillFormat();
            IShapeFrame shapeFrame = (fillFormat.isInherited() && this.isGrouped())
                    ? this.getParentGroupShape().getFrame()
                    : frame;
            GraphicsPath p = (fillFormat.isInherited() && this.isGrouped())
                    ? null
                    : path;
            RenderFrameContext normalFrameContext = new RenderFrameContext(
                    shapeFrame,
                    graphics.getMatrix(),
                    p,
                    this.getSlide(),
                    context);
            renderer = new BackgroundRenderer(normalFrameContext, fillFormat, fillSource, (EffectFormat) this.getEffectFormat());
        }

        // The renderer is cached under its source, so later elements with the same source in this
        // call reuse it.
        renderers[fillSource & 0xff] = renderer;
        return renderer;
    }

    /**
     * Maps each value to itself, with capacity set to the argument count: (3, 7) gives {3→3, 7→7}.
     */
    static Dictionary<Integer, Integer> createIdentityMap(int... elements) {
        Dictionary<Integer, Integer> ot = new Dictionary<Integer, Integer>((elements.length));
        for (int i = 0; i < elements.length; i++) {
            ot.addItem(elements[i], elements[i]);
        }
        return ot;
    }

    @Override
    ILineFormatEffectiveData getEffectiveLineFormat() {
        return this.getLineFormatImpl().getEffective();
    }

    @Override
    IFillFormatEffectiveData getEffectiveFillFormat() {
        return fillFormat.getEffective();

    }

    /**
     * With take false, the given values map to themselves. With take true, every ShapeType value
     * maps to itself except the given ones; passing only 1 gives all ShapeType values but 1.
     */
    static Dictionary<Integer, Integer> createFilteredMap(boolean take, int... elements) {
        if (!take) {
            return createIdentityMap(elements);
        }

        int[] ot = EqualityHelper.toIntArray(ConstantEnumBase.getValues(TypeChecks.getEnumInfo(ShapeType.class)));
        Dictionary<Integer, Integer> mappings = createIdentityMap(ot);

        for (int i = 0; i < elements.length; i++) {
            mappings.removeItemByKey(elements[i]);
        }
        return mappings;
    }

    @Override
    PointF2[] getPathPoints() {
        // Points come from the geometry only when all four frame values are finite. A non-finite
        // frame, or a null result from the geometry, falls back to the base implementation.
        ShapeFrame frame = this.getRenderFrame();
        float x = frame.getX();
        float y = frame.getY();
        float width = frame.getWidth();
        float height = frame.getHeight();
        PointF2[] pointF = null;
        if (!FloatUtil.isNaNOrInfinite(x) && !FloatUtil.isNaNOrInfinite(y) && !FloatUtil.isNaNOrInfinite(width) && !FloatUtil.isNaNOrInfinite(height)) {
            pointF = this.geometry.computePoints(this, x, y, width, height);
        }
        return (pointF != null) ? pointF : super.getPathPoints();
    }

    @Override
    float[] getSegmentLengths() {
        // Only width and height are checked, because segment lengths do not depend on the frame's
        // position.
        ShapeFrame frame = this.getRenderFrame();
        float width = frame.getWidth();
        float height = frame.getHeight();
        float[] lengths = null;
        if (!FloatUtil.isNaNOrInfinite(width) && !FloatUtil.isNaNOrInfinite(height)) {
            lengths = this.geometry.computeSegmentLengths(this, width, height);
        }
        return (lengths != null) ? lengths : super.getSegmentLengths();
    }

    /**
     * getShapeStyle then returns null until initShapeStyle runs again.
     */
    final void clearShapeStyle() {
        shapeStyle = null;
    }

    @Override
    DataHolder createDataHolder() {
        return getShapeData();
    }
}
