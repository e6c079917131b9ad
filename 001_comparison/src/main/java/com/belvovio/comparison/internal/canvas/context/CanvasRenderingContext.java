/*
 * Renders canvas-style drawing commands into an in-memory bitmap, which endPath then writes to the
 * output writer. Path methods append to one shared GraphicsPath, and stroke, fill, clip and the
 * hit tests read that path. paintPath draws straight onto the graphics surface unless global
 * alpha, a composite operation or a visible shadow is set. In that case it renders the path into
 * an offscreen bitmap sized to its device bounds and blends it pixel by pixel in applyPattern,
 * along with an optional blurred shadow. setRenderArea must run before any drawing, because it
 * creates the bitmap and the surface. Text is drawn glyph by glyph by reusing the same path and
 * save/restore machinery.
 */
package com.belvovio.comparison.internal.canvas.context;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.imaging.BaseRenderer;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsPath;
import com.belvovio.comparison.internal.external.engine.html.imaging.drawing.ImageFormat;
import com.belvovio.comparison.internal.c.a.h.imaging.drawing.ImageOptions;
import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.external.engine.html.paint.PaintValue;
import com.belvovio.comparison.internal.css.units.SolidBrush;
import com.belvovio.comparison.internal.external.engine.html.platform.compositing.PixelCombiner;
import com.belvovio.comparison.internal.external.engine.html.platform.compositing.PixelSampler;
import com.belvovio.comparison.internal.external.engine.html.platform.fontloading.FontCache;
import com.belvovio.comparison.internal.external.engine.html.platform.fontloading.FontLoader;
import com.belvovio.comparison.internal.fonts.lookup.FontFace;
import com.belvovio.comparison.internal.external.engine.html.platform.fonts.GlyphEntry;
import com.belvovio.comparison.internal.external.engine.html.platform.fonts.GlyphTable;
import com.belvovio.comparison.internal.external.engine.html.platform.outlines.PathPainter;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.lang.TypeUtils;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.lang.ValueHolder;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.CharCodec;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.EnumNames;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.FloatFormatter;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.StringUtils;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.collections.generic.GlyphList;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.collections.generic.NodeStack;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.BrushSource;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.ButtonRecordData;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.ClipRegion;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.DecodedImage;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.FontHandle;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.GraphicsSurface;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.LayoutItem;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.Point2D2;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.PointF;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.RenderArea;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.ShapeProperties;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.StringFormat;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.StrokeStyle;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.geometry.FillablePath;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.geometry.Matrix2D;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.geometry.SurfaceState;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.imaging.LineReader;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.drawing.imaging.PixelData;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.external.engine.html.platform.runtime.system.memory.unmanaged.ArrayCopy;
import com.belvovio.comparison.internal.external.engine.html.platform.vectors.GlyphPainter;

/**
 * Renders the document onto a bitmap using canvas drawing operations.
 */
public class CanvasRenderingContext extends BaseRenderer
        <RenderOptions, ImageOptions> {
        
    /**
     * Surface snapshots pushed by saveState and clearRect and popped by restoreState and
     * clearRect; each pop must match an earlier push, or the surface is restored to the wrong
     * state.
     */
    private final NodeStack<SurfaceState> stateStack;
    /**
     * Path that moveTo, lineTo, curveTo, arc and setPaint append to, and that stroke, fill, clip
     * and the hit tests read; strokeRect, fillRect and drawText swap in a fresh path and put this
     * one back afterwards.
     */
    private GraphicsPath currentPath;
    
    /**
     * Canvas pixel buffer created by setRenderArea; applyPattern and createBitmap read and write
     * it directly, and endPath saves and then releases it.
     */
    private ButtonRecordData bitmap;
    /**
     * Surface that draws onto bitmap; it is null before setRenderArea and again after endPath.
     */
    private GraphicsSurface graphics;
    private StringFormat textFormat;
    /**
     * Created in initialize and handed to FontLoader.createFont by measureText; beginPath2
     * disposes it and sets it to null, so any later measureText call passes a null cache.
     */
    private FontCache fontCache;
    
    /**
     * Creates a new instance with default options.
     *
     * @param surface Writes the binary data.
     */
    public CanvasRenderingContext(BinaryWriter surface) {
        // Delegates to the main constructor with a freshly built ImageOptions.
        this(new ImageOptions(), surface);
    }
    
    /**
     * Creates a new instance.
     *
     * @param options The document options.
     * @param surface Writes the binary data.
     */
    public CanvasRenderingContext(ImageOptions options,
                                  BinaryWriter surface) {
        super(options, surface);
        // Init.
        stateStack = new NodeStack<SurfaceState>();
        currentPath = new GraphicsPath();
        initTextFormat();
    }
    
    /// <summary>
    /// Gets the graphics surface.
    /// </summary>
    public GraphicsSurface getGraphics() {
        return graphics;
    }
    
    private void initTextFormat() {
        // Builds a new format from the default one, then ORs the extra flag bit into its current
        // flags so the flags already set are kept.
        textFormat = new StringFormat(StringFormat.getDefaultFormat());
        textFormat.setFormatFlags(
            textFormat.getFormatFlags() | 
            0x800);
    }
    
    @Override
    protected void initialize() {
        super.initialize();
        // Registers this renderer with the drawing context after base initialization, so context
        // operations can reach it.
        getContext().setRenderer(this);
        fontCache = new FontCache();
    }
    
    /**
     * Releases the font cache.
     */
    @Override
    public void beginPath2() {
        // The cache is disposed before the base call runs.
        fontCache.dispose();
        fontCache = null;
        super.beginPath2();
    }
    
    /**
     * @param x Type: double The X-axis coordinate of the point to check. 
     * @param y Type: double The Y-axis coordinate of the point to check. 
     * @param fillRule Type: how the path's area is determined for the hit region.
     * @return Type: bool Returns true if the point is in the path and returns false otherwise.
     */
    public boolean isPointInPath(double x, double y, int fillRule) {
        // Works on a deep clone because fillPathAt sets the fill mode on the path it gets, and the
        // current path's own fill mode must stay as fill or clip left it.
        FillablePath currentPathBuilder = 
            (FillablePath) currentPath.getBuilder().deepClone();
        return fillPathAt(currentPathBuilder, x, y, fillRule);
    }

    /**
     * Checks whether the point lies inside the path using the fill rule.
     */
    public boolean fillPathAt(FillablePath path, double x, double y, int fillRule) {
        // Changes the fill mode of the given path itself; the coordinates are narrowed from double
        // to float before the test.
        path.setFillMode(fillRule);
        return path.isVisible(new PointF((float) x, (float) y));
    }
    
    /**
     * @param x Type: double The X-axis coordinate of the point to check. 
     * @param y Type: double The Y-axis coordinate of the point to check. 
     * @return Type: bool Returns true if the point is inside the contour of the path and returns false otherwise.
     */
    public boolean isPointInStroke(double x, double y) {
        // Clones so that the hit test cannot touch the current path.
        FillablePath currentPathBuilder = 
            (FillablePath) currentPath.getBuilder().deepClone();
        return strokePathAt(currentPathBuilder, x, y);
    }

    /**
     * Checks whether the point lies on the outline of the path drawn with the current stroke.
     */
    public boolean strokePathAt(FillablePath path, double x, double y) {
        // The pen comes from the current line width, caps, join and dashes, so a wider line gives
        // a wider hit area around the outline.
        return path.isOutlineVisible(new PointF((float) x, (float) y), createStrokeStyle());
    }
    
    /**
     * Resets the current path.
     */
    public void beginPath() {
        // Clears only the figures; the transform, clip and styles are left unchanged.
        currentPath.clear();
    }
    
    /**
     * @return Returns an object that contains the X- and Y-axis coordinates of 
     * the last point added to the current path.
     */
    public PointF getCurrentPath() {
        return currentPath.getLastPoint();
    }
    
    /**
     * Clears all pixels in the rectangle defined by starting point (x, y) 
     * and size (w, h) with the default fill color, erasing any previously
     * drawn content.
     *
     * @param x
     * @param y
     * @param w
     * @param h
     */
    public void clearRect(double x, double y, double w, double h) {
        // The snapshot is pushed and popped within this call, so narrowing the clip to the
        // rectangle ends when the call returns.
        stateStack.push(graphics.save());
        graphics.setClipRectangle(
            new LayoutBounds((float) x, (float) y, (float) w, (float) h));
        // Clearing respects the clip just set, so only pixels inside the rectangle get the default
        // fill colour.
        graphics.clear(ArgbColor.defaultFill().copy());
        graphics.restore(stateStack.pop());
    }
    
    /**
     * Creates a pixel bitmap over the specified region of the canvas bitmap.
     * 
     * @param x
     * @param y
     * @param w
     * @param h
     */
    public PixelBitmap createBitmap(double x, double y, double w, double h) {
        // The double coordinates are turned into ints by TypeUtils.toInt, and the region wraps the
        // live canvas bitmap.
        return new PixelBitmap(bitmap, new ShapeProperties(
            TypeUtils.toInt(Double.valueOf(x), 14),
            TypeUtils.toInt(Double.valueOf(y), 14),
            TypeUtils.toInt(Double.valueOf(w), 14),
            TypeUtils.toInt(Double.valueOf(h), 14)));
    }
    
    @Override
    public void saveState() {
        // The surface state is pushed before the base class saves the context state; restoreState
        // pops in the same order, so both stacks stay in step.
        stateStack.push(graphics.save());
        super.saveState();
    }
    
    @Override
    public void restoreState() {
        graphics.restore(stateStack.pop());
        super.restoreState();
    }
    
    /**
     * Draws a node.
     *
     * @param fragment The node.
     * @param viewport The node viewport.
     * @return Always true.
     */
    @Override
    public boolean drawNode(XmlElement2 fragment, LayoutBounds viewport) {
        // The default canvas implementation does not draw nodes.
        return true;
    }

    /**
     * Applies the node style.
     *
     * @param fragment The node.
     */
    @Override
    public void applyNodeStyle(XmlElement2 fragment) {
        // The default canvas implementation does not apply styles.
    }
    
    //---- Path construction --------------------------------------------------
    
    /**
     * Closes the current sub-path.
     */
    @Override
    public void closePath() {
        currentPath.closePath();
    }

    /**
     * Adds this curve to the current figure.
     */
    public void addQuadCurve(float x1, float y1, float x2, float y2,
                             float sweep) {
        currentPath.addQuadCurve(x1, y1, x2, y2, sweep);
    }
    
    /**
     * Adds an arc to the current path.
     */
    public void arc(double x, double y, double radius, double startAngle,
                    double endAngle, boolean anticlockwise) {
        // All arguments are narrowed to float before they reach the path.
        currentPath.arc(
            (float) x,
            (float) y,
            (float) radius,
            (float) startAngle,
            (float) endAngle,
            anticlockwise);
    }

    /**
     * Adds an arc to the current figure.
     */
    public void addArc(float x, float y, float width, float height,
                       float startAngle, float sweepAngle, float rotation,
                       boolean useMoveTo) {
        currentPath.addArc(x, y, width, height,
            startAngle, sweepAngle, rotation, useMoveTo);
    }
    
    /**
     * Returns null when the shadow colour is fully transparent or when both offsets and the blur
     * are zero, and applyPattern then skips the shadow. Otherwise it copies only the source alpha,
     * shifted by the offset plus location, into a buffer the size of the canvas. It then blurs
     * that buffer and recolours it with the shadow colour.
     */
    private Raster2 buildShadow(Raster2 buffer, LayoutItem location) {
        if ((getContext().getShadowColor().getA() & 0xFF) == 0 || 
             (getContext().getShadowOffsetX() == 0 &&
              getContext().getShadowOffsetY() == 0 &&
              getContext().getShadowBlur() == 0)) {
            return null;
        }
        // The shadow buffer has the canvas size at 4 bytes per pixel, so applyPattern can index it
        // with canvas coordinates directly.
        Raster2 shadow = new PixelBitmap(
            TypeUtils.toFloat(Integer.valueOf(bitmap.getWidth()), 9), 
            TypeUtils.toFloat(Integer.valueOf(bitmap.getHeight()), 9),
            new byte[bitmap.getWidth() * 4 * bitmap.getHeight()]);
        //
        // Shift the shadow.
        //
        if (getContext().getShadowOffsetX() > shadow.getWidth() ||
            getContext().getShadowOffsetY() > shadow.getHeight()) {
            return null;
        }
        // Row lengths in bytes; a source 10 pixels wide has a 40-byte row.
        int c4 = (int) buffer.getWidth() * 4;         // Source.
        int r4 = (int) shadow.getWidth() * 4;      // Target.
        // x is the target column, offset plus location plus c; with location X 20, offset 5 and c
        // 0, writing starts at column 25.
        for (int c = 0, x = TypeUtils.toInt(getContext().getShadowOffsetX(), 13) + location.getX(); 
                 c < (int) buffer.getWidth(); 
                 c++, x++) {
            for (int r = 0, y = TypeUtils.toInt(getContext().getShadowOffsetY(), 13) + location.getY(); 
                     r < (int) buffer.getHeight(); 
                     r++, y++) {
                // Source pixels that would land outside the canvas are dropped.
                if (x < 0 || 
                    y < 0 || 
                    x >= bitmap.getWidth() ||
                    y >= bitmap.getHeight()) {
                    continue;
                }
                // Only byte 3, the alpha, is copied; the colour bytes stay zero until the
                // recolouring loop below.
                shadow.getData()[y * r4 + x * 4 + 3] = 
                    buffer.getData()[r * c4 + c * 4 + 3];
            }
        }
        //
        // Blur the shadow.
        //
        if (getContext().getShadowBlur() > 0) {
            // The radius passed to the blur is the shadow blur divided by 4 with integer division,
            // so a blur of 10 gives 2 and a blur of 3 gives 0.
            shadow = new BoxBlur(shadow).all(TypeUtils.toInt(getContext().getShadowBlur(), 13) / 4);
        }

        //
        // Apply RGB and Global Alpha.
        //
        for (int i = 0; i < shadow.getData().length; i += 4) {
            // Bytes are laid out as B, G, R, A, which is why red goes to offset 2 and blue to
            // offset 0.
            shadow.getData()[i + 2] = getContext().getShadowColor().getR();
            shadow.getData()[i + 1] = getContext().getShadowColor().getG();
            shadow.getData()[i + 0] = getContext().getShadowColor().getB();

            // Scales the copied alpha by the shadow alpha; a copied 255 with shadow alpha 128
            // gives 255 * 128 / 255 = 128.
            shadow.getData()[i + 3] = TypeUtils.toByte((shadow.getData()[i + 3] & 0xFF) * 
                (getContext().getShadowColor().getA() & 0xFF) / 255f, 13);
        }
        return shadow;
    }

    /**
     * Moves the starting point of a new sub-path to the(X, Y) 
     * coordinates.
     *
     * @param point The new starting point.
     */
    @Override
    public void moveTo(PointF point) {
        // A copy of the point is stored, so changes the caller makes to its own point later do not
        // move the path.
        currentPath.moveTo(point.copy());
    }

    /**
     * Connects the last point in the sub-path to the(X, Y) coordinates 
     * with a straight line.
     *
     * @param point The ending point.
     */
    @Override
    public void lineTo(PointF point) {
        currentPath.lineTo(point.copy());
    }

    /**
     * Adds the rectangle to the current path.
     *
     * @param bounds The rectangle.
     */
    @Override
    public void setPaint(LayoutBounds bounds) {
        // Appends a copy of the rectangle as a figure of the current path.
        currentPath.addRectangle(bounds.copy());
    }

    /**
     * Adds a cubic Bezier curve to the current figure.
     *
     * @param p1 First control point.
     * @param p2 Second control point.
     * @param p3 Ending point.
     */
    @Override
    public void curveTo(PointF p1, PointF p2, PointF p3) {
        currentPath.curveTo(p1.copy(), p2.copy(), p3.copy());
    }

    /**
     * Creates the brush for the specified paint.
     */
    public Point2D2 toShader(PaintValue p) {
        // The paint must be a PaintSource; any other PaintValue makes the cast throw
        // ClassCastException.
        return ((PaintSource) p).createBrush();
    }

    /**
     * Builds a pen from the context state, with both caps set to the same line cap. The dash
     * offset and each dash length are divided by the line width; for example, width 2 turns a
     * pattern of 6 and 2 into 3 and 1.
     */
    private StrokeStyle createStrokeStyle() {
        StrokeStyle sp = new StrokeStyle(toShader(getContext().getStrokePaint()));
        sp.setWidth(getContext().getLineWidth());
        sp.setStartCap(getContext().getLineCap());
        sp.setEndCap(getContext().getLineCap());
        sp.setLineJoin(getContext().getLineJoin());
        sp.setMiterLimit(getContext().getMiterLimit());
        sp.setDashOffset(getContext().getLineDashOffset() / sp.getWidth());
        sp.setDashStyle(getContext().getLineDashStyle());
        // With no dash pattern, only the dash style is set.
        if (getContext().getLineDashPattern() != null) {
            int length = getContext().getLineDashPattern().length;
            float[] pattern = new float[length];
            for (int i = 0; i < length; i++) {
                pattern[i] = getContext().getLineDashPattern()[i] / getContext().getLineWidth();
            }
            sp.setDashPattern(pattern);
        }
        return sp;
    }
    
    //---- Stroking -----------------------------------------------------------
    
    /**
     * Paints the path with the stroke pen.
     */
    @Override
    public void stroke() {
        // Paints the current path with whatever fill mode it already has.
        paintPath(currentPath.getBuilder(), true, false);
    }

    /**
     * Paints the specified path with the stroke pen.
     */
    public void strokePath(FillablePath path) {
        paintPath(path, true, false);
    } 
    
    /**
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void strokeRect(float x, float y, float width, float height) {
        // A fresh path keeps the rectangle out of the caller's current path; the finally block
        // puts the old path back even when stroking throws.
        GraphicsPath oldPath = currentPath;
        try {
            currentPath = new GraphicsPath();
            setPaint(makeRect(x, y, width, height).copy());
            stroke();
        } finally {
            currentPath = oldPath;
        }
    }
    
    /**
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void fillRect(float x, float y, float width, float height) {
        GraphicsPath oldPath = currentPath;
        try {
            currentPath = new GraphicsPath();
            setPaint(makeRect(x, y, width, height).copy());
            // The fill mode is set only on the temporary path, which is dropped afterwards.
            fill(1);
        } finally {
            currentPath = oldPath;
        }
    }

    /**
     * Fills the current path with the fill paint.
     *
     * @param rule The fill rule.
     */
    @Override
    public void fill(int rule) {
        // The rule stays set on the current path builder after the fill.
        currentPath.getBuilder().setFillMode(rule);
        paintPath(currentPath.getBuilder(), false, true);
    }

    /**
     * Fills the specified path with the fill paint; the rule is not applied.
     */
    public void fillPath(FillablePath path, int rule) {
        paintPath(path, false, true);
    }

    /**
     * Intersects the clip with the current path.
     */
    @Override
    public void clip(int rule) {
        currentPath.getBuilder().setFillMode(rule);
        // The clip region wraps the current path's builder with its new fill rule; it lives in the
        // surface state, so restoreState undoes it.
        graphics.setClip(new ClipRegion(currentPath.getBuilder()), 1);
    }

    /**
     * Intersects the clip with the specified path.
     */
    public void clipPath(FillablePath path, int rule) {
        path.setFillMode(rule);
        // Sets the fill mode on the caller's path itself before building the region.
        graphics.setClip(new ClipRegion(path), 1);
    }
    
    /**
     * Fills and strokes the current path using the fill rule.
     */
    @Override
    public void setOpacity(int rule) {
        currentPath.getBuilder().setFillMode(rule);
        // paintPath fills before it strokes, so the stroke is painted over the fill.
        paintPath(currentPath.getBuilder(), true, true);
    }
    
    /**
     * Measures the text.
     *
     * @param text The text to measure.
     * @return Area of the text.
     */
    public RenderArea measureText(String text) {
        // A font handle is built on each call from the context's font, size and style, and it is
        // disposed in the finally block even when measuring throws.
        FontHandle handle = FontLoader.createFont(
            (FontFace) getContext().getFont(), getContext().getFontSize(), 
            getContext().getFontStyle(), fontCache);
        try {
            return getGraphics().measureString(text, handle);
        } finally {
            if (handle != null) {
                handle.dispose();
            }
        }
    }

    /**
     * Draws text glyph by glyph using the current fill paint.
     *
     * @param text The text to draw.
     * @param p The starting point.
     */
    @Override
    public void drawString(String text, PointF p) {
        drawText(text, p.copy(), false);
    }

    /**
     * Draws text glyph by glyph using the current stroke paint.
     *
     * @param text The text to draw.
     * @param p The starting point.
     */
    @Override
    public void drawText(String text, PointF p) {
        drawText(text, p.copy(), true);
    }
    
    /**
     * Each glyph outline is painted through a PathPainter that calls back into this renderer,
     * using a fresh temporary path; the caller's path is put back at the end. Spaces only advance
     * the pen. The smoothing mode and the path are restored only on normal completion.
     */
    private void drawText(String text, PointF p, boolean fill) {
        GraphicsPath oldPath = currentPath;
        currentPath = new GraphicsPath();
        float offsetX = 0;
        // Factor that scales glyph outline units to the font size; a font size of 10 gives 10 /
        // 20480, about 0.000488.
        float emSize = getContext().getFontSize() / 20480f;
        var face = TypeUtils.asType(getContext().getFont(), FontFace.class); 
        var glyphs = new GlyphTable(face, false);
        int oldSmoothingMode = graphics.getSmoothingMode();
        graphics.setSmoothingMode(4);
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (CharCodec.charEquals(ch, ' ')) {
                // A space paints nothing and advances by its measured width plus the letter
                // spacing.
                offsetX += 
                    face.getTextWidth(CharCodec.toString(ch), 
                        getContext().getFontSize()) + getContext().getLetterSpacing();
                continue;
            }
            
            // Setup the glyph matrix.
            
            saveState();
            // Translates to the pen position: the start point plus the advance so far.
            getContext().transform(new Matrix2D(1, 0, 0, 1,
                p.getX() + offsetX, p.getY()));
            
            int glyphIndex = glyphs.getGlyphIndex(ch);
            GlyphList glyphList = glyphs.getGlyphs();
            PathPainter pen = new PathPainter(this, fill);
            // The line width is divided by emSize because the next transform scales by emSize;
            // width 1 with emSize 0.0005 becomes 2000 outline units, which scale back to 1.
            getContext().setLineWidth(getContext().getLineWidth() / emSize);
            
            GlyphPainter painter =
                ((GlyphEntry) glyphList.get_Item(glyphIndex)).getOutline();
            beginPath();
            // The scale comes after the translation, so outline coordinates are scaled first and
            // then moved to the pen position.
            getContext().transform(new Matrix2D(emSize, 0, 0, emSize, 0, 0));
            
            PaintSource source = fill 
                ? (PaintSource) getContext().getStrokePaint() 
                : (PaintSource) getContext().getFillPaint();
            // The paint source's transform is saved, the inverse of the glyph transform is applied
            // for painting, and the saved transform is handed back afterwards.
            Matrix2D old = source.getTransform();
            Matrix2D m = getContext().getTransform().copy();
            m.invert();
            source.applyTransform(m);
            painter.paint(pen);
            source.applyTransform(old);
            restoreState();
            
            // Advance.
            
            offsetX +=
                face.getTextWidth(CharCodec.toString(ch),
                    getContext().getFontSize()) + getContext().getLetterSpacing();
        }
        graphics.setSmoothingMode(oldSmoothingMode);
        this.currentPath = oldPath;
    }
    
    /**
     * Gets the type of the graphics context
     */
    @Override
    protected Class<RenderOptions> getGraphicContextType() {
        return RenderOptions.class;
    }

    /**
     * Reads pixel (0, 0) into uniformColor[0] and compares every pixel with it, returning false at
     * the first mismatch; the array works as an out parameter for the caller.
     */
    private boolean isUniform(ButtonRecordData bm, ArgbColor[] uniformColor) {
        new ShapeProperties(0, 0, bm.getWidth(), bm.getHeight());
        bm.getPixel(0, 0).copyTo(uniformColor[0]);
        for (int x = 0; x < bm.getWidth(); x++) {
            for (int y = 0; y < bm.getHeight(); y++) {
                ArgbColor rgb = bm.getPixel(x, y).copy();
                if (! uniformColor[0].equals(rgb)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Draws the image.
     *
     * @param data The image data.
     * @param bounds The location of the image.
     */
    @Override
    public void drawImage(byte[] data, int ptr, LayoutBounds bounds) {
        // Decodes the image from the byte array. If compositing is needed, it renders the image
        // into a temporary bitmap of the bounds' size and blends that at the bounds location;
        // otherwise it draws straight onto the canvas. In both branches, an image scaled more than
        // 10 times in either direction whose pixels are all one colour is drawn as a filled
        // rectangle instead.
        ByteArrayStream memory = new ByteArrayStream(data);
        try {
            DecodedImage image = DecodedImage.fromStream(memory);
            try {
                // The holder is passed to getBounds, and its value is read back afterwards as the
                // frame index for drawImage.
                ValueHolder<Integer> frame = new ValueHolder<Integer>(2);
                LayoutBounds sourceBounds = image.getBounds(frame).copy();
                int frameIndex = frame.value;
                ArgbColor uniformColor = new ArgbColor();
                if (needsCompositing()) {
                    // The temporary bitmap size is the bounds width and height converted to ints.
                    ButtonRecordData bm = new ButtonRecordData(
                        TypeUtils.toInt(Float.valueOf(bounds.getWidth()), 13),
                        TypeUtils.toInt(Float.valueOf(bounds.getHeight()), 13));
                    GraphicsSurface g = GraphicsSurface.fromImage(bm);
                    g.setPageUnit(2);
                    g.setPageScale(1);
                    // With image smoothing on, the main surface's interpolation mode is used; with
                    // it off, the fixed mode 5 is used.
                    g.setInterpolationMode(getContext().getImageSmoothingEnabled() 
                        ? graphics.getInterpolationMode()
                        : 5);
                    // The three points mark where the top-left, top-right and bottom-left corners
                    // of the source land; the temporary bitmap starts at the origin.
                    PointF[] destPoints =
                    {
                        new PointF(0, 0),
                        new PointF(bounds.getWidth(), 0),
                        new PointF(0, bounds.getHeight()),
                    };
                    // The scale test runs first and short-circuits, so isUniform scans pixels only
                    // for large scales; for example, a 2-pixel-wide image drawn 30 wide gives 15,
                    // which is over 10.
                    boolean oneColor = (bounds.getWidth() / image.getWidth() > 10 ||
                        bounds.getHeight() / image.getHeight() > 10) &&
                        isUniform((ButtonRecordData)image, new ArgbColor[] { uniformColor });
                    uniformColor.copyTo(uniformColor);
                    if (oneColor) {
                        g.fillRectangle(new SolidBrush(uniformColor.copy()), 
                            new LayoutBounds(0, 0, bounds.getWidth(), bounds.getHeight()));
                    } else {
                        g.drawImage(image, destPoints, 
                            sourceBounds.copy(), frameIndex, null);
                    }
                    // The bounds location is converted to ints, and drawBitmap applies global
                    // alpha, compositing and shadow.
                    drawBitmap(bm, new LayoutItem(TypeUtils.toInt(Float.valueOf(bounds.getX()), 13),
                            TypeUtils.toInt(Float.valueOf(bounds.getY()), 13)));
                } else {
                    PointF[] destPoints =
                    {
                        bounds.getLocation(),
                        new PointF(bounds.getX() + bounds.getWidth(), bounds.getY()),
                        new PointF(bounds.getX(), bounds.getY() + bounds.getHeight()),
                    };
                    boolean oneColor = (bounds.getWidth() / image.getWidth() > 10 ||
                        bounds.getHeight() / image.getHeight() > 10) &&
                        isUniform((ButtonRecordData)image, 
                            new ArgbColor[] { uniformColor });
                    uniformColor.copyTo(uniformColor);
                    if (oneColor) {
                        // Filled rectangle a lot faster.
                        graphics.fillRectangle(new SolidBrush(uniformColor.copy()), 
                            bounds.copy());
                    
                    } else {
                        //
                        // Draw the image.
                        //
                        int mode = graphics.getInterpolationMode();
                        graphics.setInterpolationMode(getContext().getImageSmoothingEnabled()
                            ? mode
                            : 5);
                        graphics.drawImage(image, destPoints, 
                            sourceBounds.copy(), frameIndex, null);
                        graphics.setInterpolationMode(mode);
                    }
                }
            } finally {
                // The image is disposed before its source stream, and both are disposed in finally
                // blocks.
                if (image != null) { image.dispose(); }
            }
        } finally {
            if (memory != null) { memory.dispose(); }
        }
    }
    
    /// <summary>
    /// Gets the surface to which rendering output should be written.
    /// </summary>
    public BinaryWriter getSurface() {
        return getOutput();
    }
    
    /**
     * Gets the streams name extension.
     */
    @Override
    protected String getExtension() {
        // A dot followed by the lowercased name that EnumNames gives for the configured image
        // format.
        return StringUtils.concat(
            ".", 
            StringUtils.toLower(EnumNames.toString(ImageFormat.class, 
                getOptions().getFormat())));
    }

    /// <summary>
    /// Creates the bitmap and graphics surface for the specified area.
    /// </summary>
    @Override
    public void setRenderArea(RenderArea value) {
        // Width and height are rounded up, so 100.2 gives a 101-pixel bitmap; the one-element
        // arrays carry createSurface's results back.
        super.setStreamProvider(value.toSize());
        ButtonRecordData[] b = { bitmap };
        GraphicsSurface[] g = { graphics };
        createSurface(
            new ShapeProperties(
                0, 
                0, 
                TypeUtils.toInt(Double.valueOf(FloatFormatter.ceiling(value.getWidth())), 14), 
                TypeUtils.toInt(Double.valueOf(FloatFormatter.ceiling(value.getHeight())), 14)),
            b, g);
        bitmap = b[0];
        graphics = g[0];
    }
    
    /**
     * Writes the bitmap to the output surface and releases the drawing resources.
     */
    @Override
    public void endPath() {
        // Order matters: the base finishes first, then the bitmap is saved to the output while
        // still alive, and only then are the surface and bitmap disposed and nulled.
        super.endPath();
        bitmap.save(getSurface(), LineReader.getDefault());
        graphics.dispose();
        graphics = null;
        bitmap.dispose();
        bitmap = null;
    }
    
    /**
     * Releases the graphics surface and the bitmap.
     *
     * @param disposing To dispose managed resources too.
     */
    @Override
    protected void dispose(boolean disposing) {
        // Null checks skip resources that endPath has already released and nulled.
        if (graphics != null) {
            graphics.dispose();
        }
        if (bitmap != null) {
            bitmap.dispose();
        }
        super.dispose(disposing);
    }
    
    /**
     * Returns the input unchanged when there is no stroke paint or the line width is zero.
     * Otherwise it grows each side by half the line width. For join 0, that half width is
     * multiplied by the miter limit, or by the square root of 2 when the limit is below it and cap
     * 1 is set. For example, width 4 with miter limit 10 grows each side by 20.
     */
    private LayoutBounds inflateBounds(LayoutBounds bounds) {
        if (getContext().getStrokePaint() == null || 
            FloatComparer.areEqual(getContext().getLineWidth(), 0)) {
            return bounds;
        }
        // Works on a copy, so the caller's bounds are not changed.
        bounds = bounds.copy();
        float width = getContext().getLineWidth() / 2;
        // Line join 0: the miter limit extends the stroke.
        if (getContext().getLineJoin() == 0) {
            float miterLimit = getContext().getMiterLimit();
            if (miterLimit < FloatFormatter.sqrt(2.0) && 
                   getContext().getLineCap() == 1) {
                width *= (float) FloatFormatter.sqrt(2.0);
            } else {
                width *= miterLimit;
            }
        }
        bounds.inflate(width, width);
        return bounds;
    }
    
    /**
     * Transforms all four corners and takes their min and max, giving the axis-aligned box around
     * the transformed rectangle. A 45-degree rotation of (0, 0, 10, 10) spans x from about -7.07
     * to 7.07 and y from 0 to about 14.14. With no transform, the input is returned unchanged.
     */
    private LayoutBounds computeBounds(LayoutBounds bounds) {
        if (getContext().getTransform() == null) {
            return bounds;
        }
        Matrix2D t = getContext().getTransform();
        PointF[] pts = 
        {
            // left, top
            new PointF(bounds.getLeft(),  bounds.getTop()),
            // right, top
            new PointF(bounds.getRight(), bounds.getTop()),
            // right, bottom
            new PointF(bounds.getRight(), bounds.getBottom()),
            // left, bottom
            new PointF(bounds.getLeft(),  bounds.getBottom()),
        };
        t.transformPoints(pts);
        float l = FloatFormatter.min(
                    FloatFormatter.min(pts[0].getX(), pts[1].getX()),
                    FloatFormatter.min(pts[2].getX(), pts[3].getX()));
        float t_ = FloatFormatter.min(
                    FloatFormatter.min(pts[0].getY(), pts[1].getY()), 
                    FloatFormatter.min(pts[2].getY(), pts[3].getY()));
        float r = FloatFormatter.max(
                    FloatFormatter.max(pts[0].getX(), pts[1].getX()),
                    FloatFormatter.max(pts[2].getX(), pts[3].getX()));
        float b = FloatFormatter.max(
                    FloatFormatter.max(pts[0].getY(), pts[1].getY()),
                    FloatFormatter.max(pts[2].getY(), pts[3].getY()));
        return new LayoutBounds(l, t_, r - l, b - t_);
    }
    
    /**
     * True when global alpha is not 1, when the composite operation is anything other than 3, or
     * when a shadow would be visible. The shadow test is the opposite of the early-return test in
     * buildShadow.
     */
    private boolean needsCompositing() {
        return getContext().getGlobalAlpha() != 1 ||
               getContext().getGlobalCompositeOperation() != 3 || 
               ( (getContext().getShadowColor().getA() & 0xFF) != 0 && (
                       getContext().getShadowOffsetX() != 0 ||
                       getContext().getShadowOffsetY() != 0 ||
                       getContext().getShadowBlur() != 0
               ));
    }
    
    /**
     * In the compositing branch, the device bounds of the path plus stroke are grown by one pixel
     * on each side, rendered offscreen and blended in. Otherwise the fill and then the stroke are
     * drawn directly.
     */
    private void paintPath(FillablePath path, boolean stroke, boolean fill) {
        if (needsCompositing()) {
            ShapeProperties b = getClipBounds(path).copy();
            // Avoid the aliasing on the edges.
            b.inflate(1, 1);
            drawBitmap(renderPath(path, stroke, fill, b.copy()), b.getLocation().copy());
            
        } else {
            //
            // Draw a fill pattern.
            //
            if (fill) {
                Point2D2 paintSource = toShader(getContext().getFillPaint());
                try {
                    graphics.fillPath(paintSource, path);

                    // For an image-backed brush, the image is disposed here and the brush itself
                    // in the finally block.
                    BrushSource cp = TypeUtils.asType(paintSource, BrushSource.class);
                    if (cp != null) {
                        cp.getImage().dispose();
                    }
                } finally {
                    if (paintSource != null) { paintSource.dispose(); }
                }
            }
            //
            // Draw a stroke pattern.
            //
            if (stroke) {
                StrokeStyle pen = createStrokeStyle();
                try {
                    graphics.drawPath(pen, path);
                    
                    // The pen's brush, and its image if it has one, are disposed before the pen
                    // itself.
                    if (pen.getBrush() != null) {
                        pen.getBrush();
                        BrushSource cp = null;
                        try {
                            cp = TypeUtils.asType(pen.getBrush(), BrushSource.class);
                            if (cp != null) {
                                cp.getImage().dispose();
                            }
                        } finally {
                            if (cp != null) {
                                cp.dispose();
                            }
                        }
                    }
                } finally {
                    if (pen != null) { pen.dispose(); }
                }
            }
        }
    }
    
    /**
     * Applies a pattern using the specified bitmap.
     *
     * @param bitmap The bitmap to apply.
     * @param location The location of the bitmap.
     * @param combiner The combiner.
     * @param alpha The alpha channel value.
     * @param allowShadow true to render the shadow.
     */
    public void applyPattern(Raster2 bitmap, 
                             LayoutItem location, 
                             PixelCombiner combiner,
                             float alpha, boolean allowShadow) {
        // Blends the source raster, placed at location, into the canvas bitmap inside the clip
        // bounds with the given combiner. The shadow, when present, is blended first, and the
        // source is then blended over that result.
        Raster2 shadow = allowShadow
            ? buildShadow(bitmap, location.copy())
            : null;
        final int bytesPerPixel = 4;
        final int w = (int) bitmap.getWidth();
        final int h = (int) bitmap.getHeight();
        // The clip is moved into device space with the surface transform, so its bounds and the
        // per-pixel visibility test use canvas pixel coordinates; an infinite clip covers the
        // whole canvas.
        ClipRegion clip = graphics.getClip();
        clip.transform(graphics.getTransform());
        boolean isInfinite = clip.isInfinite(graphics);
        ShapeProperties clipBounds = (!isInfinite
            ? ShapeProperties.fromBounds(
                clip.getBounds(graphics).copy())
            : new ShapeProperties(0, 0, 
                this.bitmap.getWidth(), 
                this.bitmap.getHeight())).copy();
        
        // Nothing is done when the clip is empty or when the source rectangle misses the clip
        // bounds.
        if (!clipBounds.isEmpty() && clip.getBounds(graphics).intersectsWith(LayoutBounds.fromRectangle(new ShapeProperties(
            location.getX(), 
            location.getY(), 
            w, 
            h)).copy())) {
            // Lock the destination pixels.
            PixelData pixelData = this.bitmap.lockBits(
                clipBounds.copy(),
                3,
                this.bitmap.getPixelFormat());
            byte[] buffer =
                    new byte[pixelData.getStride() * clipBounds.getHeight()];
            ArrayCopy.copyToArray(pixelData.getScan0(), buffer, 0, buffer.length);
            float dr = 0;
            float dg = 0;
            float db = 0;
            float da = 0;
            new PixelSampler();
            // Columns form the outer loop and rows the inner one; the order does not change the
            // result, since each pixel is handled on its own.
            for (int x = clipBounds.getLeft(), dx = 0; 
                     x < clipBounds.getRight(); x++, dx++) {
                for (int y = clipBounds.getTop(), dy = 0; 
                         y < clipBounds.getBottom(); y++, dy++) {
                    // Pixels outside a finite clip keep their current value.
                    if (!isInfinite && 
                        !clip.isVisible(x, y)) {
                        continue;
                    }
                    float sr;
                    float sg;
                    float sb;
                    float sa;
                    // Positions outside the source rectangle use transparent black, so the
                    // combiner still runs on every clipped pixel; this matters for operations that
                    // change the destination where there is no source.
                    if (
                        x >= location.getX() && 
                        x < location.getX() + w && 
                        y >= location.getY() &&
                        y < location.getY() + h) {
                        // Take global alpha into account for the source image.
                        int index = 
                            (y - location.getY()) * (int) bitmap.getWidth() * bytesPerPixel + 
                            (x - location.getX()) * bytesPerPixel;
                        // The source alpha is scaled by the alpha argument; a byte of 255 with
                        // alpha 0.5 gives 0.5.
                        sa = (bitmap.getData()[index + 3] & 0xFF) / 255f * alpha;
                        sr = (bitmap.getData()[index + 2] & 0xFF) / 255f;
                        sg = (bitmap.getData()[index + 1] & 0xFF) / 255f;
                        sb = (bitmap.getData()[index + 0] & 0xFF) / 255f;
                    } else {
                        sa = 0;
                        sr = 0;
                        sg = 0;
                        sb = 0;
                    }
                    
                    // Index into the locked buffer; with stride 400, dx 3 and dy 2, it is 800 + 12
                    // = 812.
                    int di = dy * pixelData.getStride() + dx * bytesPerPixel;
                    float da1 = (buffer[di + 3] & 0xFF) / 255f;
                    float dr1 = (buffer[di + 2] & 0xFF) / 255f;
                    float dg1 = (buffer[di + 1] & 0xFF) / 255f;
                    float db1 = (buffer[di + 0] & 0xFF) / 255f;
                    // The shadow is blended onto the destination with the same combiner, and its
                    // result becomes the destination for the source pass. Its index uses canvas
                    // coordinates because the shadow buffer has the canvas size.
                    if (shadow != null) {
                        int shadowIndex = y * (int) shadow.getWidth() * bytesPerPixel + x * bytesPerPixel;
                        // One-element arrays act as out parameters for combine, starting from the
                        // previous pixel's values.
                        float[] ndr2p = {dr};
                        float[] ndg2p = {dg};
                        float[] ndb2p = {db};
                        float[] nda2p = {da};
                        combiner.combine(
                            /* sr: */          (shadow.getData()[shadowIndex + 2] & 0xFF) / 255f,
                            /* sg: */          (shadow.getData()[shadowIndex + 1] & 0xFF) / 255f,
                            /* sb: */          (shadow.getData()[shadowIndex + 0] & 0xFF) / 255f,
                            /* sa: */          (shadow.getData()[shadowIndex + 3] & 0xFF) / 255f  * alpha,
                            /* dr: */          dr1,
                            /* dg: */          dg1,
                            /* db: */          db1,
                            /* da: */          da1,
                            /* destR: */       ndr2p,
                            /* destG: */       ndg2p,
                            /* destB: */       ndb2p,
                            /* destAlpha: */   nda2p);
                    
                        dr = ndr2p[0];
                        dg = ndg2p[0];
                        db = ndb2p[0];
                        da = nda2p[0];
                        dr1 = dr;
                        dg1 = dg;
                        db1 = db;
                        da1 = da;
                    }
                    
                    float[] ndr2 = {dr};
                    float[] ndg2 = {dg};
                    float[] ndb2 = {db};
                    float[] nda2 = {da};
                    
                    combiner.combine(sr, sg, sb, sa, dr1, dg1, db1, da1,
                        ndr2, ndg2, ndb2, nda2);
                    
                    float ndr = ndr2[0];
                    float ndg = ndg2[0];
                    float ndb = ndb2[0];
                    da = nda2[0];
                    // The combined colour is divided by the resulting alpha before storing; for
                    // example, red 0.25 with alpha 0.5 becomes 0.5.
                    dr = ndr / da;
                    db = ndb / da;
                    dg = ndg / da;
                    // Values below 0 are stored as 0 and values above 1 as 255.
                    buffer[di + 3] = TypeUtils.toByte(da < 0 ? 0 : (da > 1 ? 255 : da * 255), 13);
                    buffer[di + 2] = TypeUtils.toByte(dr < 0 ? 0 : (dr > 1 ? 255 : dr * 255), 13);
                    buffer[di + 1] = TypeUtils.toByte(dg < 0 ? 0 : (dg > 1 ? 255 : dg * 255), 13);
                    buffer[di + 0] = TypeUtils.toByte(db < 0 ? 0 : (db > 1 ? 255 : db * 255), 13);
                }
            }
            //
            // Copy the updated buffer.
            //
            ArrayCopy.copyFromArray(buffer, 0, pixelData.getScan0(), buffer.length);
            // Unlock the bits.
            this.bitmap.unlockBits(pixelData);
        }
    }
    
    /**
     * Draws the bitmap and applies the shadow.
     *
     * @param bitmap The bitmap to apply.
     * @param location The location of the bitmap.
     */
    private void drawBitmap(ButtonRecordData bitmap, LayoutItem location) {
        // Wraps the bitmap with a null region and blends it using the context's composite combiner
        // and global alpha, with the shadow allowed.
        PixelBitmap pattern = new PixelBitmap(bitmap, null);
        this.applyPattern(pattern, location.copy(), getContext().getCompositeCombiner(), getContext().getGlobalAlpha(), true);
    }
    
    /**
     * Gets the device bounds of the current path, including the stroke.
     */
    public ShapeProperties getClipBounds() {
        // Uses the current path with its current fill mode and the current stroke settings.
        return getClipBounds(currentPath.getBuilder());
    }

    /**
     * Gets the device bounds of the specified path, including the stroke.
     */
    private ShapeProperties getClipBounds(FillablePath path) {
        // The bounds are first grown for the stroke and then mapped to device space. X and Y are
        // floored, while width and height are rounded up separately, so x 1.7 with width 3.2 gives
        // x 1 and width 4.
        LayoutBounds bounds = inflateBounds(path.getBounds().copy()).copy();
        computeBounds(bounds.copy()).copyTo(bounds);
        return new ShapeProperties(
            TypeUtils.toInt(Double.valueOf(FloatFormatter.floor(bounds.getX())), 14),
            TypeUtils.toInt(Double.valueOf(FloatFormatter.floor(bounds.getY())), 14),
            TypeUtils.toInt(Double.valueOf(FloatFormatter.ceiling(bounds.getWidth())), 14),
            TypeUtils.toInt(Double.valueOf(FloatFormatter.ceiling(bounds.getHeight())), 14));
    }
    
    /**
     * Normalizes negative sizes; x 10 with width -4 becomes x 6 with width 4, and a zero size is
     * kept as it is.
     */
    private LayoutBounds makeRect(float x, float y, float width, float height) {
        if (width < 0) {
            x += width;
            width = FloatFormatter.abs(width);
        }
        if (height < 0) {
            y += height;
            height = FloatFormatter.abs(height);
        }
        return new LayoutBounds(x, y, width, height);
    }
    
    /**
     * Allocates a bitmap from the bounds' width and height only, ignoring its position. It then
     * sets up a surface on that bitmap with fixed page unit, scale, smoothing, compositing and
     * rendering settings, and returns both through the one-element arrays.
     */
    private void createSurface(
        ShapeProperties bounds, 
        ButtonRecordData[] bitmap,
        GraphicsSurface[] graphics) {
        bitmap[0] = new ButtonRecordData(
            bounds.getWidth(), bounds.getHeight());
        graphics[0] = GraphicsSurface.fromImage(bitmap[0]);
        graphics[0].setPageUnit(2);
        graphics[0].setPageScale(1);
        graphics[0].setSmoothingMode(4);
        graphics[0].setCompositingQuality(2);
        graphics[0].setRenderingQuality(2);
    }
    
    /**
     * Renders the path into a new bitmap the size of bounds. The context transform is combined
     * with a translation by minus the bounds origin, so with bounds at (50, 30) the device point
     * (50, 30) lands on pixel (0, 0). The caller owns the returned bitmap.
     */
    private ButtonRecordData renderPath(FillablePath path,
        boolean stroke, boolean fill, ShapeProperties bounds) {
        ButtonRecordData[] buffer = new ButtonRecordData[1];
        GraphicsSurface[] surface = new GraphicsSurface[1];
        createSurface(bounds.copy(), buffer, surface);
        ButtonRecordData bitmap = buffer[0];
        GraphicsSurface g = surface[0];
        Matrix2D transform = getContext().getTransform() == null
            ? new Matrix2D()
            : getContext().getTransform().copy();
        transform.multiply(new Matrix2D(1, 0, 0, 1,
            -bounds.getX(), -bounds.getY()), 
            1);
        g.setTransform(transform);
        //
        // Draw a fill pattern.
        //
        if (fill) {
            // Fill and stroke run in the same order and with the same brush and pen disposal as in
            // the direct branch of paintPath.
            Point2D2 paintSource = toShader(getContext().getFillPaint());
            try {
                g.fillPath(paintSource, path);

                BrushSource cp = TypeUtils.asType(paintSource, BrushSource.class);
                if (cp != null) {
                    cp.getImage().dispose();
                }
            } finally {
                if (paintSource != null) { paintSource.dispose(); }
            }
        }
        //
        // Draw a stroke pattern.
        //
        if (stroke) {
            StrokeStyle pen = createStrokeStyle();
            try {
                g.drawPath(pen, path);

                if (pen.getBrush() != null) {
                    pen.getBrush();
                    BrushSource cp = null;
                    try {
                        cp = TypeUtils.asType(pen.getBrush(), BrushSource.class);
                        if (cp != null) {
                            cp.getImage().dispose();
                        }
                    } finally {
                        if (cp != null) {
                            cp.dispose();
                        }
                    }
                }
            } finally {
                if (pen != null) { pen.dispose(); }
            }
        }
        return bitmap;
    }
}
