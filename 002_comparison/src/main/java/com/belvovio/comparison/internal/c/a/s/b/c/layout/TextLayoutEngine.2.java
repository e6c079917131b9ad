/*
 * Measures the width and height of text for a Graphics2D-backed renderer, and keeps the clip and
 * transform state that drawing calls rely on. measureString and measureWrapped both route into
 * measureLayout. That method picks fallback fonts, recurses for sub-half-point or vertical style-2
 * text, lays the text out through LayoutRun segments and then applies overhang, italic, unit and
 * DPI corrections. The public clip methods build a fresh Area and pass it to combineClip, which
 * merges it into clipState's to-path and then reapplies it to the Graphics2D through syncClip.
 * clipState must be set before any clip method runs, because none of them check it for null.
 */
package com.belvovio.comparison.internal.c.a.s.b.c.layout;

import com.belvovio.comparison.internal.imaging.api.shared.base.compat.awt.units.ColorConverter;
import com.belvovio.comparison.internal.imaging.api.shared.base.compat.awt.units.geom.ShapeUtils;
import com.belvovio.comparison.internal.imaging.api.shared.base.drawing.ArgumentValueException;
import com.belvovio.comparison.internal.imaging.api.shared.base.drawing.NullArgumentException;
import com.belvovio.comparison.internal.imaging.api.shared.base.drawing.layout.geometry.ClipRestorer;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.imaging.api.shared.base.drawing.layout.text.LayoutRun;
import com.belvovio.comparison.internal.imaging.api.shared.base.drawing.layout.text.LayoutSegment;
import com.belvovio.comparison.internal.imaging.api.shared.base.util.Holder;

import java.awt.AlphaComposite;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.NoninvertibleTransformException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

class TextLayoutEngine extends BaseRenderer {
    private int marginLeft = 4;

    private int currentIndex;

    /**
     * Cleared, and recreated if null, every time setClipState records a new source area.
     */
    private java.util.Stack<TextLayoutEngine.GraphicsState> stateStack = new java.util.Stack<TextLayoutEngine.GraphicsState>();

    /**
     * Holds a from-path, which is the last recorded source area, and a to-path, which is the
     * accumulated clip in device space; saveState and restoreState copy it as a whole.
     */
    private TextLayoutEngine.GraphicsState clipState;

    /**
     * Base clip in device space that syncClip restores before each new clip is applied, unless
     * caret is set.
     */
    Rectangle bounds;

    /**
     * When non-null, syncClip hands clip restoration to this object instead of using bounds.
     */
    private ClipRestorer caret = null;

    @Override
    public SizeF measureString(String string, StyledFont font, FloatPoint origin, Bounds layout) {
        return measureBounded(string, font, layout, Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY, null);
    }

    @Override
    public SizeF measureWrapped(String string, StyledFont font, int width,
                                Bounds layout) {
        return measureLayout(string, font, layout, width, TextLayoutEngine.unlimited, null, false, true, true);
    }

    /**
     * Sentinel size; a width or height at or above it counts as unbounded when measureLayout picks
     * scale factors.
     */
    static int unlimited = 999999;

    /**
     * Walks back from the end while the characters are space, tab, CR or LF, leaving i at the
     * start of that run; for "ab \n" it stops at 'b' with i=2 and returns "ab". An all-whitespace
     * string gives "", and null or empty input is returned as is.
     */
    private static String trimTrailingSpace(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        int length = str.length();
        int i = length;
        while (length-- > 0) {
            if (str.charAt(length) != ' ' && str.charAt(length) != '\t'
                    && str.charAt(length) != '\r' && str.charAt(length) != '\n') {
                break;
            }
            i = length;
        }

        return str.substring(0, i);
    }

    /**
     * Unwrapped measurement with Indic handling enabled; lines, if given, must hold at least two
     * ints.
     */
    private SizeF measureBounded(String string, StyledFont font, Bounds layout,
                                 float width, float height, int[] lines) {
        return measureLayout(string, font, layout, width, height, lines, false, false, true);
    }

    /**
     * Returns the text extent and fills lines[0] with the segment count and lines[1] with
     * LayoutRun's line count; the recursive calls pass the same lines array, so the counts come
     * from the innermost measurement.
     */
    private SizeF measureLayout(String string, StyledFont font, Bounds layout, float width, float height, int[] lines, boolean rotateForWrap, boolean wrapped, boolean skipIndic) {
        // The saved antialiasing value is restored in the finally block, so the hint reset below
        // is undone on every return path, including the recursive ones.
        int savedAA = getTextAntialiasing();
        String original = string;
        boolean substituted = false;
        String origFamily = "";
        boolean vertical = layout != null && layout.isVertical();
        // True when antialiasing started at 0; this later selects the lighter trailing-space trim
        // and allows the final FontFamily position adjustment.
        boolean aaSaved = savedAA == 0;
        try {
            if (savedAA == 0) {
                resetRenderingHints();
            }
            // if line counting, reset to zero
            if (lines != null) {
                lines[0] = 0;
                lines[1] = 0;
            }
            // handle null or empty
            if (string == null || string.isEmpty()) {
                // Returns a copy so the caller can change the size without touching the shared
                // EMPTY constant.
                return SizeF.EMPTY.copy();
            }
            if (font != null) {
                origFamily = font.getName2();
                // An integer size of 0 with a positive float size means the font is smaller than
                // half a point; measuring is done at a larger size and scaled back. For example,
                // fSize 0.25 gives scaleFactor 16, so width, height and the font grow 16 times and
                // the result is divided by 16.
                if (font.getFont().getSize() == 0
                        && font.getFont().getSize2D() > 0) {
                    float fSize = font.getFont().getSize2D();
                    float scaleFactor = fSize >= 1 ? 4 : 4 / fSize;
                    StyledFont bigFont;
                    // A font with units 1 is rebuilt with units 2; any other units are kept.
                    if (font.getUnits() == 1)
                        bigFont = new StyledFont(font.getFamily2(),
                                font.getSize() * scaleFactor, font.getStyle(), 2, font.getMode(), font.isHinted());
                    else
                        bigFont = new StyledFont(font.getFamily2(), font.getSize()
                                * scaleFactor, font.getStyle(), font.getUnits(), font.getMode(), font.isHinted());

                    SizeF result = measureLayout(string, bigFont, layout,
                            width * scaleFactor, height * scaleFactor, lines, rotateForWrap,
                            wrapped, skipIndic);
                    return new SizeF(result.getWidth() / scaleFactor, result.getHeight() / scaleFactor);
                }

                // Fallback fonts, symbol mapping and italic adjustment apply only to unwrapped
                // measurement.
                if (!wrapped) {
                    // get fallback font
                    string = FontFamily.replaceEllipsis(font, string);
                    StyledFont fallback = FontFamily.findFallbackFont(
                            font, string);
                    String fallName = fallback.getName2();
                    font = this.substituteFont(fallback);
                    // If substituteFont returned a different family than the fallback, the
                    // fallback chain is searched again from that new font.
                    boolean fallbackChanged = !fallName.equalsIgnoreCase(font.getName2());
                    if (fallbackChanged)
                        // since font has changed, go find fallback chain for
                        // that
                        font = FontFamily.findFallbackFontFrom(font,
                                string, 1);
                    String cleaned = stripCombiningMarks(stripNulls(string));
                    String newString = FontFamily.mapSymbolCharacters(
                            font.getName2(), cleaned);
                    // Stays true only when the font was not swapped and the direction is 0 or
                    // there is no layout; it gates FontFamily.adjustPosition at the end.
                    substituted = !fallbackChanged;
                    substituted &= layout == null
                            || (layout != null && layout.getDirection() == 0);
                    string = adjustItalic(font.getName2(), newString, layout);

                    Holder<SizeF> indicBox = new Holder<SizeF>(null);
                    // When applyIndicMetrics handles the string it fills indicBox and returns
                    // true, and that size is returned as is.
                    if (skipIndic && applyIndicMetrics(string, font, layout, width, height, lines, rotateForWrap, wrapped, skipIndic, indicBox)) {
                        return indicBox.value;
                    }
                }
            }

            // vertical text in style 2: compare with the measurement in style 0
            if (!rotateForWrap && layout != null && layout.isVertical() && font.getStyle() == 2) {
                StyledFont uprightFont = new StyledFont(font, 0);
                if (!layout.isTrimmed())
                    string = trimTrailingSpace(string);

                SizeF size1 = measureLayout(string, font, layout, width,
                        height, lines, true, wrapped, true);
                SizeF size2 = measureLayout(string, uprightFont, layout,
                        width, height, lines, true, wrapped, true);
                if (!layout.isReversed()) {
                    if (size2.getWidth() > size1.getWidth() + 1) {
                        size1.setWidth(size1.getWidth() - font.getSize() / 4);
                        return size1;
                    } else if ("Calibri".equalsIgnoreCase(font.getName2())){
                        return new SizeF(size1.getWidth() - font.getSize() / 5, size1.getHeight());
                    }else {
                        return size2;
                    }
                } else {
                    if (size2.getHeight() > size1.getHeight() + 1) {
                        size1.setHeight(size1.getHeight()
                                - font.getFont().getSize2D() / 4);
                        return size1;
                    } else {
                        return size2;
                    }
                }
            }

            // handle null or empty string
            if (string == null || string.isEmpty())
                return SizeF.EMPTY.copy();

            SizeF finalSize;

            // Tab-stop text skips LayoutRun; layoutWords is called from position 0 and returns the
            // next start position until it returns a negative one, after which the line bounds are
            // measured, with axes swapped when reversed.
            if (hasTabStops(string, layout)) {
                List<TextLine> formattedLines = new ArrayList<TextLine>();
                // setup rect to wrap
                Rect rectToWrap = new Rect(0, 0, width, height);
                for (int tabwpos = 0; tabwpos >= 0; ) {
                    tabwpos = layoutWords(string, formattedLines, tabwpos,
                            font, rectToWrap, layout);
                }

                rectToWrap = computeLayoutBounds(formattedLines, width, height);
                finalSize = layout.isReversed() ? new SizeF(rectToWrap.getHeight(),
                        rectToWrap.getWidth()) : new SizeF(
                        rectToWrap.getWidth(), rectToWrap.getHeight());
                return finalSize;
            }

            // A non-positive width counts as unbounded; the empty-layout branch and the final
            // clamp compare against this value.
            if (width <= 0)
                width = Integer.MAX_VALUE;

            // Bold italic is measured with the 2 bit cleared from its style.
            if (font != null && font.isItalic2() && font.isBold2())
                font = new StyledFont(font, font.getStyle() & ~2);

            SizeF sf = new SizeF(1, 1);
            // Each bounded axis is scaled by the reciprocal of ColorConverter.computeScale when
            // the font units differ from getFontSize(); unbounded axes and wrapped text keep a
            // factor of 1.
            if (!wrapped && font != null && font.getUnits() != getFontSize()) {
                sf = new SizeF((width >= unlimited) ? 1f : 1f / ColorConverter.computeScale(1f, ColorConverter.getSourceDpi(), getAscent()), (height >= unlimited) ? 1f : 1f / ColorConverter.computeScale(1f, ColorConverter.getTargetDpi(), getDescent()));
            }

            // Scale size to renderer units then layout

            LayoutRun layout1 = new LayoutRun(this, string, font, getGraphics2().getFontRenderContext(), layout, width * sf.getWidth(), height * sf.getHeight(), wrapped ? 0 : 1);

            // lay out text and capture right edge and bottom
            float right = 0f;
            int lineCount = 0;

            LayoutSegment seg;
            char lastChar = '\0';
            // Each segment counts as one line; right keeps the widest segment's width and lastChar
            // that segment's final character, which is later used for the overhang correction.
            for (seg = layout1.nextSegment(); seg != null; seg = layout1
                    .nextSegment()) {
                ++lineCount;
                float newRight = seg.getWidth();
                if (newRight > right) {
                    right = newRight;
                    lastChar = seg.getText().charAt(
                            seg.getText().length() - 1);
                }
            }

            // Width before any correction, used by the bold italic formula below.
            float preMeasuredW = right;

            // For vertical text, overhang is removed. With antialiasing 3, lastChar's overhang is
            // added back; otherwise unbounded multi-character text wider than 0.77 of the widest
            // glyph gains .45*cw/(cw+2.5*size). For example, cw 20 and size 10 add 9/45 = 0.2.
            if (layout != null && layout.isVertical()) {
                right = right
                        - LayoutRun.measureOverhang(layout,
                        getGraphics2().getFontRenderContext(), font, right);

                if (getTextAntialiasing() == 3) {
                    right = right
                            + LayoutRun.measureOverhangChar(layout,
                            lastChar, getGraphics2().getFontRenderContext(),
                            font, right);
                } else if (!wrapped && width >= unlimited
                        && !font.isItalic2() && font.getStyle() != 2 && !rotateForWrap) {
                    float charWidth = (float) StyledFont.toAwtFont(
                            font).getMaxCharBounds(getGraphics2().getFontRenderContext()).getWidth();
                    if (string.length() > 1 && right > charWidth * .77f)
                        right = (float) (right + .45 * charWidth
                                / (charWidth + 2.5 * font.getSize()));
                }
            } else {
                // Horizontal text: when antialiasing did not start at 0, the full overhang is
                // removed and lastChar's overhang is added back.
                if (aaSaved == false) {
                    right = right
                            - LayoutRun.measureOverhang(layout == null ? new Bounds() : layout,
                            getGraphics2().getFontRenderContext(), font, right);
                    right += LayoutRun.measureOverhangChar(layout == null ? new Bounds() : layout,
                            lastChar, getGraphics2().getFontRenderContext(),
                            font, right);
                } else {
                    // remove extra whitespace at end
                    right = right
                            - LayoutRun.measureOverhang(layout == null ? new Bounds() : layout,
                            getGraphics2().getFontRenderContext(), font, right) / 3;
                    if (aaSaved != false && isMonospace(this, font) == false) {
                        final float factorA = (float) 1.5, factorB = (float) -.83;
                        float whiteSpaceWidth = averageCharWidth(font, "13 ".toCharArray());
                        float size = font.getSize();

                        if ((whiteSpaceWidth * factorA + size * factorB) > 0)
                            right -= (float) (whiteSpaceWidth * factorA + size
                                    * factorB);
                    }
                }
            }

            // deriveFont(0) takes the int style overload, so this checks the italic angle of the
            // plain style. tanOfItalic scales the tangent by the float size and is subtracted from
            // the width.
            if (font.getFont().deriveFont(0).getItalicAngle() != 0) {
                double tanOfItalic = font.getFont().getSize2D()
                        * Math.tan(font.getFont().getItalicAngle());
                right = (float) (right - tanOfItalic);

                // Bold italic width is recomputed. Vertical text uses the plain string width plus
                // tan*len/9. Horizontal text uses preMeasuredW minus tan*5/3 plus tan*len/5; tan 2
                // and 10 characters subtract 3.33+4 = 7.33.
                if (font.isBold2()) {
                    float r = preMeasuredW;

                    double w = font.getFont().deriveFont(0).getStringBounds(
                            string, getGraphics2().getFontRenderContext())
                            .getWidth();

                    if (layout != null && layout.isVertical()) {
                        right = (float) (w
                                + ((tanOfItalic * string.length()) / 9.0));
                    } else {
                        double angleAdjustment = tanOfItalic * 5.0 / 3.0;
                        right = r - (float)(angleAdjustment + (tanOfItalic * string.length()) / 5.0);
                    }
                }
            }

            // No segments: height is size + descent + leading, and width is derived from it. Size
            // 10, descent 2 and leading 0 give height 12 and width 12*0.463*1.028 + 4.63 ≈ 10.34.
            // Axes swap when reversed, and a bounded width replaces the computed width.
            if (lineCount == 0) {
                SizeF textSize = new SizeF(0, 0);

                LineMetrics lm = font.getFont().getLineMetrics(string, getGraphics2().getFontRenderContext());

                // set text size equal to line width and line spacing
                textSize.setHeight(font.getSize()
                        + lm.getDescent() + lm.getLeading());
                textSize.setWidth(textSize.getHeight() * 0.463f * 1.028f + 0.463f * font.getSize());

                if (layout != null && layout.isReversed()) {
                    float swapWidth = textSize.getWidth();
                    textSize.setWidth(textSize.getHeight());
                    textSize.setHeight(swapWidth);
                }

                // If unwrapped force width to equal wrap setting
                if (width < Integer.MAX_VALUE) {
                    return new SizeF(width, textSize.getHeight());
                } else {
                    return textSize;
                }
            }

            // Height comes from the whole run; for reversed layouts it swaps with the width.
            float adjustedLineHeight = layout1.getTotalHeight();

            if (layout != null && layout.isReversed()) {
                float temp = adjustedLineHeight;
                adjustedLineHeight = right;
                right = temp;
            }

            // Vertical Calibri height is stretched by 1.22.
            if (layout != null && font != null && layout.isVertical() && font.getName2().equalsIgnoreCase("Calibri")) {
                adjustedLineHeight *= 1.22f;
            } else if (layout != null && font != null && layout.isVertical() && !wrapped) {
            }

            if (lines != null) {
                lines[0] = lineCount;
                lines[1] = layout1.getLineCount();
            }

            // restore DPI before returning...
            if (!wrapped) {
                float dpiSource = ColorConverter.getSourceDpi();
                float dpiTarget = ColorConverter.getTargetDpi();

                SizeF size = new SizeF(adjustForUnits(right, font), adjustForUnits(adjustedLineHeight, font));
                size = ColorConverter.scaleSize(size, dpiSource, dpiTarget, getAscent(), getDescent());
                right = size.getWidth();
                adjustedLineHeight = size.getHeight();
            }
            // force width to equal wrap setting
            if (layout == null || !layout.isWrapped()) {
                if (right > width)
                    right = width;
                if (adjustedLineHeight > height)
                    adjustedLineHeight = height;
            }

            finalSize = new SizeF(right, adjustedLineHeight);

            // Calibri spacing is always applied; the position adjustment follows only when spacing
            // left the size unchanged, the text is horizontal, antialiasing started at 0 and no
            // font swap happened.
            if (!substituted) {
                return adjustCalibriSpacing(finalSize, font, string, original, layout);
            }

            SizeF result = adjustCalibriSpacing(finalSize, font, string, original, layout);

            if (!vertical && finalSize.equals(result) && aaSaved) {
                result = FontFamily.adjustPosition(font, origFamily, original, result);
            }
            return result;
        } finally {
            setTextAntialiasing(savedAA);
        }
    }

    /**
     * Mean advance of the given characters in the AWT form of the font; an empty array divides 0
     * by 0 and yields NaN.
     */
    private float averageCharWidth(StyledFont font, char[] letters) {
        FontMetrics fontMetrics = getGraphicsOf(this).getFontMetrics(
                StyledFont.toAwtFont(font));

        float total = 0;
        for (char c : letters) {
            total += fontMetrics.charWidth(c);
        }
        return total / letters.length;
    }

    /**
     * Returns length unchanged when the renderer setting is 1 or 2 or the font units are 2 or 0;
     * otherwise it converts from unit 2 to the renderer setting.
     */
    private float adjustForUnits(float length, StyledFont font) {
        int source = getFontSize();
        int target = font.getUnits();
        if (source == 2 || source == 1
                || target == 2 || target == 0)
            return length;
        return ColorConverter.convertUnits(2, source,
                length);
    }

    @Override
    public void appendTransform(Matrix matrix) {
        this.appendTransform(matrix, 0);
    }

    @Override
    public void appendTransform(Matrix matrix, int order) {
        if (matrix == null)
            throw new NullArgumentException(
                    "Value of 'matrix' cannot be null");
        if (!matrix.isInvertible())
            throw new ArgumentValueException("Value of 'matrix' is invalid");
        applyTransform(matrix.getTransform(), order);
    }

    @Override
    public void applyClip() {
        clipState.getToPath().normalize();
        resetClip(clipState.getToPath().copy());
        syncClip();
        getGraphics2().clip(clipState.getToPath());
    }

    @Override
    public void resetTransform() {
        getCurrentTransform().setIdentity();
    }

    @Override
    public void rotate(float angle) {
        rotate(angle, 0);
    }

    @Override
    public void rotate(float angle, int order) {
        applyTransform(AffineTransform.getRotateInstance(Math.toRadians(angle)),
                order);
    }

    @Override
    public void scale(float sx, float sy) {
        scale(sx, sy, 0);
    }

    @Override
    public void scale(float sx, float sy, int order) {
        // A zero factor would collapse an axis and leave a transform that cannot be inverted.
        if (sx == 0 || sy == 0)
            throw new ArgumentValueException("Value of 'sx' or 'sy' is invalid");
        applyTransform(AffineTransform.getScaleInstance(sx, sy), order);
    }

    @Override
    public void clipRect(Rect rect) {
        this.clipRect(rect.toRect(), 0);
    }

    @Override
    public void clipRegion(ClipArea region) {
        this.clipRegion(region, 0);
    }

    @Override
    public void clipRect(Rect rect, int combineMode) {
        this.clipRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), combineMode);
    }

    @Override
    public void clipRegion(ClipArea region, int combineMode) {
        if (region == null)
            throw new NullArgumentException("region");

        this.combineClip((java.awt.geom.Area) region.getArea().clone(), combineMode, true);
    }

    @Override
    public void clipPath(Path2 path, int combineMode) {
        if (path == null)
            throw new NullArgumentException("path");

        this.combineClip(new java.awt.geom.Area(ShapeUtils.toShape(path.getPath())), combineMode, true);
    }

    @Override
    public ClipArea getClipRegion() {
        return clipState.getToPath().copy();
    }

    @Override
    public void setClipRegion(ClipArea region) {
        clipState.getToPath().getArea().reset();
        clipState.getToPath().getArea().add(region.getArea());
        this.resetClip(clipState.getToPath().copy());
    }

    void clipRect(float x, float y, float width, float height, int combineMode) {
        this.combineClip(new java.awt.geom.Area(new java.awt.geom.Rectangle2D.Float(x, y, width, height)), combineMode, true);
    }

    /**
     * Returns its argument unchanged.
     */
    private AffineTransform identityTransform(AffineTransform transform) {
        return transform;
    }

    /**
     * Transforms areaToUse in place by buildTransform, so callers pass a fresh Area.
     * countForGlobal records the untransformed area and the fill, font size and miter state first;
     * the NoSave variants skip that. Modes are 0 replace, 1 intersect, 2 union, 3 xor, 4 existing
     * minus new, and 5 new minus existing; any other mode throws.
     */
    private void combineClip(Area areaToUse, int operation, boolean countForGlobal) {
        AffineTransform transform = buildTransform();
        if (countForGlobal) {
            this.setClipState(areaToUse);
            clipState.setState(getFillStyle(), getFontSize(), getMiterLimit());
        }
        if (!transform.isIdentity()) {
            areaToUse.transform(identityTransform(transform));
        }
        if (operation == 0) {
            clipState.getToPath().getArea().reset();
            clipState.getToPath().getArea().add(areaToUse);
        } else {
            java.awt.geom.Area previous = clipState.getToPath().getArea();
            switch (operation) {
                case 1:
                    previous.intersect(areaToUse);
                    break;
                case 2:
                    previous.add(areaToUse);
                    break;
                case 3:
                    previous.exclusiveOr(areaToUse);
                    break;
                case 4:
                    previous.subtract(areaToUse);
                    break;
                case 5:
                    // The backup is required because previous is cleared before the subtraction.
                    // Previous [0,10] with new [5,15] leaves [10,15].
                    Area backup = new Area();
                    backup.add(previous);
                    previous.reset();
                    previous.add(areaToUse);
                    previous.subtract(backup);
                    break;
                default:
                    throw new ArgumentValueException();
            }
        }
        // Resets to the base clip first, because Graphics2D.clip only intersects with whatever
        // clip is already there.
        this.syncClip();
        getGraphics2().clip(clipState.getToPath());
    }

    @Override
    public void clipShape(Shape clipArea) {
        getGraphics2().clip(clipArea);
    }

    /**
     * setClip takes user-space coordinates, so the device-space bounds are mapped through the
     * inverse Graphics2D transform to land on the same pixels; if the transform cannot be
     * inverted, bounds are used as given.
     */
    private void syncClip() {
        if (caret == null) {
            // set the clip to the bounds, mapped back through the current transform
            AffineTransform g2Transform = getGraphics2().getTransform();

            if (!g2Transform.isIdentity()) {
                Shape transformedShape;
                try {
                    transformedShape = g2Transform.createInverse()
                            .createTransformedShape(bounds);
                } catch (NoninvertibleTransformException e) {
                    // just set clip as though we're not transformed
                    getGraphics2().setClip(bounds);
                    return;
                }

                getGraphics2().setClip(transformedShape);
            } else {
                getGraphics2().setClip(bounds);
            }
        } else {
            caret.restoreClip(this);
        }
    }

    @Override
    public void translate(float x, float y) {
        translate(x, y, 0);
    }

    @Override
    public void translate(float x, float y, int order) {
        this.applyTransform(AffineTransform.getTranslateInstance(x, y), order);
    }

    private void resetClip(ClipArea clipArea) {
        this.setClipState((Area) clipArea.getArea().clone());
    }

    /**
     * Clears the saved-state stack and replaces the from-path with a copy of the area's contents.
     */
    private void setClipState(Area area) {
        if (stateStack == null)
            stateStack = new Stack<TextLayoutEngine.GraphicsState>();
        stateStack.removeAllElements();

        clipState.getFromPath().getArea().reset();
        clipState.getFromPath().getArea().add(area);
    }

    /**
     * Replaces the clip without recording the from-path or clipState values.
     */
    private void clipToRegionNoSave(ClipArea region) {
        this.combineClip((Area) region.getArea().clone(), 0, false);
    }

    private void clipToPathNoSave(Path2 path) {
        this.combineClip(new Area(ShapeUtils.toShape(path.getPath())), 0, false);
    }

    /**
     * Both directions copy, so a saved state never aliases the live clipState.
     */
    private TextLayoutEngine.GraphicsState saveState() {
        return clipState.copy();
    }

    private void restoreState(TextLayoutEngine.GraphicsState state) {
        clipState = state.copy();
    }

    @Override
    public ClipArea getClip() {
        if (clipState.getToPath().isEmptyFor(this))
            return ClipArea.EMPTY.copy();
        else {
            return this.copyClipArea();
        }
    }

    private ClipArea copyClipArea() {
        // Works on a copy so the stored to-path stays in device space.
        ClipArea copiedClip = clipState.getToPath().copy();
        java.awt.geom.Area copiedArea = copiedClip.getArea();
        copiedClip.setArea(new Area(this.transformClipShape(copiedArea)));
        return copiedClip;
    }

    @Override
    public Rect getClipBounds() {
        Shape rawShape = clipState.getToPath().getArea();

        if (rawShape == null)
            rawShape = ClipArea.EMPTY.getArea();

        return new Rect(transformClipShape(
                rawShape.getBounds2D()).getBounds2D());
    }

    /**
     * Maps a device-space shape back through the inverted transform. When clipState's index
     * differs from getFontSize(), a DPI-over-ascent/descent scale is added; the direction of that
     * scale depends on isUnitScaled. With an identity transform the same shape object is returned.
     */
    private Shape transformClipShape(Shape rawShape) {
        AffineTransform transform = buildTransform();

        if (!transform.isIdentity()) {
            Matrix matrix = Matrix.wrap(transform);
            matrix.invert();

            if (clipState.getIndex() != getFontSize()
                    && !ColorConverter.isUnitScaled(getFontSize())) {
                matrix.scale(ColorConverter.getSourceDpi() / getAscent(), ColorConverter.getTargetDpi() / getDescent());
            } else if (clipState.getIndex() != getFontSize()
                    && ColorConverter.isUnitScaled(getFontSize())) {
                matrix.scale(getAscent() / ColorConverter.getSourceDpi(), getDescent() / ColorConverter.getTargetDpi());
            }

            Path2 path = Path2.fromShape(rawShape);
            path.append(matrix);
            matrix = null;
            return Path2.toShape(path);
        } else
            return rawShape;
    }

    @Override
    public int getCompositeMode() {
        // Compares by reference, so only the shared SrcOver instance gives 0; any other composite,
        // even source-over with an alpha, gives 1.
        return getGraphics2().getComposite() == AlphaComposite.SrcOver ? 0 : 1;
    }

    /**
     * Positioned text piece; setPosition is the only shown code that sets positioned.
     */
    class TextSegment {
        float x = 0f;
        float y = 0f;
        float segmentWidth = 0f;
        float segmentHeight = 0f;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        public void setPosition(float ax, float ay) {
            x = ax;
            y = ay;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + segmentWidth + ", "
                    + segmentHeight + "), " + "pos=" + position + ", text=["
                    + text + "]" + ", tabbed=" + tabbed;
        }
    }

    /**
     * Line of segments with per-tab widths; toString prints the width and the indexed tab widths
     * but not the segments.
     */
    class TextLine {
        java.util.List<TextSegment> segments = new ArrayList<TextSegment>();
        java.util.List<Float> tabWidths = new ArrayList<Float>();
        TextSegment lastSegment = null;
        float width = 0f;

        @Override
        public String toString() {
            String result = "line: width=" + width + " " + "tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++) {
                result += i + "-" + tabWidths.get(i) + " ";
            }
            return result;
        }
    }

}
