/*
 * Implements a drawing context over a Java2D Graphics2D obtained from getGraphics2: it measures
 * text, composes transforms, keeps clip regions, and maps integer mode codes to and from AWT
 * rendering hints. measureString normalizes the text and font and may answer from a cached
 * overload or from a two-pass style-2 fallback. Otherwise it sends the text either through
 * tab-stop layout or through a TextWrapper, then adjusts the widest line width with several
 * empirical corrections, converts it to device DPI and clamps it. Clipping keeps two states in
 * clipState: applyClip maps each new area through the page transform built from the current
 * transform, page unit and page scale, merges it into the secondary state, and then rebuilds the
 * Graphics2D clip from it. getTransformedClipPath reverses that mapping when the clip is read
 * back.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.shared.porting.runtime.interop.bridge.conversion.UnitConverter;
import com.belvovio.comparison.internal.shared.porting.runtime.interop.bridge.conversion.shapes.ObjectGraph;
import com.belvovio.comparison.internal.shared.porting.runtime.util.Ref;
import com.belvovio.comparison.internal.shared.porting.runtime.system.geometry.drawing2d.ClipListener;
import com.belvovio.comparison.internal.shared.porting.runtime.system.geometry.drawing2d.Matrix;
import com.belvovio.comparison.internal.drawing.arrows.Path;
import com.belvovio.comparison.internal.font.TextLine;
import com.belvovio.comparison.internal.font.TextWrapper;

import java.awt.AlphaComposite;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

class GraphicsContext extends DocumentStyles {
    /**
     * Holds the render flags; getRenderFlags and setRenderFlags read and write it with no
     * validation.
     */
    private int pageUnit2 = 0;
    /**
     * Cached interpolation code, starting at 3; getInterpolationMode keeps it only while it agrees
     * with the Graphics2D interpolation hint and overwrites it otherwise.
     */
    private Integer interpolationMode = 3;

    /**
     * Last code accepted by setCompositingQuality, or -1 after an unrecognized code.
     */
    private Integer compositingQuality = 0;

    /**
     * When non-null, its horizontal and vertical resolutions are the DPI values used for measuring
     * and clip rescaling; otherwise the default DPI is used.
     */
    Image deviceInfo;

    /**
     * Starts at 1; setPageUnit rejects 0, so it is never 0.
     */
    private int pageUnit = 1;
    private float pageScale = 1;
    /**
     * The primary state receives the untransformed area from setClipArea. The secondary state
     * holds the combined clip in page-transformed space and is what gets applied to the graphics.
     */
    private RenderState clipState;
    /**
     * Rectangle that updateClip restores as the Graphics2D clip when no clipListener is set,
     * before the secondary clip is intersected again.
     */
    Rectangle bounds;
    /**
     * Never null, because setPageOffset rejects null.
     */
    private IntPoint pageOffset = new IntPoint(0, 0);

    /**
     * When non-null, updateClip lets it restore the base clip instead of using bounds.
     */
    private ClipListener clipListener = null;

    /**
     * measureString treats a width or height limit at or above this as unbounded: that axis skips
     * DPI rescaling, and some width corrections are only enabled when the width is unbounded.
     */
    static int MAX_DIMENSION = 999999;

    /**
     * Collects the segments of one laid-out line with its tab widths; toString gives for example
     * "line: width=10.0 tabs widthes: 0-4.0 1-6.0 ".
     */
    class Line {
        List<TextSegment> segments = new ArrayList();
        List<Float> tabWidths = new ArrayList();
        TextSegment lastSegment = null;
        float width = 0;


        @Override
        public String toString() {
            String result = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); ++i) {
                result += i + "-" + tabWidths.get(i) + " ";
            }
            return result;
        }
    }

    /**
     * One run of text with its rectangle, position and tab flag; positioned becomes true only
     * through setPosition.
     */
    class TextSegment {
        float x = 0;
        float y = 0;
        float width = 0;
        float height = 0;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + width + ", " + height + "), pos=" + position + ", text=[" + text + "], tabbed=" + tabbed;
        }
    }

    /**
     * Returns the size of text laid out within maxWidth by maxHeight. charactersFitted, if given,
     * must hold at least two slots and receives the line count and the wrapper's paragraph offset.
     * The text rendering hint is saved here and restored in finally, so the temporary reset below
     * never outlives the call.
     */
    private FloatSize measureString(String text, Font requestedFont, TextFormat format, float maxWidth, float maxHeight, int[] charactersFitted, boolean noBoldFallback, boolean forMetro, boolean useCacheForBoldFallback) {
        int prevTextRenderingHint = getTextRenderingHint();
        try {
            // A hint of 0 is replaced for the duration of the measurement; finally puts the 0
            // back.
            if (prevTextRenderingHint == 0) {
                resetTextRenderingHint();
            }

            // Zeroed first so that early returns such as empty text or a cache hit do not leave
            // stale counts from an earlier call.
            if (charactersFitted != null) {
                charactersFitted[0] = 0;
                charactersFitted[1] = 0;
            }

            // A copy is returned so that a caller that mutates the result cannot change the shared
            // Empty instance.
            if (text == null || text.isEmpty())
                return FloatSize.Empty.copy();

            // Normalization runs only with a font and outside forMetro. The font is resolved
            // against the text and substituted first, so the later text fixes use the substituted
            // font's name.
            if (requestedFont != null && !forMetro) {
                requestedFont = substituteFont(StyleNode.resolveFont(requestedFont, text));

                text = stripNulChars(text);

                text = collapseDoubledDiacritics(text);
                text = shiftToPrivateUse(requestedFont.getName(), text);
                text = fixCalibriTrailingSpace(requestedFont.getName(), text);

                // The ten-argument overload reports a hit by returning true and writing the size
                // into tmp; it is only consulted when useCacheForBoldFallback is set.
                Ref<FloatSize> tmp = new Ref<>(null);
                if (useCacheForBoldFallback && measureString(text, requestedFont, format, maxWidth, maxHeight, charactersFitted, noBoldFallback, forMetro, useCacheForBoldFallback, tmp)) {
                    return tmp.value;
                }
            }

            // For style 2, both the requested font and a style-0 copy are measured, with
            // noBoldFallback set to true so the recursion does not re-enter this branch. Example,
            // horizontal at size 12: plain 50 and styled 40 gives 50 > 41, so the result is 40 - 3
            // = 37; plain 41 is not above 41, so the plain size is returned.
            if (!noBoldFallback && format != null && format.isTypographic() && requestedFont.getStyle() == 2) {
                Font baseFont = new Font(requestedFont, 0);
                // Trimming happens before both measurements, so they compare the same string.
                if (!format.measuresTrailingSpaces()) {
                    text = trimTrailingWhitespace(text);
                }

                FloatSize boldSize = measureString(text, requestedFont, format, maxWidth, maxHeight, charactersFitted, true, forMetro, true);
                FloatSize plainSize = measureString(text, baseFont, format, maxWidth, maxHeight, charactersFitted, true, forMetro, true);

                if (!format.isVertical()) {
                    if (plainSize.getWidth() > boldSize.getWidth() + 1) {
                        boldSize.setWidth(boldSize.getWidth() - requestedFont.getSize() / 4.0F);
                        return boldSize;
                    } else {
                        return plainSize;
                    }
                } else {
                    // The vertical case compares heights instead of widths and takes the quarter
                    // from the AWT font size.
                    if (plainSize.getHeight() > boldSize.getHeight() + 1) {
                        boldSize.setHeight(boldSize.getHeight() - requestedFont.toAwtFont().getSize() / 4.0F);
                        return boldSize;
                    } else {
                        return plainSize;
                    }
                }
            }

            // Checked again because trimming may have emptied the text.
            if (text == null || text.isEmpty())
                return FloatSize.Empty.copy();

            // Tab layout: layoutTextLine appends to lines and returns the next start index, or a
            // negative value once the text is used up. The gathered lines are then bounded, and
            // width and height are swapped for vertical formats.
            if (hasTabStops(text, format)) {
                List lines = new ArrayList();
                int start = 0;

                FloatRectangle rect = new FloatRectangle(0, 0, maxWidth, maxHeight);
                while (start >= 0) {
                    start = layoutTextLine(text, lines, start, requestedFont, rect, format);
                }
                rect = computeTextBounds(lines, maxWidth, maxHeight);
                return format.isVertical() ? new FloatSize(rect.getHeight(), rect.getWidth()) : new FloatSize(rect.getWidth(), rect.getHeight());
            }

            // A non-positive width limit means no limit. Integer.MAX_VALUE also makes the later
            // check at the no-lines branch fail and leaves clamping effectively off.
            if (maxWidth <= 0) {
                maxWidth = Integer.MAX_VALUE;
            }

            Font font;
            // For a font that is both italic and bold, bit 2 is cleared from the style, for
            // example 3 becomes 1. The italic slant is handled separately further down.
            if (requestedFont != null && requestedFont.getItalic() && requestedFont.getBold())
                font = new Font(requestedFont, requestedFont.getStyle() & ~2);
            else
                font = requestedFont;

            // Rescaling is only applied when the font unit differs from the page unit. Each axis
            // factor is 1 / scaleForDpi(1, baseDpi, deviceDpi), and an axis whose limit is at or
            // above MAX_DIMENSION keeps 1. The factors scale only the limits handed to the
            // wrapper.
            FloatSize pageScaleFactor = new FloatSize(1, 1);
            if (!forMetro && font != null && font.getUnit() != getPageUnit()) {
                pageScaleFactor = new FloatSize(maxWidth >= MAX_DIMENSION ? 1 : (1f / UnitConverter.scaleForDpi(1.0F, UnitConverter.getBaseDpiX(), getDpiX())),
                        maxHeight >= MAX_DIMENSION ? 1 : (1f / UnitConverter.scaleForDpi(1.0F, UnitConverter.getBaseDpiY(), getDpiY())));
            }
            TextWrapper wrapper = new TextWrapper(this,
                    text,
                    font,
                    getGraphics2().getFontRenderContext(),
                    format,
                    maxWidth * pageScaleFactor.getWidth(),
                    maxHeight * pageScaleFactor.getHeight(),
                    forMetro ? 0 : 1);

            TextLine line;
            float maxWidthOfLines = 0, x;
            int linesCount = 0;
            char symbol = 0;
            // Counts the lines and records the widest padded width together with the last
            // character of that line. That character is used below for glyph corrections. Only a
            // strictly wider line replaces the record, so among equal widths the first one wins.
            for (line = wrapper.nextLine(); line != null; line = wrapper.nextLine()) {
                ++linesCount;
                x = line.getPaddedWidth();
                if (x > maxWidthOfLines) {
                    String str = line.getText();
                    symbol = str.charAt(str.length() - 1);
                    maxWidthOfLines = x;
                }
            }

            // Keeps the uncorrected width for the bold italic formula below.
            float maxBoundsWidth = maxWidthOfLines;
            float y;
            // Typographic formats subtract the baseline value. Hint 3 then adds the measured last
            // glyph; otherwise a small extra is added, but only for an unbounded, non-metro,
            // non-italic, non-style-2 measurement without noBoldFallback.
            if (format != null && format.isTypographic()) {
                maxWidthOfLines -= TextWrapper.computeBaseline(format, getGraphics2().getFontRenderContext(), font, maxWidthOfLines);
                if (getTextRenderingHint() == 3) {
                    maxWidthOfLines += TextWrapper.measureGlyph(format, symbol, getGraphics2().getFontRenderContext(), font, maxWidthOfLines);
                } else if (!forMetro && maxWidth >= MAX_DIMENSION && !font.getItalic() && font.getStyle() != 2 && !noBoldFallback) {
                    float maxCharWidth = (float) Font.createAwtFont(font).getMaxCharBounds(getGraphics2().getFontRenderContext()).getWidth();
                    // Example: with a max char width of 10 and size 12, and more than one
                    // character with width above 7.7, the width grows by 10 * 0.45 / (10 + 30) =
                    // 0.1125.
                    if (text.length() > 1 && maxWidthOfLines > maxCharWidth * 0.77f) {
                        maxWidthOfLines += maxCharWidth * 0.45 / (maxCharWidth + font.getSize() * 2.5);
                    }
                }
            } else {
                // A missing format is replaced by a default TextFormat for these helper calls.
                // With a nonzero hint, the baseline is subtracted and the last glyph added, as in
                // the typographic hint-3 case.
                if (getTextRenderingHint() != 0) {
                    maxWidthOfLines -= TextWrapper.computeBaseline(format == null ? new TextFormat() : format, getGraphics2().getFontRenderContext(), font, maxWidthOfLines);
                    maxWidthOfLines += TextWrapper.measureGlyph(format == null ? new TextFormat() : format, symbol, getGraphics2().getFontRenderContext(), font, maxWidthOfLines);
                } else {
                    // With hint 0, only a third of the baseline value is subtracted.
                    y = (TextWrapper.computeBaseline(format == null ? new TextFormat() : format, getGraphics2().getFontRenderContext(), font, maxWidthOfLines)) / 3;
                    maxWidthOfLines -= y;

                    // For non-monospaced fonts, the average advance of '1', '3' and space, times
                    // 1.5 minus 0.83 times the size, is subtracted only when it is positive. At
                    // size 12, an average of 6 gives -0.96 and nothing changes; an average of 8
                    // gives 2.04, which is subtracted.
                    if (getTextRenderingHint() == 0 && !isMonospaced(this, font)) {
                        final float multiplier = 1.5f;
                        final float bias = -0.83f;

                        float symbolsAverageWidth = measureChars(font, "13 ".toCharArray());
                        float fontSize = font.getSize();

                        checkNonMonospacedFont:
                        {
                            float aMaxWidthOfLines = maxWidthOfLines;
                            float res = symbolsAverageWidth * multiplier + fontSize * bias;
                            if (res > 0)
                                aMaxWidthOfLines -= symbolsAverageWidth * multiplier + fontSize * bias;
                            maxWidthOfLines = aMaxWidthOfLines;
                        }
                    }
                }
            }

            // The angle is tested on a style-0 derivative, but the shift uses the actual font's
            // size and angle: size * tan(angle) is subtracted.
            float italicAngle = (float) font.toAwtFont().deriveFont(0).getItalicAngle();
            if (italicAngle != 0) {
                double angleShift = font.toAwtFont().getSize2D() * Math.tan(font.toAwtFont().getItalicAngle());
                maxWidthOfLines -= angleShift;
                // For bold italic the width is replaced outright. Typographic: plain string width
                // plus shift * length / 9. Otherwise: maxBoundsWidth minus (shift * 5/3 + shift *
                // length / 5). For example, shift 2, length 9 and bounds 100 give 100 - (3.33 +
                // 3.6) = 93.07.
                if (font.getBold()) {

                    double firstLineWidth = font.toAwtFont().deriveFont(0).getStringBounds(text, getGraphics2().getFontRenderContext()).getWidth();
                    if (format != null && format.isTypographic()) {
                        maxWidthOfLines = (float) (firstLineWidth + angleShift * text.length() / 9.0);
                    } else {
                        maxWidthOfLines = maxBoundsWidth - (float) (angleShift * 5.0 / 3.0 + angleShift * text.length() / 5.0);
                    }
                }

            }
            // The wrapper produced no lines, so a size is derived from the line metrics instead.
            if (linesCount == 0) {
                FloatSize s = new FloatSize(0, 0);

                LineMetrics lm = font.toAwtFont().getLineMetrics(text, getGraphics2().getFontRenderContext());
                s.setHeight(font.getSize() + lm.getDescent() + lm.getLeading());
                // Example: size 10, descent 2, leading 0 gives height 12 and width 12 * 0.463 *
                // 1.028 + 4.63 ≈ 10.34.
                s.setWidth(s.getHeight() * 0.463f * 1.028f + 0.463f * font.getSize());

                if (format != null && format.isVertical()) {
                    y = s.getWidth();
                    s.setWidth(s.getHeight());
                    s.setHeight(y);
                }

                // Any finite width limit replaces the derived width; after the earlier
                // substitution, this holds for every positive maxWidth.
                if (maxWidth < Integer.MAX_VALUE)
                    return new FloatSize(maxWidth, s.getHeight());
                return s;
            } else {
                // Height comes from the wrapper's accumulated y offset; vertical formats then swap
                // it with the width.
                y = wrapper.getYOffset();

                if (format != null && format.isVertical()) {
                    x = y;
                    y = maxWidthOfLines;
                    maxWidthOfLines = x;
                }

                // Typographic Calibri heights are stretched by 1.22; other fonts keep the
                // wrapper's height.
                if (format != null && font != null && format.isTypographic() && font.getName().equalsIgnoreCase("Calibri")) {
                    y *= 1.22f;
                } else if (format != null && font != null && format.isTypographic() && !forMetro) {
                }

                if (charactersFitted != null) {
                    charactersFitted[0] = linesCount;
                    charactersFitted[1] = wrapper.getParagraphOffset();
                }

                // Both dimensions pass through toPoints and are then converted from base DPI to
                // device DPI; forMetro results stay in wrapper units.
                if (!forMetro) {
                    FloatSize converted = UnitConverter.convertSize(new FloatSize(
                                    toPoints(maxWidthOfLines, font),
                                    toPoints(y, font)),
                            UnitConverter.getBaseDpiX(),
                            UnitConverter.getBaseDpiY(),
                            getDpiX(),
                            getDpiY()
                    );
                    maxWidthOfLines = converted.getWidth();
                    y = converted.getHeight();
                }

                // NoClip formats return the measured size even when it exceeds the limits;
                // otherwise each axis is clamped to its limit.
                if (format != null && format.isNoClip()) {
                } else {
                    if (maxWidthOfLines > maxWidth)
                        maxWidthOfLines = maxWidth;
                    if (y > maxHeight)
                        y = maxHeight;
                }

                return new FloatSize(maxWidthOfLines, y);
            }
        } finally {
            // Runs on every exit, including early returns and exceptions.
            setTextRenderingHint(prevTextRenderingHint);
        }
    }

    /**
     * Average AWT advance width of the given characters; an empty array gives 0/0, which is NaN in
     * float arithmetic.
     */
    private float measureChars(Font font, char[] chars) {
        FontMetrics fm = DocumentStyles.graphicsOf(this).getFontMetrics(Font.createAwtFont(font));
        float result = 0;
        for (char c : chars) {
            result += fm.charWidth(c);
        }
        return result / chars.length;
    }

    /**
     * Returns the measure unchanged when the page unit is 1 or 2 or the font unit is 2 or 0; in
     * every other case it converts from unit 2 to the page unit.
     */
    private float toPoints(float measure, Font font) {
        int pageUnit = getPageUnit();
        int fontUnit = font.getUnit();
        if (pageUnit == 2 || pageUnit == 1 ||
                fontUnit == 2 || fontUnit == 0)
            return measure;
        return UnitConverter.convertUnit(2, pageUnit, measure);
    }

    /**
     * Rejects a null or non-invertible matrix before anything is changed, then hands its
     * AffineTransform to applyTransformHint with the given order.
     */
    public void concatenate2(Matrix matrix, int order) {
        if (matrix == null) {
            throw new ArgumentNullException2("Value of 'matrix' cannot be null");
        }

        if (!matrix.isInvertible()) {
            throw new ArgumentException2("Value of 'matrix' is invalid");
        }

        applyTransformHint(matrix.toAffineTransform(), order);
    }

    /**
     * Resets the object returned by getMatrix in place rather than replacing it.
     */
    @Override
    public void resetTransform() {
        getMatrix().reset();
    }

    @Override
    public void rotateTransform(float angle) {
        // Uses order 0.
        rotateTransform(angle, 0);
    }

    /**
     * The angle is in degrees and converted to radians; the rotation is about the origin.
     */
    public void rotateTransform(float angle, int order) {
        applyTransformHint(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
    }

    /**
     * Returns a copy of the secondary state, so changing the result leaves the stored clip as it
     * is.
     */
    @Override
    public Region getClipPath() {
        return clipState.getSecondaryState().copy();
    }

    /**
     * Replaces the secondary area with the region's area, then copies that into the primary state;
     * the Graphics2D clip itself is not updated here.
     */
    @Override
    public void setClipPath(Region region) {
        clipState.getSecondaryState().getArea().reset();
        clipState.getSecondaryState().getArea().add(region.getArea());
        setClipRegion(clipState.getSecondaryState().copy());
    }

    /**
     * Returns its argument unchanged.
     */
    private AffineTransform identityTransform(AffineTransform pageTransform) {
        return pageTransform;
    }

    /**
     * Transforms the caller's area in place, which is why the callers in this file pass clones or
     * freshly built areas.
     */
    private void applyClip(Area area, int combineMode, boolean clipTransform) {
        AffineTransform pageTransform = getPageTransform();
        // With clipTransform, the area is stored as the primary state before it is transformed,
        // together with the transform, unit and scale in effect at that moment.
        if (clipTransform) {
            setClipArea(area); // prepare primary clip state
            clipState.setTransform(currentTransform(), getPageUnit(), getPageScale());
        }

        if (!pageTransform.isIdentity()) {
            area.transform(identityTransform(pageTransform));
        }

        // Mode 0 replaces the clip. Modes 1 to 4 intersect, unite, exclusive-or and subtract. Any
        // other mode throws.
        if (combineMode == 0) {
            clipState.getSecondaryState().getArea().reset();
            clipState.getSecondaryState().getArea().add(area);
        } else {
            Area currentClip = clipState.getSecondaryState().getArea();
            switch (combineMode) {
                case 1:
                    currentClip.intersect(area);
                    break;

                case 2:
                    currentClip.add(area);
                    break;

                case 3:
                    currentClip.exclusiveOr(area);
                    break;

                case 4:
                    currentClip.subtract(area);
                    break;

                // Keeps the new area minus the old clip. For example, old clip A and new area B
                // leave only the parts of B outside A.
                case 5:
                    Area area1 = new Area();
                    area1.add(currentClip);
                    currentClip.reset();
                    currentClip.add(area);
                    currentClip.subtract(area1);
                    break;
                default:
                    throw new ArgumentException2();
            }
        }

        // The graphics clip is first reset to the base, then intersected with the merged clip, so
        // clips do not pile up across calls.
        updateClip();
        getGraphics2().clip(clipState.getSecondaryState());
    }

    /**
     * Intersects the Graphics2D clip directly and bypasses clipState, so getClipPath does not
     * reflect this clip.
     */
    @Override
    public void clip2(Shape shape) {
        getGraphics2().clip(shape);
    }

    /**
     * Restores the base clip, either bounds or whatever the listener restores, before applyClip
     * intersects the merged clip again.
     */
    private void updateClip() {
        if (clipListener == null) {
            getGraphics2().setClip(bounds);
            return;
        }

        clipListener.restore(this);
    }

    @Override
    public void translateTransform(float offsetX, float offsetY) {
        translateTransform(offsetX, offsetY, 0);
    }

    public void translateTransform(float offsetX, float offsetY, int order) {
        applyTransformHint(AffineTransform.getTranslateInstance(offsetX, offsetY), order);
    }

    /**
     * Clones the region's area so that the primary state does not share geometry with the region.
     */
    private void setClipRegion(Region region) {
        setClipArea((Area) region.getArea().clone());
    }

    /**
     * reset followed by add copies the geometry into the existing Area object, which keeps the
     * primary state's own instance.
     */
    private void setClipArea(Area area) {
        clipState.getPrimaryState().getArea().reset();
        clipState.getPrimaryState().getArea().add(area);
    }

    /**
     * Replaces the clip with a clone of the region and does not record the transform.
     */
    private void applyPaint(Region region) {
        applyClip((Area) region.getArea().clone(), 0, false);
    }

    /**
     * The path outline becomes a Shape and replaces the clip.
     */
    private void clipToOutline(Path path) {
        applyClip(new Area(ObjectGraph.toShape(path.getOutline())), 0, false);
    }

    /**
     * The rectangle is converted to a float Rectangle2D and replaces the clip.
     */
    private void clipToRectangle(FloatRectangle rect) {
        applyClip(new Area(new Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())), 0, false);
    }

    /**
     * Maps the secondary clip back through the inverted page transform. If the clip was recorded
     * in a different unit than the current page unit, the inverse is also scaled by base/device
     * DPI for non-device units or device/base for device units. For example, device DPI twice the
     * base DPI gives 0.5 or 2.
     */
    private Region getTransformedClipPath() {
        Region result = clipState.getSecondaryState().copy();
        AffineTransform pageTransform = getPageTransform();

        if (!pageTransform.isIdentity()) {
            Matrix combinedTransform = Matrix.fromAffineTransform(pageTransform);
            combinedTransform.invert();

            if (clipState.getUnit() != getPageUnit() && !UnitConverter.isDeviceUnit(getPageUnit())) {
                combinedTransform.scale(UnitConverter.getBaseDpiX() / getDpiX(), UnitConverter.getBaseDpiY() / getDpiY());
            } else if (clipState.getUnit() != getPageUnit() && UnitConverter.isDeviceUnit(getPageUnit())) {
                combinedTransform.scale(getDpiX() / UnitConverter.getBaseDpiX(), getDpiY() / UnitConverter.getBaseDpiY());
            }

            result.getArea().transform(combinedTransform.toAffineTransform());
        }

        return result;
    }

    /**
     * An infinite secondary clip is reported as a copy of Region.Infinite without any
     * transformation.
     */
    public Region getEffectiveClipPath() {
        if (clipState.getSecondaryState().isInfiniteFor(this)) {
            return Region.Infinite.copy();
        }

        return getTransformedClipPath();
    }

    /**
     * Returns 0 only when the composite is the SrcOver instance itself; any other composite
     * returns 1.
     */
    @Override
    public int getCompositeRule() {
        return getGraphics2().getComposite() == AlphaComposite.SrcOver ? 0 : 1;
    }

    /**
     * 0 selects SrcOver; every other value selects Src.
     */
    @Override
    public void setCompositeRule(int rule) {
        getGraphics2().setComposite(rule == 0 ? AlphaComposite.SrcOver : AlphaComposite.Src);
    }

    @Override
    public int getCompositingQuality() {
        return compositingQuality;
    }

    /**
     * Codes 0, 3 and 4 map to default alpha interpolation, 1 to speed and 2 to quality. Other
     * codes store -1 and leave the hints unchanged. setRenderingHints then replaces the whole hint
     * set with the edited map.
     */
    @Override
    public void setCompositingQuality(int compositingQuality) {
        RenderingHints renderingHints = getGraphics2().getRenderingHints();
        switch (compositingQuality) {
            case 0:
            case 3:
            case 4:
                renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_DEFAULT);
                this.compositingQuality = compositingQuality;
                break;
            case 1:
                renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
                this.compositingQuality = compositingQuality;
                break;
            case 2:
                renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
                this.compositingQuality = compositingQuality;
                break;
            default:
                this.compositingQuality = -1;
                break;
        }
        getGraphics2().setRenderingHints(renderingHints);
    }

    @Override
    public float getDpiX() {
        if (deviceInfo != null) {
            return deviceInfo.getHorizontalResolution();
        }
        return UnitConverter.getDefaultDpi();
    }

    @Override
    public float getDpiY() {
        if (deviceInfo != null) {
            return deviceInfo.getVerticalResolution();
        }
        return UnitConverter.getDefaultDpi();
    }

    /**
     * Derives the code from the current interpolation hint. Bilinear keeps a cached 3, 6 or 2 and
     * otherwise reports 3. Bicubic keeps 4, 7 or 1 and otherwise reports 4. Nearest neighbor gives
     * 5, and an absent or other hint gives 0. For example, setInterpolationMode(2) caches 7 with
     * bicubic, so this returns 7.
     */
    @Override
    public int getInterpolationMode() {
        RenderingHints renderingHints = getGraphics2().getRenderingHints();
        if (renderingHints.containsKey(RenderingHints.KEY_INTERPOLATION)) {
            Object value = renderingHints.get(RenderingHints.KEY_INTERPOLATION);
            if (value == RenderingHints.VALUE_INTERPOLATION_BILINEAR) {
                if (interpolationMode == 3 || interpolationMode == 6 || interpolationMode == 2) {
                    return interpolationMode;
                } else {
                    interpolationMode = 3;
                }
            } else if (value == RenderingHints.VALUE_INTERPOLATION_BICUBIC) {
                if (interpolationMode == 4 || interpolationMode == 7 || interpolationMode == 1) {
                    return interpolationMode;
                } else {
                    interpolationMode = 4;
                }
            } else if (value == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR) {
                interpolationMode = 5;
            } else {
                interpolationMode = 0;
            }
        } else {
            interpolationMode = 0;
        }

        return interpolationMode;
    }

    /**
     * -1 and unlisted codes throw before any hint is changed.
     */
    @Override
    public void setInterpolationMode(int interpolationMode) {
        RenderingHints renderingHints = getGraphics2().getRenderingHints();
        switch (interpolationMode) {
            case -1:
                throw new ArgumentException2();
            case 0:
            case 1:
            case 3:
            case 6:
                // 0 and 1 are stored as 3; 3 and 6 are kept as they are.
                this.interpolationMode = interpolationMode != 1 && interpolationMode != 0 ? interpolationMode : 3;
                renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                break;
            case 2:
            case 4:
            case 7:
                // 2 is stored as 7; 4 and 7 are kept as they are.
                this.interpolationMode = interpolationMode == 2 ? 7 : interpolationMode;
                renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                break;
            case 5:
                this.interpolationMode = interpolationMode;
                renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                break;
            default:
                throw new ArgumentException2();
        }
        getGraphics2().setRenderingHints(renderingHints);
    }

    @Override
    public float getPageScale() {
        return pageScale;
    }

    @Override
    public void setPageScale(float pageScale) {
        this.pageScale = pageScale;
    }

    @Override
    public int getPageUnit() {
        return pageUnit;
    }

    /**
     * Only 0 is rejected; any other value, negative ones included, is stored.
     */
    @Override
    public void setPageUnit(int pageUnit) {
        if (pageUnit == 0)
        {
            throw new ArgumentException2("Bad argument", "value");
        }
        this.pageUnit = pageUnit;
    }

    /**
     * Combines the current transform with the page unit and scale; applyClip and
     * getTransformedClipPath both depend on it.
     */
    AffineTransform getPageTransform() {
        return UnitConverter.toPageTransform(currentTransform().toAffineTransform(), getPageUnit(), getPageScale());
    }

    @Override
    public int getRenderFlags() {
        return pageUnit2;
    }

    @Override
    public void setRenderFlags(int renderFlags) {
        this.pageUnit2 = renderFlags;
    }

    @Override
    public IntPoint getPageOffset() {
        return pageOffset;
    }

    /**
     * Null is rejected; the given object is stored as it is, not copied.
     */
    @Override
    public void setPageOffset(IntPoint pageOffset) {
        if (pageOffset == null) {
            throw new ArgumentNullException2("Argument cannot be null");
        }
        this.pageOffset = pageOffset;
    }

    /**
     * With antialiasing on, quality rendering gives 2, speed rendering gives 1, and anything else
     * gives 4. The antialias default value gives 0. Antialiasing off or no antialias key gives 3.
     */
    @Override
    public int getSmoothingMode() {
        RenderingHints renderingHints = getGraphics2().getRenderingHints();
        if (renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING)) {
            Object rule = renderingHints.get(RenderingHints.KEY_ANTIALIASING);
            if (rule == RenderingHints.VALUE_ANTIALIAS_ON) {
                if (renderingHints.containsKey(RenderingHints.KEY_RENDERING)) {
                    Object value = renderingHints.get(RenderingHints.KEY_RENDERING);
                    if (value == RenderingHints.VALUE_RENDER_QUALITY)
                        return 2;
                    if (value == RenderingHints.VALUE_RENDER_SPEED)
                        return 1;
                }
                return 4;
            } else if (rule == RenderingHints.VALUE_ANTIALIAS_DEFAULT)
                return 0;
        }
        return 3;
    }

    /**
     * The first switch sets or removes the rendering key, and the second sets the antialiasing
     * key. -1 throws, 3 removes both keys, and codes not listed in either switch leave the hints
     * unchanged.
     */
    @Override
    public void setSmoothingMode(int smoothingMode) {
        RenderingHints renderingHints = getGraphics2().getRenderingHints();
        switch (smoothingMode) {
            case -1:
                throw new ArgumentException2("Invalid parameter used.");
            case 0:
                renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_DEFAULT);
                break;
            case 1:
                renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
            case 3:
                if (renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING)) {
                    renderingHints.remove(RenderingHints.KEY_ANTIALIASING);
                }
                if (renderingHints.containsKey(RenderingHints.KEY_RENDERING)) {
                    renderingHints.remove(RenderingHints.KEY_RENDERING);
                }
                break;
            case 2:
                renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                break;
            default:
                break;
        }
        // Mode 2 ends with quality rendering and antialiasing on, which getSmoothingMode reads
        // back as 2.
        switch (smoothingMode) {
            case 0:
                renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                break;
            case 2:
            case 4:
                renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                break;
            default:
                break;
        }
        getGraphics2().setRenderingHints(renderingHints);
    }
}
