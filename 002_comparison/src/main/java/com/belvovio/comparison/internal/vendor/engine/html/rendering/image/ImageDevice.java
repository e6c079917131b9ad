package com.belvovio.comparison.internal.vendor.engine.html.rendering.image;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.drawing.IBrush;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Stack;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Brush;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D.GraphicsState;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Font;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Graphics;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Image;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Pen;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.PointF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.RectangleF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Region;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.SizeF;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.StringFormat;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.EnumExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Ref;
import com.belvovio.comparison.internal.c.a.h.internal.brushes.BrushPattern;
import com.belvovio.comparison.internal.c.a.h.internal.gdi.FontCache;
import com.belvovio.comparison.internal.c.a.h.internal.gdi.NativeBrushConverter;
import com.belvovio.comparison.internal.c.a.h.internal.gdi.NativeFontFactory;
import com.belvovio.comparison.internal.c.a.h.internal.fonts.ManagedFont;
import com.belvovio.comparison.internal.c.a.h.io.ICreateStreamProvider;
import com.belvovio.comparison.internal.c.a.h.rendering.Device;
import com.belvovio.comparison.internal.c.a.h.rendering.GraphicContext;
import com.belvovio.comparison.internal.c.a.h.rendering.PathBuilder;
import com.belvovio.comparison.internal.c.a.h.rendering.ColorBrush;
import com.belvovio.comparison.internal.c.a.h.rendering.GradientBrush;
import com.belvovio.comparison.internal.c.a.h.rendering.TextureBrush;

/**
 * A device for rendering a document to a raster image (JPEG, PNG, BMP, GIF, TIFF).
 */
public class ImageDevice extends com.belvovio.comparison.internal.c.a.h.rendering.Device<ImageDevice.ImageGraphicContext, ImageRenderingOptions> {
    /**
     * Holds one GraphicsState per saveGraphicContext, popped in restoreGraphicContext. flush
     * clears it, so save and restore must pair up within one flush.
     */
    private final Stack<GraphicsState> states = new Stack<GraphicsState>();
    private final PathBuilder pathBuilder = new PathBuilder();
    private StringFormat stringFormat;
    /**
     * Created in beginDocument and disposed in endDocument only when rendering started. Otherwise
     * it stays set until the next beginDocument replaces it.
     */
    private FontCache privateFontCache;
    private com.belvovio.comparison.internal.c.a.h.internal.strategies.RenderingStrategy renderingStrategy;

    public com.belvovio.comparison.internal.c.a.h.internal.strategies.RenderingStrategy getRenderingStrategy() {
        return this.renderingStrategy;
    }

    private void setRenderingStrategy(com.belvovio.comparison.internal.c.a.h.internal.strategies.RenderingStrategy value) {
        this.renderingStrategy = value;
    }

    /**
     * Initializes a new instance of the<see cref="ImageDevice"/> class.
     *
     * @param options
     *            Rendering options.
     * @param factory
     *            The stream provider factory.
     */
    public ImageDevice(ImageRenderingOptions options, ICreateStreamProvider factory) {
        super(options, factory);
        // The format is read once here. An unsupported format makes the constructor throw
        // NotSupportedException.
        initializeDevice();
    }

    /**
     * Initializes a new instance of the<see cref="ImageDevice"/> class.
     *
     * @param options
     *            Rendering options.
     * @param stream
     *            Output stream.
     */
    public ImageDevice(ImageRenderingOptions options, Stream stream) {
        super(options, stream);
        initializeDevice();

    }

    private void initializeDevice() {
        this.stringFormat = new StringFormat(StringFormat.getGenericTypographic());
        // 0x800: measure trailing spaces
        this.stringFormat.setFormatFlags(this.stringFormat.getFormatFlags() | 0x800);
        setRenderingStrategy(createRenderingStrategy());
    }

    private com.belvovio.comparison.internal.c.a.h.internal.strategies.RenderingStrategy createRenderingStrategy() {
        // The four single-image formats share the raster strategy. Tiff has its own strategy.
        switch (getOptions().getFormat()) {
        case 1: // Jpeg
        case 3: // Bmp
        case 4: // Gif
        case 2: // Png
            return new com.belvovio.comparison.internal.c.a.h.internal.strategies.RasterRenderingStrategy(this);
        case 5: // Tiff
            return new com.belvovio.comparison.internal.c.a.h.internal.strategies.TiffRenderingStrategy(this);
        default:
            throw new NotSupportedException();
        }
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Gives the graphic context its back-reference to this device, which it needs to push
        // transforms to the current Graphics.
        getGraphicContext().setDevice(this);
    }

    @Override
    public void flush() {
        // The strategy flushes first, then saved states are dropped, then the base device flushes.
        getRenderingStrategy().flush();
        this.states.clear();
        super.flush();
    }

    /**
     * Begins the document.
     *
     * @param document
     *            Document DOM element.
     */
    @Override
    public void beginDocument(Document document) {
        super.beginDocument(document);
        privateFontCache = new FontCache();
        this.pathBuilder.clear();
    }

    /**
     * Ends the document.
     */
    @Override
    public void endDocument() {
        if (getRenderingStarted()) {
            privateFontCache.dispose();
            privateFontCache = null;
        }
        super.endDocument();
    }

    /**
     * Saves the state of the graphic context of the device to a stack.
     */
    @Override
    public void saveGraphicContext() {
        // Native state is pushed before the base save and popped before the base restore, keeping
        // the two stacks aligned.
        this.states.push(getGraphics().save());
        super.saveGraphicContext();
    }

    /**
     * Restores the most recently stored graphic context from the stack.
     */
    @Override
    public void restoreGraphicContext() {
        getGraphics().restore(this.states.pop());
        super.restoreGraphicContext();
    }

    /**
     * Called before rendering of the DOM element.
     *
     * @param elem
     *            An element to render.
     * @param clipRect
     *            The clip rectangle of the element in device units.
     * @return True to render the element; False to skip the element.
     */
    @Override
    public boolean beginElement(Element elem, RectangleF clipRect) {
        // No element is ever skipped, and clipRect is not consulted.
        return true;
    }

    /**
     * Called after the rendering of the DOM element and its children.
     *
     * @param elem
     *            An element to render.
     */
    @Override
    public void endElement(Element elem) {
    }

    /**
     * Adds subpath and closes it.
     */
    @Override
    public void closePath() {
        this.pathBuilder.closePath();
    }

    /**
     * Begins a new subpath by setting the specified point as the current point.
     *
     * @param pt
     *            A starting point.
     */
    @Override
    public void moveTo(PointF pt) {
        this.pathBuilder.moveTo(pt.Clone());
    }

    /**
     * Adds a straight line from the current point to the specified endpoint.
     *
     * @param pt
     *            The endpoint.
     */
    @Override
    public void lineTo(PointF pt) {
        this.pathBuilder.lineTo(pt.Clone());
    }

    /**
     * Adds rectangle and closes it.
     *
     * @param rect
     *            The rectangle.
     */
    @Override
    public void addRect(RectangleF rect) {
        this.pathBuilder.addRect(rect.Clone());
    }

    /**
     * Adds a cubic Bezier curve to the current path.
     *
     * @param pt1
     *            The endpoint.
     * @param pt2
     *            The first control point.
     * @param pt3
     *            The second control point.
     */
    @Override
    public void cubicBezierTo(PointF pt1, PointF pt2, PointF pt3) {
        this.pathBuilder.cubicBezierTo(pt1.Clone(), pt2.Clone(), pt3.Clone());
    }

    /**
     * The type codes follow the casts: 0 is ColorBrush, 1 is TextureBrush, 2 is GradientBrush. Any
     * other code returns null, and that null is passed on to the Pen or fill call. Callers dispose
     * the returned brush.
     */
    public Brush toNativeBrush(IBrush brush) {
        switch (brush.getType()) {
        case 0:
            return NativeBrushConverter.convert(((ColorBrush) brush).getColor());
        case 1:
            return NativeBrushConverter.convert((BrushPattern) ((TextureBrush) brush).getValue());
        case 2:
            return NativeBrushConverter.convert((BrushPattern) ((GradientBrush) brush).getValue());
        default:
            return null;
        }
    }

    private Pen createPen() {
        Pen pen = new Pen(toNativeBrush(getGraphicContext().getStrokeBrush()));
        pen.setWidth(getGraphicContext().getLineWidth());
        pen.setStartCap(getGraphicContext().getLineCap());
        pen.setEndCap(getGraphicContext().getLineCap());
        pen.setLineJoin(getGraphicContext().getLineJoin());
        pen.setMiterLimit(getGraphicContext().getMiterLimit());
        // The offset and the custom pattern are divided by the line width because System.Drawing
        // measures dashes in multiples of pen width. Example: width 2 with pattern [6, 2] becomes
        // [3, 1], and offset 4 becomes 2. A width of 0 gives infinite or NaN values, because float
        // division does not throw.
        pen.setDashOffset(getGraphicContext().getLineDashOffset() / pen.getWidth());
        pen.setDashStyle(getGraphicContext().getLineDashStyle());
        pen.setDashCap(getGraphicContext().getLineDashCap());
        // 5: custom dash style
        if (pen.getDashStyle() == 5) {
            float[] pattern = new float[getGraphicContext().getLineDashPattern().length];
            for (int i = 0; i < pattern.length; i++) {
                pattern[i] = getGraphicContext().getLineDashPattern()[i] / getGraphicContext().getLineWidth();
            }
            pen.setDashPattern(pattern);
        }
        return pen;
    }

    /**
     * Does not clear the path, so strokeAndFill can fill and then stroke the same path.
     */
    private void strokePath() {
        Pen pen = createPen();
        try {
            getGraphics().drawPath(pen, this.pathBuilder.getPath());
        }

        finally {
            if (pen != null)
                pen.dispose();
        }
    }

    /**
     * Strokes the current path.
     */
    @Override
    public void stroke() {
        strokePath();
        // Every painting or clipping call consumes the current path. The next shape starts empty.
        this.pathBuilder.clear();
    }

    private void fillPath(int fillRule) {
        Brush brush = toNativeBrush(getGraphicContext().getFillBrush());
        try {
            this.pathBuilder.getPath().setFillMode(fillRule);
            getGraphics().fillPath(brush, this.pathBuilder.getPath());
        }

        finally {
            if (brush != null)
                brush.dispose();
        }
    }

    /**
     * Fills the region enclosed by the current path.
     *
     * @param fillRule
     *            A fill rule.
     */
    @Override
    public void fill(int fillRule) {
        fillPath(fillRule);
        this.pathBuilder.clear();
    }

    /**
     * Modifies the current clipping region by intersecting it with the current path.
     *
     * @param fillRule
     *            A fill rule.
     */
    @Override
    public void clip(int fillRule) {
        // The fill rule is set before the Region is built, so it decides which areas of the path
        // count as inside the clip.
        this.pathBuilder.getPath().setFillMode(fillRule);
        // 1: intersect combine mode
        getGraphics().setClip(new Region(this.pathBuilder.getPath()), 1);
        this.pathBuilder.clear();
    }

    /**
     * Fills and strokes the current path.
     *
     * @param fillRule
     *            A fill rule.
     */
    @Override
    public void strokeAndFill(int fillRule) {
        // Fill comes before stroke so the outline is drawn on top of the fill.
        fillPath(fillRule);
        strokePath();
        this.pathBuilder.clear();
    }

    /**
     * Fills the specified text.
     *
     * @param text
     *            The text.
     * @param pt
     *            Starting point.
     */
    @Override
    public void fillText(String text, PointF pt) {
        // Font sizes below 0.1 draw nothing.
        if (getGraphicContext().getFontSize() < 0.1F)
            return;

        // Shifts the point up by the font ascent at the current size. The caller's PointF is
        // changed in place.
        pt.setY(pt.getY() - getGraphicContext().getFont().getAscent(getGraphicContext().getFontSize()));

        Brush brush = toNativeBrush(getGraphicContext().getFillBrush());
        try {
            // A native font is created and disposed on every call, using the per-document font
            // cache.
            Font f = NativeFontFactory.create(
                    (ManagedFont) getGraphicContext().getFont(),
                    getGraphicContext().getFontSize(), getGraphicContext().getFontStyle(), privateFontCache);

            try {
                getGraphics().drawString(text, f, brush, pt.Clone(), stringFormat);
            }

            finally {
                if (f != null)
                    f.dispose();
            }
        }

        finally {
            if (brush != null)
                brush.dispose();
        }
    }

    /**
     * Strokes the specified text.
     *
     * @param text
     *            The text.
     * @param pt
     *            Starting point.
     */
    @Override
    public void strokeText(String text, PointF pt) {
    }

    /**
     * Draws a image.
     *
     * @param imageData
     *            The image data.
     * @param contentType
     *            The image content type.
     * @param destRect
     *            Rectangle on destination context.
     */
    @Override
    public void drawImage(byte[] imageData, int contentType, RectangleF destRect) {
        // destPoints gives upper-left, upper-right and lower-left corners, the parallelogram form
        // of System.Drawing. The whole source bounds are mapped onto destRect in the unit reported
        // through the Ref.
        Image src = Image.fromStream(new MemoryStream(imageData));
        try {
            // 2: pixel units
            Ref<Integer> units = new Ref<Integer>(2);
            RectangleF bounds = src.getBounds(units).Clone();
            int unit = (Integer) units.value;
            PointF[] destPoints = {destRect.getLocation(), new PointF(destRect.getX() + destRect.getWidth(), destRect
                    .getY()), new PointF(destRect.getX(), destRect.getY() + destRect.getHeight()), };
            getGraphics().drawImage(src, destPoints, bounds.Clone(), unit, null);
        }

        finally {
            if (src != null)
                src.dispose();
        }
    }

    public Stream getInternalOutputStream() {
        return getOutputStream();
    }

    @Override
    protected String getExtension() {
        // The format name is lowercased, for example Png gives ".png" and Jpeg gives ".jpeg".
        return StringExtensions.concat(new String[]{".", StringExtensions.toLowerInvariant(EnumExtensions.toString(
                ImageFormat.class, getOptions().getFormat()))});
    }

    @Override
    protected com.belvovio.comparison.internal.c.a.h.rendering.Device.DeviceConfiguration getConfiguration() {
        return getRenderingStrategy().getConfiguration();
    }

    public Graphics getGraphics() {
        return getRenderingStrategy().getGraphics();
    }

    @Override
    public void beginPage(SizeF size) {
        super.beginPage(size.Clone());
        getRenderingStrategy().beginPage(size.Clone());
        initPageBackground(size.Clone());
    }

    @Override
    public void endPage() {
        getRenderingStrategy().endPage();
        super.endPage();
    }

    @Override
    protected void dispose(boolean disposing) {
        // The strategy is set to null after disposal, so a second dispose skips it.
        if (getRenderingStrategy() != null && disposing) {
            getRenderingStrategy().dispose();
            setRenderingStrategy(null);
        }
        super.dispose(disposing);
    }

    @Override
    protected Class<ImageGraphicContext> getGraphicContextCalss() {
        return ImageGraphicContext.class;
    }

    public static class ImageGraphicContext extends GraphicContext {
        private Matrix transformationMatrix;
        private ImageDevice device;

        @Override
        public Matrix getTransformationMatrix() {
            return this.transformationMatrix;
        }

        @Override
        public void setTransformationMatrix(Matrix value) {
            this.transformationMatrix = value;
            // The matrix is stored even when no Graphics exists yet. It is applied only when one
            // is present.
            if (getDevice().getGraphics() != null) {
                getDevice().getGraphics().setTransform(value);
            }
        }

        @Override
        public void transform(Matrix value) {
            // An existing matrix is multiplied in place. The first transform stores a deep clone,
            // so the caller's matrix is not aliased.
            if (getTransformationMatrix() != null) {
                getTransformationMatrix().multiply(value);
                if (getDevice().getGraphics() != null) {
                    getDevice().getGraphics().setTransform(this.transformationMatrix);
                }
            } else {
                setTransformationMatrix(value.deepClone());
            }
        }

        public ImageDevice getDevice() {
            return device;
        }

        public void setDevice(ImageDevice device) {
            this.device = device;
        }

        @Override
        public GraphicContext deepClone() {
            ImageGraphicContext clone = (ImageGraphicContext) super.deepClone();
            // The clone gets its own matrix, so transforming one context never moves the other.
            if (this.transformationMatrix != null) {
                clone.transformationMatrix = this.transformationMatrix.deepClone();
            }
            return clone;
        }
    }
}
