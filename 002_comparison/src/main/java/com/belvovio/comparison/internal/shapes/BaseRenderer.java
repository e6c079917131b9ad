/*
 * Base of renderers that draw through a Canvas built in the constructor and keep a current
 * StyleOptions transform. Subclasses supply the actual path, text and node drawing and the
 * applyTransform hook. This class composes transforms on a stack and turns rectangles, point lists
 * and text decorations into temporary Path2 objects that it hands to renderPath. It also measures
 * strings character by character with widths rounded to eighths. The normalized scale used for
 * shadow offsets is cached in scaleFactor until resetScale zeroes it, and dispose restores the
 * clip, releases owned resources once and unregisters from ResourceTracker.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.collections.StateStack;
import com.belvovio.comparison.internal.shapes.render.TextMeasurer;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.shapes.system.core.BoundsChecker;
import com.belvovio.comparison.internal.shapes.system.core.BulletCharMapper;
import com.belvovio.comparison.internal.shapes.system.core.Disposable;
import com.belvovio.comparison.internal.shapes.system.core.MathHelper;
import com.belvovio.comparison.internal.shapes.system.core.ResourceTracker;
import com.belvovio.comparison.internal.shapes.system.core.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bounds;
import com.belvovio.comparison.internal.shapes.system.core.layout.Canvas;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FontFamily;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.shapes.system.numbers.BitOps;
import com.belvovio.comparison.internal.bidi2.BidiAlgorithm;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.shapes.util.MatrixUtil;

abstract class BaseRenderer implements Disposable
{
    protected final Canvas graphics;

    protected final Bounds bounds;
    /**
     * Holds the transforms saved by pushTransform so that popTransform can restore them in reverse
     * order.
     */
    protected final StateStack<StyleOptions> transformStack = new StateStack<StyleOptions>(3);
    protected final boolean ownsGraphics;
    protected Anchor anchor;
    protected boolean ownsAnchor;
    protected Matrix savedMatrix;
    /**
     * Cached unit-length scale direction; the zero value means it has not been computed yet, as
     * tested in getNormalizedScale.
     */
    private FloatPoint scaleFactor = new FloatPoint();

    private StyleOptions transform;
    private boolean disposed;

    private LayoutContext layoutContext;

    /**
     * A caller-supplied anchor is borrowed and never disposed here; with null, a 32 by 32 anchor
     * is created and owned. In both cases its resolution is set to 96 by 96 before the canvas is
     * built on it, so a borrowed anchor is changed too. The transform starts as identity.
     */
    protected BaseRenderer(Anchor partialAnchor)
    {
        scaleFactor = new FloatPoint(0, 0);
        bounds = new Bounds(Bounds.defaultBounds());
        bounds.setFlags(bounds.getFlags() | 0x800);
            
        if (partialAnchor != null)
        {
            anchor = partialAnchor;
            ownsAnchor = false;
        }
        else
        {
            anchor = new Anchor(32, 32);
            ownsAnchor = true;
        }

        anchor.setResolution(96, 96);

        graphics = Canvas.create(anchor);
        transform = new StyleOptions(1, 0, 0, 1, 0, 0);
        graphics.setStrokeHint(6);
        graphics.setTextHint(4);
        graphics.setImageHint(4);
        graphics.setShapeHint(4);
        ownsGraphics = true;
    }

    public LayoutContext getLayoutContext()
    {
        return layoutContext;
    }

    public void setLayoutContext(LayoutContext value)
    {
        this.layoutContext = value;
    }

    public StyleOptions getTransform()
    {
        // Returns a copy, so callers such as translate can change it without touching the stored
        // transform until they pass it back to setTransform.
        return transform != null ? transform.copy() : null;
    }

    public void setTransform(StyleOptions value)
    {
        // Null resets the transform to a default StyleOptions instead of storing null, and the
        // subclass hook applyTransform runs on every set.
        if (value == null)
        {
            value = new StyleOptions();
        }

        transform = value;
        applyTransform(value);
    }

    public void pushTransform(StyleOptions transform)
    {
        // The current transform is pushed before the two are composed, so a later popTransform
        // brings back exactly this value. The new transform is appended to the current matrix, and
        // the product becomes the current transform.
        transformStack.push(this.transform);
        Matrix matrix1 = MatrixUtil.toMatrix(transform);
        Matrix matrix = MatrixUtil.toMatrix(this.transform);
        matrix.append(matrix1);
        setTransform(MatrixUtil.toStyleOptions(matrix));
    }

    public StyleOptions popTransform()
    {
        // Relies on a matching earlier pushTransform; the popped value is both applied and
        // returned.
        StyleOptions previous = transformStack.pop();
        setTransform(previous);
        return previous;
    }

    protected abstract StyleOptions getBaseTransform();

    protected abstract void applyTransform(StyleOptions value);

    public void translate(float dx, float dy, int order)
    {
        // Changes a copy and commits it through setTransform, so applyTransform sees the change.
        StyleOptions current = getTransform();
        current.translate(dx, dy, order);
        setTransform(current);
    }

    public void translate(float dx, float dy)
    {
        translate(dx, dy, 0);
    }

    /**
     * Zeroing both components makes the next getNormalizedScale call recompute the scale from the
     * base transform.
     */
    protected void resetScale()
    {
        this.scaleFactor.setY(0);
       this.scaleFactor.setX(0);
    }

    public abstract float getWidth();

    public abstract float getHeight();

    public abstract int getAlignment();

    public abstract int getStyleIndex();

    public abstract void renderPath(Path2 path, OutlineStyle style, ShapeFillHandler shapeFillHandler);

    public void renderRect(Rect t, OutlineStyle style, ShapeFillHandler shapeFillHandler)
    {
        // The temporary path is disposed in the finally block even when renderPath throws.
        Path2 sh = new Path2();
        try
        {
            sh.addRect(t.getRectangle());
            renderPath(sh, style, shapeFillHandler);
        }
        finally
        {
            if (sh != null)
            {
                sh.dispose();
            }
        }
    }

    public void renderRectBounds(Rect t, OutlineStyle style, ShapeFillHandler shapeFillHandler)
    {
        Path2 sh = new Path2();
        try
        {
            sh.addRectBounds(t.getRectangle());
            renderPath(sh, style, shapeFillHandler);
        }
        finally
        {
            if (sh != null)
            {
                sh.dispose();
            }
        }
    }

    /**
     * No fill handler is passed, so only the outline style applies to the path through the points.
     */
    public void renderPoints(OutlineStyle style, FloatPoint... points)
    {
        Path2 sh = new Path2();
        try
        {
            sh.addPoints(points);
            renderPath(sh, style, null);
        }
        finally
        {
            if (sh != null)
            {
                sh.dispose();
            }
        }
    }

    public abstract void renderText(String s, Rect rect, TextStyle style);

    public SizeF measureString(String s, FloatPoint location, TextStyle style)
    {
        // A string wrapped in U+202D (left-to-right override) and U+202C (pop directional
        // formatting) is measured without those two control characters; strings of length 2 or
        // less are left as they are.
        if (s.length() > 2 && s.charAt(0) == '\u202d' &&
                s.charAt((s.length() - 1)) == '\u202c')
        {
            s = StringUtil.substring(s, 1, ((s.length() - 2)));
        }

        ResolvedFont resolvedFont = style.getResolvedFont();
        SizeF sizeResult = new SizeF(0, 0);
        // up to three attempts; the exception of the last one is rethrown
        for (int repeats = 3; repeats > 0; repeats--)
        {
            // substituted records that s was normalized, so the finally block restores it after
            // each attempt, whether the attempt succeeded or failed.
            boolean substituted = false;
            try
            {
                StyledFont font = resolvedFont.getGlyphSource();
                // With direction 1 and a leading bullet character, a substitute font of the same
                // family and style is resolved. Its size is 0.8 of the point size when the line
                // height compares close to NaN; otherwise the point size is multiplied by the line
                // height, so 10 pt with line height 1.2 gives 12 pt.
                if (style.getDirection() == 1 && s.length() > 0 && BulletCharMapper.isBullet(s.charAt(0)))
                {
                    if (BoundsChecker.isClose(resolvedFont.getLineHeight(), Float.NaN))
                    {
                        font = style.getFontResolver().resolve(
                                resolvedFont.getGlyphSource().getFontFamily().getFamilyName(),
                                resolvedFont.getGlyphSource().getSizeInPoints() * 0.8f,
                                resolvedFont.getStyleFlags());
                    }
                    else
                    {
                        font = style.getFontResolver().resolve(resolvedFont.getGlyphSource().getFontFamily().getFamilyName(),
                                resolvedFont.getGlyphSource().getSizeInPoints() * (resolvedFont).getLineHeight(),
                                resolvedFont.getStyleFlags());
                    }

                    s = StringUtil.normalizeSpacing(s);
                    substituted = true;
                }

                TextMeasurer measurer = new TextMeasurer(graphics, bounds);
                try
                {
                    // A leading high surrogate measures the whole string in one call and takes
                    // 0.875 of its width, rounded to eighths, so a width of 16 gives 14.
                    if (s.length() > 0 && BidiAlgorithm.isHighSurrogate(s.charAt(0)))
                    {
                        float multiplier = 0.875f;
                        SizeF charSize = measurer.measure(s, font).copy();
                        sizeResult.setWidth((float) MathHelper.round(charSize.getWidth() * multiplier * 8) / 8);
                        sizeResult.setHeight(charSize.getHeight());
                    }
                    else if (font.getFontName().equals("Calibri") && font.getStyle() == 2)
                    {
                        // For this font name with style 2, each character's width is reduced by 3%
                        // of the font size before rounding, so size 10 subtracts 0.3 per
                        // character.
                        float multiplier = font.getSize() * 0.03f;
                        for (int index = 0; index < s.length(); index++)
                        {
                            SizeF charSize =
                                    measurer.measure(StringUtil.repeatChar(s.charAt(index), 1), font).copy();
                            sizeResult.setWidth(sizeResult.getWidth() +
                                    (float) MathHelper.round((charSize.getWidth() - multiplier) * 8) / 8);
                            if (charSize.getHeight() > sizeResult.getHeight())
                            {
                                sizeResult.setHeight(charSize.getHeight());
                            }
                        }

                    }
                    else
                    {
                        // Widths are summed per character, each rounded to the nearest eighth
                        // (10.3 becomes round(82.4)/8 = 10.25), while the height keeps the tallest
                        // character.
                        for (int index = 0; index < s.length(); index++)
                        {
                            SizeF charSize =
                                    measurer.measure(StringUtil.repeatChar(s.charAt(index), 1), font).copy();
                            sizeResult.setWidth(sizeResult.getWidth() + (float) MathHelper.round(charSize.getWidth() * 8) / 8);
                            if (charSize.getHeight() > sizeResult.getHeight())
                            {
                                sizeResult.setHeight(charSize.getHeight());
                            }
                        }
                    }
                }
                finally
                {
                    // The measurer is disposed on every attempt, including one where measuring
                    // throws.
                    if (measurer != null)
                    {
                        measurer.dispose();
                    }
                }

                // Success leaves the retry loop; a RuntimeException on either of the first two
                // attempts moves on to the next attempt.
                break;
            }
            catch (RuntimeException e)
            {
                if (repeats == 1)
                {
                    throw e;
                }
            }
            finally
            {
                if (substituted)
                {
                    s = StringUtil.restoreString(s);
                }
            }

        }

        // Spacing applies only to non-empty strings whose extra spacing exceeds 0.005 in magnitude
        // or whose character spacing is non-zero.
        if (s.length() > 0 &&
                (MathHelper.abs(style.getExtraSpacing()) > 0.005 || !BoundsChecker.isZero(style.getCharSpacing())))
        {
            int visibleCharCount = 0;
            for (int counter = 0; counter < s.length(); counter++)
            {
                // Characters reported by isMirroredChar are left out of the count used for
                // spacing.
                if (!BidiAlgorithm.isMirroredChar(s.charAt(counter)))
                {
                    visibleCharCount++;
                }
            }

            if (!BoundsChecker.isZero(style.getCharSpacing()))
            {
                // Non-zero character spacing replaces the measured width with spacing times count,
                // and extra spacing is then added per counted character. For example, 4 characters
                // with spacing 5 and extra 0.5 give 20 + 2 = 22.
                sizeResult.setWidth(style.getCharSpacing() * visibleCharCount);
            }

            sizeResult.setWidth(sizeResult.getWidth() + visibleCharCount * style.getExtraSpacing());
        }

        return sizeResult;
    }

    public abstract void renderNode(NodeBase node, Rect srcRect, Rect dstRect, ImageLayout shapeLayout);

    /**
     * Builds a Rect from the node's own position and size and passes it, together with dstRect's
     * rectangle, to renderNode.
     */
    public void renderNodeInBounds(NodeBase node, Rect dstRect, ImageLayout shapeLayout)
    {
        renderNode(node, dstRect.getRectangle(), new Rect(node.getX(), node.getY(), node.getWidth(), node.getHeight()),
                shapeLayout);
    }

    /**
     * The hyperlink, group and layer hooks do nothing here; subclasses may override them.
     */
    public void beginHyperlink(HyperlinkTarget target)
    {
    }

    public void beginGroup()
    {
    }

    public void endHyperlink(HyperlinkTarget target)
    {
    }

    public void endGroup()
    {
    }

    public void beginLayer()
    {
    }

    public void endLayer()
    {
    }

    /**
     * Builds bars for text decoration 1 (one bar) or 2 (two bars), each 6% of the line height
     * thick; any other value leaves the path empty. With lineHeight 20, the single bar is 1.2
     * thick at y + 14.4, and the two bars sit at y + 13.2 and y + 15.6.
     */
    protected void renderDecoration(Rect rect, float lineHeight, TextStyle style, boolean isShadow)
    {
        float y = rect.getY();
        float x = rect.getX();
        if (isShadow)
        {
            // A shadow is shifted along the normalized scale direction by offsetScale/15 on each
            // axis.
            FloatPoint scale = getNormalizedScale().copy();
            x += scale.getX()* style.getOffsetScale() / 15f;
            y += scale.getY() * style.getOffsetScale() / 15f;
           
        }

        Path2 decorPath = new Path2(1);
        float width = lineHeight * 0.06f;
        switch (style.getDecoration())
        {
            case 1:
                decorPath.addRect(new Rect(x, y + lineHeight * 0.72f, rect.getWidth(), width));
                break;
            case 2:
                decorPath.addRect(
                        new Rect(x, (y + lineHeight * 0.72f) - width, rect.getWidth(), width));
                decorPath.addRect(
                        new Rect(x, y + lineHeight * 0.72f + width, rect.getWidth(), width));
                break;
        }

        if (isShadow)
        {
            // A shadow uses the fill colour for both its converted outline, if there is one, and
            // its fill handler.
            OutlineStyle shadowStyle = null;
            if (style.getOutline() != null)
            {
                shadowStyle = style.convertOutline(style.getOutline());
                shadowStyle.setColor(style.getFillStyle().getColor());
            }

            renderPath(decorPath, shadowStyle,
                    style.createFillHandler(style.getFillStyle().getColor()));
        }
        else
        {
            renderPath(decorPath, style.getOutline(), style.getFillHandler());
        }
    }

    /**
     * Recomputes only while the cached scale is near zero: it maps the point (1, 1) through a copy
     * of the base transform and normalizes the result to unit length, so an identity transform
     * yields about (0.7071, 0.7071). It returns the cached object itself, which callers copy.
     */
    FloatPoint getNormalizedScale()
    {
        if (MathHelper.abs(this.scaleFactor.getX()) + MathHelper.abs(this.scaleFactor.getY()) < 1e-05)
        {
            StyleOptions transform = MatrixUtil.copyStyle(getBaseTransform().copy());
            FloatPoint[] pt = new FloatPoint[] {new FloatPoint(1, 1)};
            MatrixUtil.applyToPoints(transform, pt);
            double length = MathHelper.sqrt(pt[0].getX() * pt[0].getX() + pt[0].getY() * pt[0].getY());
            this.scaleFactor =
                    new FloatPoint(((float) (pt[0].getX() / length)), ((float) (pt[0].getY() / length)));
        }

        return this.scaleFactor;
    }

    void restoreClip()
    {
        // Acts only when the canvas is not owned and a matrix was saved.
        if (!ownsGraphics && savedMatrix != null)
        {
            graphics.restoreTransform(savedMatrix);
        }
    }

    final void setImageQuality(boolean deviceRender)
    {
        // Image hint 4 is used for device rendering and 3 otherwise.
        graphics.setImageHint(deviceRender ? 4 : 3);
    }

    /**
     * Scales the font size by the family's ascent over its line height for the given style, so
     * size 20 with ascent 800 and line height 1000 gives 16.
     */
    protected static float getScaledAscent(ResolvedFont glyphSource, Canvas graphics)
    {
        FontFamily fontFamily = glyphSource.getGlyphSource().getFontFamily();
        return glyphSource.getGlyphSource().getScaledSize(graphics) *
                fontFamily.getAscent(glyphSource.getStyleFlags()) /
                fontFamily.getLineHeight(glyphSource.getStyleFlags());
    }

    static StrokeFactory scaleStroke(StrokeFactory stroke)
    {
        // Scales the alpha channel by 98/255, so 255 becomes 98, and keeps each colour channel
        // masked to the range 0 to 255.
        double originalAlpha = ChecksumFormat.normalizeChannel(stroke.getTintValue());
        double newAlpha = originalAlpha / 255.0 * 98.0 / 255.0 * 255.0;
        int alpha = BitOps.roundTo(newAlpha, 14);
        return StrokeFactory.fromArgb(alpha, stroke.getRed() & 0xff, stroke.getGreen() & 0xff,
                stroke.getBlue() & 0xff);
    }

    public final Anchor getAnchor()
    {
        return anchor;
    }

    public final Canvas getGraphics()
    {
        return graphics;
    }

    protected void release(boolean disposeManaged)
    {
        // The disposed flag makes repeated calls do nothing; with disposeManaged false, only the
        // flag is set.
        if (!disposed)
        {
            if (disposeManaged)
            {
                if (ownsGraphics)
                {
                    graphics.dispose();
                }

                if (ownsAnchor)
                {
                    anchor.dispose();
                }
            }

            disposed = true;
        }
    }

    abstract Rect getRenderBounds();

    abstract void setRenderBounds(Rect value);

    @Override
    public void dispose()
    {
        // The clip is restored before release runs, while the canvas has not yet been disposed.
        restoreClip();
        release(true);
        ResourceTracker.unregister(this);
    }
}
