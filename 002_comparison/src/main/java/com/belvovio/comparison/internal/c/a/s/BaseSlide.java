package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.StringUtils.Empties;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.PointF;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.RectF;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.SyncMonitor;
import com.belvovio.comparison.internal.c.a.s.ms.System.ValueHolder;

import java.util.Iterator;

/**
 * Represents a base slide showed in a presentation. This is base class for Slide, MasterSlide, and LayoutSlide.
 */
public abstract class BaseSlide implements IBaseSlide, ParentHolder, IShapeParent {
    private IShapeParent parent;
    private IPresentationComponent presentationComponent;
    private long currentId = 1;
    private long idStep = 1000;
    private String name;
    private Background background;
    private final CustomData customData;
    private final ControlCollection controls;
    private final AnimationTimeLine timeline;
    private final long slideId;
    private HyperlinkQueries hyperlinkQueries;

    SlideShowTransition slideShowTransition;

    abstract ShapeTreeBase getSlideData();

    abstract ContainerBase getSlideLayout();

    LayoutHelper layoutHelper;
    GroupShape rootGroup;
    private SyncMonitor syncLock = new SyncMonitor((int) SketchFormat.signature);

    final SyncMonitor getSyncLock() {
        return this.syncLock;
    }

    /**
     * The parent must be assigned first. nextSlideId reaches the presentation through
     * getPresentationImpl, which resolves it from the parent.
     */
    BaseSlide(IShapeParent parentImmediate) {
        parent = parentImmediate;

        // assign slide id from the presentation
        slideId = getPresentationImpl().nextSlideId();
        customData = new CustomData(this);
        controls = new ControlCollection(this);
        timeline = new AnimationTimeLine(this);
        background = new Background(this);

        // The root group is initialized before the layout helper is created over this slide.
        rootGroup = new GroupShape(this);
        rootGroup.initialize();

        layoutHelper = new LayoutHelper(this);
    }

    /**
     * Gets a collection of shapes on the slide.
     */
    @Override
    public final IShapeCollection getShapes() {
        return this.rootGroup.getShapes();
    }

    /**
     * Returns the collection of controls on the slide.
     */
    @Override
    public final IControlCollection getControls() {
        return this.controls;
    }

    /**
     * Name of slide. Could be <c>null</c>.
     */
    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Returns identifier of slide.
     */
    public final long getSlideId() {
        // Reads the id stored in the slide data, not the slideId field assigned at construction.
        // The two values can differ.
        return getSlideData().getId();
    }

    /**
     * Identifier of slide.
     */
    final long getId() {
        return slideId;
    }

    /**
     * Gets the color from color scheme specified by theme color index.
     */
    final ColorFormat getThemeColor(int themeColorIndex) {
        // Maps the theme color index to a scheme index using a freshly created theme, then reads
        // that color from the effective scheme.
        byte colorIndex = ((BaseThemeManager) getThemeManager2()).createTheme().toColorIndex(themeColorIndex);
        return ((ThemeEffectiveImpl) createThemeEffective()).getColorScheme().getColor(colorIndex);
    }

    /**
     * Gets the theme, which is effectively applied on the slide.
     */
    @Override
    public final IThemeEffectiveData createThemeEffective() {
        return getThemeManager2().createThemeEffective();
    }

    final IThemeManager getThemeManager2() {
        return Theme.getThemeManager3(this);
    }

    /**
     * Gets the custom data.
     */
    @Override
    public final ICustomData getCustomData() {
        return this.customData;
    }

    /**
     * Returns the slide timeline.
     */
    @Override
    public final IAnimationTimeLine getTimeline() {
        return this.timeline;
    }

    /**
     * Access to transition settings for a slide show.
     */
    @Override
    public ISlideShowTransition getSlideShowTransition() {
        return this.slideShowTransition;
    }

    protected final void initSlideShowTransition() {
        this.slideShowTransition = new SlideShowTransition(this);
    }

    /**
     * Gets background of slide.
     */
    @Override
    public final IBackground getBackground() {
        return this.background;
    }

    /**
     * Returns the hyperlink collection
     */
    @Override
    public final IHyperlinkQueries getHyperlinkQueries() {
        // Created on first request and reused on later calls.
        if (this.hyperlinkQueries == null) {
            this.hyperlinkQueries = new HyperlinkQueries(this);
        }
        return this.hyperlinkQueries;
    }

    @Override
    public abstract boolean getShowMasterShapes();

    /**
     * Toggle layout and master slides drawing.
     */
    @Override
    public abstract void setShowMasterShapes(boolean value);

    /**
     * Shared zero-length result, so callers must not rely on getting a new array.
     */
    static final Shape[] EMPTY_SHAPES = new Shape[0];

    /**
     * Flattens the shape tree depth-first. Each group is listed before its own children.
     */
    final List<Shape> getAllShapes() {
        List<Shape> shapeList = new List<Shape>();
        collectShapes(getShapes(), shapeList);
        return shapeList;
    }

    private void collectShapes(IShapeCollection shapesCollection, List<Shape> shapeList) {

        Iterator<IShape> enumerator = shapesCollection.iterator();
        try {
            while (enumerator.hasNext()) {
                // Every item must be a Shape, otherwise the cast throws.
                Shape shape = (Shape) enumerator.next();
                shapeList.addItem(shape);

                GroupShape group = TypeChecks.castTo(shape, GroupShape.class);
                if (group != null) {
                    collectShapes(group.getShapes(), shapeList);
                }
            }
        } finally {
            if (TypeChecks.isInstance(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
    }

    /**
     * Finds shape by placeholder type.
     *
     * @param type Placeholder type to seek.
     * @return Found shape, if any, or <c>null</c>.
     */
    final Shape findShapeByPlaceholderType(byte type) {

        // Returns the first match in depth-first order, so a top-level shape wins over a later
        // nested one. Shapes without a placeholder are skipped.
        Iterator<Shape> enumerator = getAllShapes().iterator();
        try {
            Shape shape;
            while (enumerator.hasNext()) {
                shape = enumerator.next();
                if ((shape.getPlaceholder() != null) && (shape.getPlaceholder().getType() == type)) {
                    return shape;
                }
            }
        } finally {
            if (TypeChecks.isInstance(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }

        return null;
    }

    /**
     * Finds shape by placeholder index.
     *
     * @param index Placeholder index to seek.
     * @return Found shape, if any, or <c>null</c>.
     */
    final Shape findShapeByPlaceholderIndex(long index) {

        // Same search as by type, but compares the placeholder index instead.
        Iterator<Shape> enumerator = getAllShapes().iterator();
        try {
            Shape shape;
            while (enumerator.hasNext()) {
                shape = enumerator.next();
                if ((shape.getPlaceholder() != null) && (shape.getPlaceholder().getIndex() == index)) {
                    return shape;
                }
            }
        } finally {
            if (TypeChecks.isInstance(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }

        return null;
    }

    /**
     * Applies text style to all placeholder and auto shapes except shapes with non-empty own text content.
     *
     * @param textStyle text style to apply
     */
    final void applyTextStyle(ITextStyle textStyle) {

        Iterator<Shape> enumerator = getAllShapes().iterator();
        try {
            while (enumerator.hasNext()) {
                AutoShape shape = TypeChecks.castTo(enumerator.next(), AutoShape.class);
                // Shapes that are not text holders always receive the style. Text holders receive
                // it only when their placeholder type has zero levels and they have no paragraphs.
                if ((shape != null) && (shape.getTextFrame() != null)) {
                    // apply style, if placeholder has no content itself
                    if (!shape.isTextHolder() || ((TextFrame.placeholderLevels.getLevelCount(Byte.valueOf(shape.getPlaceholder().getType())) == 0)
                            && (shape.getTextParagraphs().length <= 0))) {
                        ((TextStyle) shape.getTextFrame().getTextFrameFormat().getTextStyle()).copyStyles(textStyle, getPresentation().getDefaultTextStyle());
                    }
                }
            }
        } finally {
            if (TypeChecks.isInstance(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
    }

    /**
     * Updates layout of slide and layout shape on the slide.
     */
    final void updateLayout() {
        layoutHelper.apply(this);
    }

    /*
     * Returns id of next shape (with group).
     */
    final long getCurrentId() {
        return currentId;
    }

    /**
     * Returns new id for future shape.
     */
    final long nextId() {
        // Post-increment under the instance lock. If currentId is 1, the call returns 1 and the
        // next call returns 2.
        long result;
        synchronized(this) {
            result = currentId++;
        }

        return result;
    }

    final void setCurrentId(long value, boolean regenerateIds) {
        synchronized(this) {

            // When regenerating, the new value must be strictly greater than the current one,
            // compared as unsigned 32-bit. For example, 0xFFFFFFFF counts as 4294967295, not -1.
            // Without regeneration, any value is accepted, including a lower one.
            if ((regenerateIds) && (value & 0xFFFFFFFFL) <= (this.currentId & 0xFFFFFFFFL)) {
                throw new com.belvovio.comparison.internal.c.a.s.exceptions.Exception();
            }
            this.currentId = value;
        }
    }

    /**
     * The base slide reports no placeholder shapes. Subclasses may override this.
     */
    Shape[] getPlaceholderShapes(IPlaceholder searchPlaceholder) {
        return EMPTY_SHAPES;
    }

    // <summary>
    // Creates background renderer for rendering
    // </summary>
    // <param name="frame">Frame</param>
    // <param name="g">Graphics</param>
    // <returns>Renderer instance</returns>
    final BackgroundRenderer createBackgroundRenderer(Background background, ShapeFrame frame, Graphics2 g, RenderContext context) {
        // Returns null when no background is given, and no render context is built in that case.
        BackgroundRenderer backRenderer = null;
        if (background != null) {
            RenderFrameContext context2 = null;
            if (g != null) {
                context2 = new RenderFrameContext(frame, g, null, this, 5, context);
            } else {
                context2 = new RenderFrameContext(frame, null, null, this, context);
            }
            BackgroundData bkgData = background.getEffectiveDataValue();
            // The fill and its color come from the effective background data, not from the
            // background object itself.
            BackgroundFill fill = new BackgroundFill(bkgData.getFillFormat(), new SlideRenderContext(bkgData.getColorFormat().toRgbaColor()));

            backRenderer = new BackgroundRenderer(context2, fill);
            backRenderer.setTileFlag(bkgData.getTileFlag());
        }
        return backRenderer;
    }

    final ShapeFrame getSlideSizeFrame() {
        // Frame anchored at the origin with the presentation's slide width and height.
        return new ShapeFrame(0.0f, 0.0f, ((SlideSize) getPresentation().getSlideSize()).getDimensions().getWidth(), ((SlideSize) getPresentation().getSlideSize()).getDimensions().getHeight(), (byte) 0, (byte) 0, 0.0f);
    }

    // <summary>
    // Returns the master slide of this slide, layout slide or master slide
    // </summary>
    final MasterSlide getMasterSlide2() {
        // A slide resolves through findMasterSlide, a layout through its own master, and a master
        // returns itself. Any other subclass gets null.
        Slide slide = TypeChecks.castTo(this, Slide.class);
        if (slide != null) {
            return (MasterSlide) slide.findMasterSlide();
        } else {
            LayoutSlide layoutSlide = TypeChecks.castTo(this, LayoutSlide.class);
            if (layoutSlide != null) {
                return (MasterSlide) layoutSlide.getMasterSlide();
            } else {
                return TypeChecks.castTo(this, MasterSlide.class);
            }
        }
    }

    // <summary>
    // Draws the stored text lines centered on the graphics
    // </summary>
    // <param name="g">Graphics</param>
    final void renderTextLines(Graphics2 g) {

        Presentation presentation = (Presentation) getPresentation();
        int[] textEncoding = {0};
        byte[][] tmp = {null};
        textEncoding[0] = Presentation.readStorageText((PresentationStorage) presentation.getStorage(), tmp);
        byte[] contentBuffer = tmp[0];

        String[] lines = Empties.getEmptyArray();

        // Splits the stored unicode text into lines.
        if ((textEncoding[0] == TextEncodingKind.UNICODE) && (contentBuffer != null) && (contentBuffer.length > 0)) {
            String unicodeText = Presentation.decodeBytes(contentBuffer);

            lines = StringUtil.split(unicodeText, new String[]{"\r\n", "\n", "\r", "\n\r"}, 0);
        }

        // The content is read and split before this check, but drawing is skipped when any of
        // these conditions holds.
        if (!Empties.isSupported() || (textEncoding[0] == TextEncodingKind.ANSI) || (PlatformInfo.getFlag() == 1)) {
            return;
        }

        TextMeasurer txtDraw = new TextMeasurer((Presentation) getPresentation(), 72.0f);

        txtDraw.setBold(true);
        txtDraw.setColor(Color2.fromArgb(0xC0, 255, 216, 207).toColorValue());
        txtDraw.setItalic(true);
        txtDraw.setFontName("Arial");
        txtDraw.setFontSize((short) 24);
        txtDraw.setWrap(new ValueHolder<>(Boolean.valueOf(true)));


        SizeF[] sizes = new SizeF[lines.length];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = new SizeF();
        }

        PointF ptF = new PointF(0.0f, 0.0f);


        // Center the text block vertically
        float height = 0.0f;
        // Every line is measured first, because the block's total height is needed before the
        // first line can be placed.
        for (int i = 0; i < lines.length; ++i) {
            g.measureString(lines[i], txtDraw).copySizeTo(sizes[i]);
            height += sizes[i].getHeight();
        }
        // Top of the block is (height of g minus text height) / 2. For a 540 height and three
        // 30-high lines, that is (540 - 90) / 2 = 225.
        ptF.setY((g.getHeight() - height) * 0.5f);

        for (int i = 0; i < lines.length; ++i) {
            // Each line is centered horizontally on its own measured width.
            ptF.setX((g.getWidth() - sizes[i].getWidth()) * 0.5f);
            g.drawText(lines[i], new RectF(ptF.getX(), sizes[i].getBaseline()), txtDraw);
            // Advances y by this line's height, so lines stack without gaps.
            ptF.setY(ptF.getY() + sizes[i].getHeight());
        }
    }

    /**
     * Checks if scale factor differs from one.
     */
    static boolean isScaleChanged(float scale) {
        // Differences smaller than 0.0001 count as no scaling. For example, 1.00005 is treated as
        // unchanged.
        return MathF.abs(scale - 1.0f) >= 0.0001f;
    }

    /**
     * Scales slide shapes by given scale factor.
     *
     * @param scaleX Horizontal scale factor.
     * @param scaleY Vertical scale factor.
     */
    final void resizeShapes(float scaleX, float scaleY) {
        // Scales when either axis changes, so (1.0, 2.0) scales too. Fonts use the larger
        // of the two factors.
        if ((isScaleChanged(scaleX)) || (isScaleChanged(scaleY))) {
            scaleShapes(scaleX, scaleY, MathF.max(scaleX, scaleY));
        }
    }

    /**
     * Scales slide shapes by given scale factor.
     *
     * @param scaleX       Horizontal scale factor.
     * @param scaleY       Vertical scale factor.
     * @param fontScaleMax Font increasing factor.
     */
    void scaleShapes(float scaleX, float scaleY, float fontScaleMax) {
        // This method returns early only when neither axis changes, so a direct call with (1.0,
        // 2.0) does scale.
        if ((!isScaleChanged(scaleX)) && (!isScaleChanged(scaleY))) {
            return;
        }

        // Iterates only the top-level shapes, unlike getAllShapes.
        Iterator<IShape> enumerator = getShapes().iterator();
        try {
            while (enumerator.hasNext()) {
                Shape shape = (Shape) enumerator.next();
                shape.scale(scaleX, scaleY, fontScaleMax);
            }
        } finally {
            if (TypeChecks.isInstance(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
    }

    /**
     * Moves slide shapes by given distance.
     *
     * @param offsetX Horizontal offset.
     * @param offsetY Vertical offset.
     */
    void moveShapes(float offsetX, float offsetY) {
        Iterator<IShape> enumerator = getShapes().iterator();
        try {
            while (enumerator.hasNext()) {
                Shape shape = (Shape) enumerator.next();
                shape.translate(offsetX, offsetY);
            }
        } finally {
            if (TypeChecks.isInstance(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
    }

    /**
     * Returns a nearest parent of current shape.
     */
    @Override
    public final IShapeParent getParent_Immediate() {
        return parent;
    }

    /**
     * Sets parent property and resets the cached presentation component.
     */
    final void setParentImmediate(IShapeParent parentImmediate) {
        // The cached component was resolved through the old parent.
        parent = parentImmediate;

        // Reset presentation value. It should be read from capsulated component when used with new parent.
        presentationComponent = null;
    }

    /**
     * Gets a presentation component.
     */
    final IPresentationComponent getPresentationComponent() {
        // Resolved lazily from the parent. If resolution leaves null, it is attempted again on the
        // next call.
        if (presentationComponent == null) {

            IPresentationComponent[] tmpVar = new IPresentationComponent[]{presentationComponent};
            ComponentResolver.resolve(IPresentationComponent.class, parent, tmpVar);

            presentationComponent = tmpVar[0];
        }

        return presentationComponent;
    }

    /**
     * Gets a parent presentation object.
     */
    @Override
    public final IPresentation getPresentation() {
        return getPresentationComponent().getPresentation();
    }

    /**
     * Gets a parent presentation object.
     */
    final Presentation getPresentationImpl() {
        return (Presentation) getPresentationComponent().getPresentation();
    }

    /**
     * Gets a parent slide object.
     */
    @Override
    public final IBaseSlide getSlide() {
        return this;
    }

    static final BaseSlide[] EMPTY_SLIDES = new BaseSlide[]{};
}
