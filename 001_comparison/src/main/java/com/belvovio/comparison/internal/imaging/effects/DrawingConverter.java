/*
 * Converts between the native wrapper drawing types and the library's own point, rectangle, size,
 * matrix, color, pen and font types, and lays out text one character at a time. The conversion
 * methods are stateless and copy fields across one by one. Text layout runs in layoutText:
 * measureChar measures each character, the character's start offset goes into a line buffer, and
 * when a line overflows the width or reaches a newline the TextLineCallback closure positions the
 * line by alignment and passes it to drawGlyphs. The loop and the closure share state through
 * one-element arrays.
 */
package com.belvovio.comparison.internal.imaging.effects;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.core.drawing.imaging.FloatRectangle;
import com.belvovio.comparison.internal.core.drawing.imaging.FloatSize;
import com.belvovio.comparison.internal.core.drawing.imaging.Font;
import com.belvovio.comparison.internal.core.drawing.imaging.IntSize;
import com.belvovio.comparison.internal.core.drawing.imaging.Matrix;
import com.belvovio.comparison.internal.core.drawing.imaging.Pen;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.core.drawing.imaging.Rectangle;
import com.belvovio.comparison.internal.core.drawing.imaging.StringFormat;
import com.belvovio.comparison.internal.core.drawing.imaging.formatting.StringFormatConverter;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.brushes.BrushFactory;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.fonts.DisposableResources;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.fonts.FontResolver;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.gdi.CharacterRange;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.gdi.FloatPair;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.gdi.GlyphBuffer;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.gdi.IntPoint;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.gdi.NativeFont;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.gdi.Painter;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.gdi.ParagraphFormat;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.gdi.RectangleF;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.gdi.Size;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.gdi.SizeFloat;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.gdi.TextBrush;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.lists.FloatList;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.text.CharHelper;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.text.StringHelper;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.wrappers.FontDescriptor;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.wrappers.NativeColor;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.wrappers.NativePen;
import com.belvovio.comparison.internal.core.drawing.imaging.internal.wrappers.RenderTransform;

/**
 * Holds only static helpers; the private constructor prevents instances.
 */
public final class DrawingConverter {
    private DrawingConverter() {
    }

    /**
     * Builds a float point from the pair's X and Y; convertRectangle uses it for the location.
     */
    public static Curve2 toCurve(final FloatPair fixedPoint) {
        return new Curve2(fixedPoint.getX(), fixedPoint.getY());
    }

    public static Point2 convertPoint(IntPoint nativePoint) {
        return new Point2(nativePoint.getX(), nativePoint.getY());
    }

    /**
     * The location goes through toCurve and the width and height become a FloatSize, so the result
     * stays in float coordinates.
     */
    public static FloatRectangle convertRectangle(ParagraphFormat nativeRectangle) {
        return new FloatRectangle(DrawingConverter.toCurve(nativeRectangle.getLocation()), new FloatSize(nativeRectangle.getWidth(), nativeRectangle.getHeight()));
    }

    public static Rectangle convertRectangleF(RectangleF nativeRectangle) {
        IntPoint nativeLocation = nativeRectangle.getLocation();
        return new Rectangle(new Point2(nativeLocation.getX(), nativeLocation.getY()), new IntSize(nativeRectangle.getWidth(), nativeRectangle.getHeight()));
    }

    public static Curve2[] convertPointFArray(FloatPair[] nativePoints) {
        // A null input gives an empty array rather than null, so callers can iterate the result
        // without a check.
        if (nativePoints == null) {
            return new Curve2[0];
        }

        Curve2[] result = new Curve2[nativePoints.length];
        int i = 0;
        // Each pair maps to the element at the same index, so the result has the input's order and
        // length.
        for (final FloatPair fixedPoint : nativePoints) {
            result[i] = new Curve2(fixedPoint.getX(), fixedPoint.getY());
            ++i;
        }

        return result;
    }

    public static FloatSize convertSizeF(SizeFloat nativeSize) {
        return new FloatSize(nativeSize.getWidth(), nativeSize.getHeight());
    }

    public static IntSize convertSize(Size nativeSize) {
        return new IntSize(nativeSize.getWidth(), nativeSize.getHeight());
    }

    /**
     * The six affine entries are passed in the order M11, M12, M21, M22, Dx, Dy.
     */
    public static Matrix toMatrix(final RenderTransform matrix) {
        return new Matrix(
                matrix.getM11(),
                matrix.getM12(),
                matrix.getM21(),
                matrix.getM22(),
                matrix.getDx(),
                matrix.getDy()
        );
    }

    public static RenderTransform toNativeMatrix(Matrix matrix) {
        // The six values from getElements are passed positionally, index 0 through 5.
        float[] elements = matrix.getElements();
        return new RenderTransform(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]);
    }

    public static ArgbColor toColor(final NativeColor nativeColor) {
        // An empty native color maps to ArgbColor.empty() rather than to the color of its ARGB
        // value, so emptiness survives the conversion.
        return nativeColor.isEmpty() ? ArgbColor.empty() : ArgbColor.fromArgb(nativeColor.getArgb());
    }

    public static NativeColor toNativeColor(final ArgbColor color) {
        return new NativeColor(color.toArgb());
    }

    /**
     * Wraps the converted brush, then copies width, caps, join, miter limit, dash offset, dash
     * cap, alignment and dash style one by one.
     */
    public static Pen toPen(final NativePen wrapperPen) {
        Pen pen = new Pen(BrushFactory.toBrush(wrapperPen.getBrush()));
        pen.setWidth(wrapperPen.getWidth());
        pen.setStartCap(wrapperPen.getStartCap());
        pen.setEndCap(wrapperPen.getEndCap());
        pen.setLineJoin(wrapperPen.getLineJoin());
        pen.setMiterLimit(wrapperPen.getMiterLimit());
        pen.setDashOffset(wrapperPen.getDashOffset());
        pen.setDashCap(wrapperPen.getDashCap());
        pen.setAlignment(wrapperPen.getAlignment());
        pen.setDashStyle(wrapperPen.getDashStyle());
        // The color is set only when the wrapper has one; otherwise the pen keeps whatever its
        // constructor gave it.
        if (wrapperPen.getColor() != null) {
            pen.setColor(toColor(wrapperPen.getColor()));
        }
        // The dash pattern is copied only for dash style 5, after the style itself was set above.
        if (wrapperPen.getDashStyle() == 5) {
            pen.setDashPattern(wrapperPen.getDashPattern());
        }
        float[] array = wrapperPen.getCompoundArray();
        // A compound array is copied only when it has entries and the alignment already copied to
        // the pen is not 1, so alignment must be set before this check.
        if (array.length > 0 && pen.getAlignment() != 1) {
            pen.setCompoundArray(array);
        }
        return pen;
    }

    /**
     * Mirrors toPen in the other direction, with the same property order and the same three
     * conditional copies.
     */
    public static NativePen toNativePen(final Pen pen) {
        NativePen wrapperPen = new NativePen(BrushFactory.toNativeBrush(pen.getBrush()));
        wrapperPen.setWidth(pen.getWidth());
        wrapperPen.setStartCap(pen.getStartCap());
        wrapperPen.setEndCap(pen.getEndCap());
        wrapperPen.setLineJoin(pen.getLineJoin());
        wrapperPen.setMiterLimit(pen.getMiterLimit());
        wrapperPen.setDashOffset(pen.getDashOffset());
        wrapperPen.setDashCap(pen.getDashCap());
        wrapperPen.setAlignment(pen.getAlignment());
        wrapperPen.setDashStyle(pen.getDashStyle());
        if (pen.getColor() != null) {
            wrapperPen.setColor(toNativeColor(pen.getColor()));
        }
        if (pen.getDashStyle() == 5) {
            wrapperPen.setDashPattern(pen.getDashPattern());
        }
        // The alignment check reads the wrapper pen, which was set above, while the array comes
        // from the source pen.
        if (pen.getCompoundArray().length > 0 && wrapperPen.getAlignment() != 1) {
            wrapperPen.setCompoundArray(pen.getCompoundArray());
        }
        return wrapperPen;
    }

    public static Font createStroke(FontDescriptor fontDescriptor, DisposableResources resources) {
        // The unit is fixed at 3 and the scale at 1, so the font keeps the resolved size.
        int unit = 3;
        float scale = 1f;
        NativeFont nativeFont = FontResolver.resolve(fontDescriptor, resources);

        // Math.abs keeps the size non-negative, so a resolved size of -12 becomes 12; the
        // character set is masked to its low byte, giving 0 to 255.
        return new Font(
                nativeFont.getFamily().getName(),
                Math.abs(nativeFont.getSize() * scale),
                nativeFont.getStyle(),
                unit,
                nativeFont.getCharSet() & 0xFF
        );
    }

    /**
     * Same as the two-argument overload, but scales the resolved size by aOff and takes the unit
     * from capType; a size of 10 with aOff 1.5 gives 15.
     */
    public static Font createStroke(FontDescriptor pen, DisposableResources resources, float aOff, int capType) {
        NativeFont nativeFont = FontResolver.resolve(pen, resources);

        return new Font(
                nativeFont.getFamily().getName(),
                Math.abs(nativeFont.getSize() * aOff),
                nativeFont.getStyle(),
                capType,
                nativeFont.getCharSet() & 0xFF
        );
    }

    /**
     * Width is the measured width plus the format's offset X, and height is always the font size
     * plus offset Y, so every character of one font reports the same height; l and t bound the
     * measuring area.
     */
    private static FloatRectangle measureChar(final char c, final NativeFont font, float l, float t, final Painter g, final StringFormat stringFormat) {
        Curve2 stringFormatAlignment = stringFormat.getOffset();

        // A space is measured with measureString and placed at 0,0; other characters use
        // measureCharacterRanges, whose bounds supply X and Y.
        if (c == ' ') {
            final SizeFloat size = g.measureString(CharHelper.toText(c), font, new SizeFloat(l, t), StringFormatConverter.toNative(stringFormat));
            return new FloatRectangle(0.0f, 0.0f, size.getWidth() + stringFormatAlignment.getX(), font.getSize() + stringFormatAlignment.getY());
        } else {
            // A single range covers the one character; only the first returned region is read
            // below.
            GlyphBuffer buf = new GlyphBuffer(16384);
            buf.setCharacterRanges(new CharacterRange[]{new CharacterRange(0, 1)});

            final ParagraphFormat rgfCharRx = g.measureCharacterRanges(CharHelper.toText(c), font, new ParagraphFormat(0.0f, 0.0f, l, t), buf)[0].getBounds(g);
            return new FloatRectangle(rgfCharRx.getX(), rgfCharRx.getY(), rgfCharRx.getWidth() + stringFormatAlignment.getX(), font.getSize() + stringFormatAlignment.getY());
        }
    }

    /// <summary>Renders an aligned single or multi-line string of text within a bounding rectangle.</summary>
    /// <param name="g">The <see cref="Painter" /> object used to draw the text.</param>
    /// <param name="s">The text string to be rendered.</param>
    /// <param name="font">The font to use when drawing the text.</param>
    /// <param name="origin">The upper-left corner of the string bounding rectangle, relative to the drawing coordinates.</param>
    /// <param name="size">The rectangle in which the string should be drawn, relative to the drawing coordinates.</param>
    /// <param name="stringFormat">The text format demonstrating the orientation and alignment of the string within the bounding rectangle.</param>
    /// <param name="glyphStyle">The brush to use when rendering the glyphs.</param>
    public static FloatSize layoutText(Painter g, String s, NativeFont font, Curve2 origin, FloatSize size, StringFormat stringFormat, TextBrush glyphStyle) {
        // The flag bits with values 1 and 2 select the justification and the bottom-up wrapped
        // paths in the line callback.
        final boolean hasJustAlignment = (stringFormat.getFormatFlags() & 1) != 0;
        final boolean hasWrappedAlignment = (stringFormat.getFormatFlags() & 2) != 0;

        boolean _newLine = false;
        // Holds each character's X offset from the line start; fwordBuffer holds the characters
        // themselves in the same order.
        FloatList lineBuffer = new FloatList();
        // These one-element arrays let the loop update values the lambda reads, because a lambda
        // can capture only effectively final locals.
        final float[] maxLineWidth = {0.0f};
        final float[] drawY = {origin.getY()};
        // Lower limit of the layout; a line whose bottom would pass it is not started.
        float maxDrawY = origin.getY() + size.getHeight();
        final float[] minX = {0.0f};
        final String[] fwordBuffer = {StringHelper.EMPTY};

        // Running maximum extent; it starts at the origin, so the returned size is never smaller
        // than origin X and Y.
        final FloatSize[] maxStateSize = {new FloatSize(origin.getX(), origin.getY())};
        // Reused for every character: measureChar's result is copied into it, and the callback
        // reads its height.
        FloatRectangle glyphRectangle = new FloatRectangle();
        float justSize = stringFormat.getOffset().getX();

        TextLineCallback callback =
                () -> {
                    // Top of the current line, shifted by the first glyph's left offset minX.
                    float nextLineY = drawY[0] - minX[0];
                    float drawLineX;
                    // Alignment 1 centres the line in the free width and 2 pushes it right; with
                    // width 100, line width 60, origin X 10 and minX 2, case 1 gives 28, case 2
                    // gives 48 and the default gives 8.
                    switch (stringFormat.getAlignment()) {
                        case 1:
                            drawLineX = origin.getX() - minX[0] + (size.getWidth() - maxLineWidth[0]) / 2.0f;
                            break;
                        case 2:
                            drawLineX = origin.getX() - minX[0] + size.getWidth() - maxLineWidth[0];
                            break;
                        case 0:
                        default:
                            drawLineX = origin.getX() - minX[0];
                            break;
                    }

                    // Each entry but the last becomes the line width minus the next character's
                    // offset plus ml, and the last becomes drawLineX plus mr; offsets 0, 5, 12
                    // with line width 20 and ml 0 give 15 and 8 for the first two.
                    if (hasJustAlignment) {
                        float ml = stringFormat.getAlignment() == 0 ? minX[0] : justSize;
                        float mr = stringFormat.getAlignment() == 0 ? minX[0] : 0.0f;

                        for (int alignCur = 0; alignCur < lineBuffer.size() - 1; ++alignCur) {
                            lineBuffer.set(alignCur, maxLineWidth[0] - lineBuffer.get(alignCur + 1) + ml);
                        }

                        if (lineBuffer.size() > 0) {
                            lineBuffer.set(lineBuffer.size() - 1, drawLineX + mr);
                        }
                    }

                    float drawLineY;
                    // The wrapped path counts lines up from maxDrawY by the distance already
                    // advanced; with _newLine set, the glyph height is divided by 0.75.
                    if (hasWrappedAlignment) {
                        if (_newLine) {
                            drawLineY = maxDrawY - (drawY[0] - origin.getY()) - glyphRectangle.getHeight() / 0.75f - minX[0];
                        } else {
                            drawLineY = maxDrawY - (drawY[0] - origin.getY()) - glyphRectangle.getHeight() - minX[0];
                        }
                    } else {
                        drawLineY = nextLineY;
                    }

                    // Draws the characters at drawLineX plus each buffered offset; nothing is
                    // drawn for an empty line or a null brush.
                    drawGlyphs(g, fwordBuffer[0], font, new Curve2(drawLineX, drawLineY), lineBuffer, glyphStyle);

                    // This line's extent, merged with the previous maximum so the returned size
                    // only grows from line to line.
                    FloatSize currentSize = new FloatSize(drawLineX + maxLineWidth[0] + minX[0], nextLineY + glyphRectangle.getHeight() + minX[0]);
                    FloatSize returnSize = new FloatSize(Math.max(currentSize.getWidth(), maxStateSize[0].getWidth()), Math.max(currentSize.getHeight(), maxStateSize[0].getHeight()));
                    return returnSize;
                };

        for (int i = 0; i < s.length(); ++i) {
            char ch = s.charAt(i);
            // Measures against the whole layout size, then copies the result into the shared
            // rectangle so the callback sees the latest glyph.
            measureChar(ch, font, size.getWidth(), size.getHeight(), g, stringFormat).copyTo(glyphRectangle);

            float nextLineBreak = maxLineWidth[0] + glyphRectangle.getWidth();
            // On the first character of a line, minX takes its left offset, or 0 when _newLine is
            // set.
            if (maxLineWidth[0] == 0.0f) {
                minX[0] = _newLine ? 0 : glyphRectangle.getX();
            }

            // Breaks when the next glyph would overflow a non-empty line, or on a newline; the
            // non-empty test lets a glyph wider than the box sit alone on a line instead of first
            // flushing an empty one.
            if (nextLineBreak > size.getWidth() && maxLineWidth[0] != 0.0f || ch == '\n') {
                maxStateSize[0] = callback.flushLine();

                fwordBuffer[0] = StringHelper.EMPTY;
                lineBuffer.clear();

                maxLineWidth[0] = 0.0f;
                // Steps by the triggering glyph's height, which comes from the font size, so every
                // line advances by the same amount.
                drawY[0] += glyphRectangle.getHeight();

                // With origin Y 0, height 30 and glyph height 12, the second break gives 24 + 12 =
                // 36 > 30, so layout stops after two lines and the remaining characters are never
                // measured or drawn.
                if (drawY[0] + glyphRectangle.getHeight() > maxDrawY) {
                    return maxStateSize[0];
                }

                // The newline itself is not added to the next line.
                if (ch == '\n') {
                    continue;
                }
            }

            fwordBuffer[0] = StringHelper.append(fwordBuffer[0], ch);
            // The stored offset is the line width before this character, which is where it starts.
            lineBuffer.add(maxLineWidth[0]);

            maxLineWidth[0] += glyphRectangle.getWidth();
        }

        // Flushes the last, possibly empty, line and returns the overall size.
        return callback.flushLine();
    }

    /// <summary>Draws the character glyphs of a string using the specified <paramref name="font" /> and <paramref name="glyphStyle" /> brush.</summary>
    /// <param name="g">The <see cref="Painter" /> object used by this method to render the text.</param>
    /// <param name="s">The text string to be rendered.</param>
    /// <param name="font">The font to use when drawing the string.</param>
    /// <param name="origin">The glyph upper-left bounding rectangle which provides the starting offset for the glyph rendering coordinates.</param>
    /// <param name="lineBuffer">The horizontal offsets of the glyphs to display.</param>
    /// <param name="glyphStyle">The brush used to render the glyphs.</param>
    private static void drawGlyphs(Painter g, String s, NativeFont font, Curve2 origin, FloatList lineBuffer, TextBrush glyphStyle) {
        // A null brush turns layout into measuring only; the overload without a brush relies on
        // this.
        if (glyphStyle == null || s.isEmpty()) {
            return;
        }

        int glyphPos = 0;
        for (int i = 0, numGlyphs = s.length(); i < numGlyphs; i++) {
            // Each character is drawn separately; lineBuffer gains one entry per appended
            // character, so it has an offset for every index read here.
            g.drawString(CharHelper.toText(s.charAt(i)), font, glyphStyle, origin.getX() + lineBuffer.get(glyphPos++), origin.getY());
        }
    }

    /// <summary>Renders an aligned single or multi-line string of text within a bounding rectangle.</summary>
    /// <param name="g">The <see cref="Painter" /> object used to draw the text.</param>
    /// <param name="s">The text string to be rendered.</param>
    /// <param name="font">The font to use when drawing the text.</param>
    /// <param name="origin">The upper-left corner of the string bounding rectangle, relative to the drawing coordinates.</param>
    /// <param name="size">The rectangle in which the string should be drawn, relative to the drawing coordinates.</param>
    /// <param name="stringFormat">The text format demonstrating the orientation and alignment of the string within the bounding rectangle.</param>
    public static FloatSize layoutText(
            Painter g,
            String s,
            NativeFont font,
            Curve2 origin,
            FloatSize size,
            StringFormat stringFormat) {
        // Passes a null brush, so the text is laid out and its size returned, but nothing is
        // drawn.
        return layoutText(g, s, font, origin, size, stringFormat, (TextBrush) null);
    }

    /**
     * Lets the line-flush lambda return the running size to the loop.
     */
    @FunctionalInterface
    private interface TextLineCallback {
        FloatSize flushLine();
    }
}
