package com.belvovio.comparison.internal.datetime;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * Renders text and lines, specifically matched to the document formats.
 */
public final class TextRenderer {
    /**
     * The rendering context.
     */
    private Graphics2D graphics;
    private BitmapHolder context;
    /**
     * Default font for rendering text, when a glyph is missing.
     */
    private static final Font defaultFont = PdfContentWriter.createFont("Arial", 1.0f, 0);

    /**
     * Both constructors draw through one Graphics2D made from the holder's image. The holder is
     * kept so getScaledGraphics can read its resolutions.
     */
    public TextRenderer(BitmapHolder context) {
        this(context.getImage());
        this.context = context;
    }

    private TextRenderer(BufferedImage image) {
        graphics = image.createGraphics();
    }

    /**
     * A second call does nothing because graphics is nulled after the first. Any other method used
     * after dispose throws a NullPointerException.
     */
    public final void dispose() {
        TextRenderer renderer = this;
        if (graphics != null) {
            renderer.graphics.dispose();
            renderer.graphics = null;
        }
    }

    public final void disableAntialiasing() {
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    public final void enableAntialiasing() {
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    }

    public final void enableTextAntialiasing() {
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public final void enableAllAntialiasing() {
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public final void enableRenderQuality() {
        graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    }

    public final void enableNearestInterpolation() {
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
    }

    public final void scale(float scale) {
        graphics.scale(scale, scale);
    }

    /**
     * Fills a rectangular area in the bitmap with the specified color.
     * @param colorValue The color.
     * @param x The X value.
     * @param y The Y value.
     * @param width The width.
     * @param height The height.
     */
    public final void fillRect(ColorValue colorValue, float x, float y, float width, float height) {
        Color color = colorValue.toColor();
        float h = height;
        float w = width;
        float originY = y;
        float originX = x;
        Color paint = color;
        TextRenderer renderer = this;
        renderer.graphics.setPaint(paint);
        renderer.graphics.fill(new Rectangle2D.Double(originX, originY, w, h));
    }

    /**
     * Gets the scaled graphics.
     */
    public final Graphics2D getScaledGraphics() {
        TextRenderer renderer = this;
        if (renderer.graphics != null && renderer.context != null) {
            float vertical = renderer.context.getVerticalResolution();
            float horizontal = renderer.context.getHorizontalResolution();
            // The scale is applied only when a resolution differs from 96 dpi; 192 dpi both ways
            // gives a factor of 2. The scale is applied to the same graphics on every call, so
            // repeated calls compound it.
            if (vertical != 96 || horizontal != 96) {
                renderer.graphics.scale(vertical / 96.0f, horizontal / 96.0f);
            }
        }

        return graphics;
    }

    /**
     * Underline.
     * @param g The graphics.
     * @param run The run.
     * @param font The font.
     * @param x The x value.
     * @param y The y value.
     */
    public static void drawUnderline(Graphics2D g, TextRun run, Font font, float x, float y) {
        // Flag bit 0x04 selects underline. Bit 0x01 picks the smaller base size in getScaleFactor,
        // so the line thickens at smaller font sizes.
        if ((run.getFormatting().getFlags() & (int) 0x04) != 0) {
            boolean flag = (run.getFormatting().getFlags() & (int) 0x01) != 0;

            float y1 = y;
            Font runFont = font;
            Graphics2D target = g;
            // The underline sits half the descent below the baseline.
            float underlineY = y1 + g.getFontMetrics(runFont).getDescent() / 2.0f;
            float scaleFactor = getScaleFactor(runFont, flag);
            drawDecorationLine(g, new float[] { scaleFactor, underlineY }, x, font, run.getText());
        }
    }

    /**
     * Strikethroughs the specified g.
     * @param g The g.
     * @param run The run.
     * @param font The font.
     * @param x The x.
     * @param y The y.
     */
    public static void drawStrikethrough(Graphics2D g, TextRun run, Font font, float x, float y) {
        if ((run.getFormatting().getFlags() & (int) 0x08) != 0) {
            boolean flag = (run.getFormatting().getFlags() & (int) 0x01) != 0;
            float y1 = y;
            Font runFont = font;
            Graphics2D target = g;
            float scaleFactor = getScaleFactor(runFont, flag);
            // The strikethrough sits a third of the ascent above the baseline, raised further by
            // the line width.
            float strikeY = y1 - target.getFontMetrics(runFont).getAscent() / 3.0f - scaleFactor;
            drawDecorationLine(g, new float[] { scaleFactor, strikeY }, x, font, run.getText());
        }
    }

    /**
     * Draws the decoration line.
     * @param g The graphics.
     * @param lineParams The line width and the y position.
     * @param x The x.
     * @param font The font.
     * @param text The text.
     */
    private static void drawDecorationLine(Graphics2D g, float[] lineParams, float x, Font font, String text) {
        // Coordinates are truncated to int, the line spans the text's advance width in this font,
        // and the caller's stroke is restored afterwards.
        int startX = (int) x;
        int y = (int) Math.ceil(lineParams[1]);
        int endX = startX + g.getFontMetrics(font).stringWidth(text);

        Stroke stroke = g.getStroke();
        g.setStroke(new BasicStroke(lineParams[0]));
        g.drawLine(startX, y, endX, y);
        g.setStroke(stroke);
    }

    /**
     * Text drawing.
     * @param g The graphics.
     * @param run The text run.
     * @param text The string.
     * @param font The font.
     * @param x The x value.
     * @param y The y value.
     */
    public static void drawText(Graphics2D g, TextRun run, String text, Font font, float x, float y) {
        // Empty text draws nothing and leaves the rendering hints untouched.
        if (!StringChecks.isNotEmpty(text)) {
            return;
        }

        // The default font is used only when the run's font lacks glyphs and the default can show
        // the whole string. The font change stays on g after return.
        if (PdfContentWriter.findMissingGlyphs(text, font).getCount() > 0 && defaultFont.canDisplayUpTo(text) == -1) {
            Font baseFont = font;
            g.setFont(defaultFont.deriveFont(baseFont.getStyle(), baseFont.getSize2D()));
        }

        // Script detection looks only at the first char, so a mixed string follows the rules of
        // its first character.
        Object oldAntialias = null;
        char firstChar = text.charAt(0);
        if ((firstChar >= 0x4E00 && firstChar <= 0x9FFF) || (firstChar >= 0x3040 && firstChar <= 0x30FF) || (firstChar >= 0xFF01 && firstChar <= 0xFF5E) ||
                firstChar == 0x3001 || firstChar == 0x3002 || firstChar == 0x30FB) {
            // chinese, japanese: no text antialiasing at small sizes
            if (font.getSize() <= 20) {
                // The previous hint is kept so it can be restored at the end; null means there is
                // nothing to restore.
                oldAntialias = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
        } else if (firstChar >= 0xAC00 && firstChar <= 0xD7AF) {
            // korean
            if (font.getSize() <= 12) {
                oldAntialias = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
        }

        Object oldFractional = null;
        if (PdfContentWriter.needsFractionalMetrics(font)) {
            oldFractional = g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS);
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        }
        char lead = firstChar;
        char code = firstChar;
        // TextLayout handles bidirectional shaping, so right-to-left runs go through it instead of
        // drawString.
        if (((lead >= 0x0590 && code <= 0x05FF) || (code >= 0xFB1D && code <= 0xFB4F)) || // Hebrew
                ((lead >= 0x0600 && code <= 0x06FF) || (code >= 0x0750 && code <= 0x077F) || (code >= 0xFB50 && code <= 0xFDFF) || (code >= 0xFE70 && code <= 0xFEFF))) // Arabic
        // hebrew, arabic
        {
            new TextLayout(text, font, g.getFontRenderContext()).draw(g, x, y);
        } else if (containsThai(text)) {
            // thai: draw into an image first
            float y2 = y;
            float x1 = x;
            Font textFont = font;
            String drawn = text;
            Graphics2D target = g;
            FontMetrics fontMetrics;
            int height = (fontMetrics = g.getFontMetrics(textFont)).getHeight();
            // use 100px padding in both directions
            int stringWidth = fontMetrics.stringWidth(drawn);

            BufferedImage image;
            Graphics2D imageGraphics;
            int padding = 100;
            (imageGraphics = (image = new BufferedImage(stringWidth + padding, height + padding, BufferedImage.TYPE_INT_ARGB)).createGraphics()).setFont(target.getFont());
            // use the font and color of the parent graphics
            imageGraphics.setColor(target.getColor());
            // The text is drawn at (50, 50) inside an image padded by 100 px and placed at (x -
            // 50, y - 50). The baseline lands on (x, y), and marks above or below the line get a
            // 50 px margin before clipping.
            imageGraphics.drawString(drawn, 50, 50);
            imageGraphics.dispose();

            target.drawRenderedImage(image, AffineTransform.getTranslateInstance(x1 - 50, y2 - 50));
        } else if (PdfContentWriter.isSymbolFont(font)) //draw symbol
        {
            drawGlyphsWithOffset(g, text, font, x, y);

        } else if (text.length() != 1 && !StringChecks.isBlank(text)) {
            if (!(firstChar >= 0x0980 && firstChar <= 0x09FF)
                    && !(firstChar >= 0x0900 && firstChar <= 0x097F)
                    && !(firstChar >= 0xA8E0 && firstChar <= 0xA8FF)
                    && !(firstChar >= 0x1CD0 && firstChar <= 0x1CFF)) {
                // Bengali and Devanagari text is drawn as is
                if (canDisplayAll(font, text)) {
                    // The run size holds raw float bits, read back here as the maximum width the
                    // text may take.
                    float runSize = Float.intBitsToFloat((int)run.getSize());
                    boolean useFontMetrics = run.getFormatting().useFontMetrics();
                    float maxWidth = runSize;
                    Font textFont = font;
                    float y1 = y;
                    float x1 = x;
                    String drawn = text;
                    Graphics2D target = g;

                    GlyphVector vector = textFont.createGlyphVector(target.getFontRenderContext(), drawn);
                    float width;
                    if (useFontMetrics) {
                        FontMetrics fontMetrics;
                        width = (fontMetrics = target.getFontMetrics(textFont)).stringWidth(drawn);
                    } else {
                        width = (float) vector.getVisualBounds().getWidth();
                    }

                    // Text narrower than the limit is drawn unchanged; wider text is squeezed to
                    // fit the limit.
                    if (width < maxWidth) {
                        target.drawString(drawn, x1, y1);
                    } else {
                        target.translate(x1, y1);
                        // if there is some break in glyph bounds, approximate true glyph width
                        if (!textFont.isItalic() && !useFontMetrics) {
                            adjustGlyphSpacing(vector, width, maxWidth);
                        } else {
                            scaleGlyphs(vector, width, maxWidth);
                        }

                        target.drawGlyphVector(vector, 0, 0);
                        // Undoes the translate so the caller's transform is unchanged.
                        target.translate(-x1, -y1);
                    }
                } else {
                    g.drawString(text, x, y);
                }
            } else {
                g.drawString(text, x, y);
            }
        } else {
            g.drawString(text, x, y);
        }

        if (oldAntialias != null) {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldAntialias);
        }

        if (oldFractional != null) {
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, oldFractional);
        }
    }

    /**
     * Tests whether this <CODE>Font</CODE> can display all the specified
     * <CODE>String</CODE>.
     * @param font The font.
     * @param text The text.
     * @return <code>true</code> if this <CODE>Font</CODE> can display the characters in
     * the specified <CODE>String</CODE>; <code>false</code> otherwise.
     */
    private static boolean canDisplayAll(Font font, String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!font.canDisplay(text.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Scales the glyphs.
     * @param vector The vector.
     * @param width The width.
     * @param targetWidth Width of the target.
     */
    private static void scaleGlyphs(GlyphVector vector, float width, float targetWidth) {
        // Only x positions change, so glyph shapes keep their size. For example, width 120 and
        // target 100 give a ratio of about 0.833, so a glyph at x = 60 moves to 50.
        float ratio = targetWidth / width;
        for (int i = 0; i < vector.getNumGlyphs(); i++) {
            Point2D glyphPosition = vector.getGlyphPosition(i);
            vector.setGlyphPosition(i, new Point2D.Double(glyphPosition.getX() * ratio, glyphPosition.getY()));
        }
    }

    /**
     * Adjusts the glyph spacing.
     * @param vector The vector.
     * @param width The width.
     * @param targetWidth Width of the target.
     */
    private static void adjustGlyphSpacing(GlyphVector vector, float width, float targetWidth) {
        int numGlyphs;
        // Fewer than two glyphs leave no gap to shrink.
        if ((numGlyphs = vector.getNumGlyphs()) < 2) {
            return;
        }

        float[] lefts = new float[numGlyphs];
        float[] rights = new float[numGlyphs];
        for (int i = 0; i < numGlyphs; i++) {
            Shape glyphVisualBounds = vector.getGlyphVisualBounds(i);

            TextNode textNode = new Row(glyphVisualBounds).getBounds();
            lefts[i] = textNode.getLeft();
            rights[i] = textNode.getRight();
        }

        // gapTotal adds the empty space between each glyph and the furthest right edge seen so
        // far, so overlapping glyphs add nothing.
        float gapTotal = 0;
        float maxRight = rights[0];
        for (int i = 1; i < numGlyphs; i++) {
            if (lefts[i] > maxRight) {
                gapTotal += lefts[i] - maxRight;
            }

            if (rights[i] > maxRight) {
                maxRight = rights[i];
            }
        }

        // If the width to remove is at least the total gap, every gap is halved; otherwise gaps
        // shrink just enough. For example, an excess of 6 with 20 of gaps gives a factor of 0.7,
        // so each gap keeps 70% and 6 units go.
        float factor = 0.5f;
        float excess;
        if ((excess = width - targetWidth) < gapTotal) {
            factor = 1 - excess / gapTotal;
        }

        float shift = 0;
        for (int i = 1; i < numGlyphs; i++) {
            if (lefts[i] > rights[i - 1]) {
                // The shift accumulates, so each glyph also moves by the reduction of every
                // earlier gap.
                shift += (lefts[i] - rights[i - 1]) * (factor - 1);
            }

            Point2D glyphPosition = vector.getGlyphPosition(i);
            vector.setGlyphPosition(i, new Point2D.Double(glyphPosition.getX() + shift, glyphPosition.getY()));
        }
    }

    /**
     * Draws the glyphs with offset.
     * @param g The graphics.
     * @param text The text.
     * @param font The font.
     * @param x The x.
     * @param y The y.
     */
    private static void drawGlyphsWithOffset(Graphics2D g, String text, Font font, float x, float y) {
        // Each glyph is lowered by the y offsets of earlier glyphs whose Row orientation has bit 2
        // set. If no glyph reported an offset, the adjusted vector is dropped and plain drawString
        // is used.
        g.translate(x, y);

        GlyphVector vector = font.createGlyphVector(g.getFontRenderContext(), text);
        float offsetY = 0;
        boolean flag = false;
        for (int i = 0; i < vector.getNumGlyphs(); i++) {
            Point2D glyphPosition = vector.getGlyphPosition(i);
            vector.setGlyphPosition(i, new Point2D.Double(glyphPosition.getX(), glyphPosition.getY() - offsetY));

            Shape glyphLogicalBounds = vector.getGlyphLogicalBounds(i);
            Row row;
            float y1;
            if (((row = new Row(glyphLogicalBounds)).getOrientation() & 2) == 2 && (y1 = row.getOffset().getY()) != 0) {
                flag = true;
                offsetY += y1;
            }
        }

        if (flag) {
            g.drawGlyphVector(vector, 0, 0);
        } else {
            g.drawString(text, 0, 0);
        }

        g.translate(-x, -y);
    }

    /**
     * Gets the scale factor.
     * @param font The font.
     * @param flag the flag.
     */
    private static float getScaleFactor(Font font, boolean flag) {
        // Sizes below the base give 1; a 36-pt font with the flag set gives 36 / 12 = 3.
        float baseSize = flag ? 12 : 24;
        float ratio;
        float result;
        return (result = (ratio = font.getSize() / baseSize) < 1.0f ? 1.0f : ratio);
    }

    /**
     * Determines whether the specified text contains Thai characters.
     * @param text The text.
     */
    private static boolean containsThai(String text) {
        char[] chars;
        int length = (chars = text.toCharArray()).length;
        for (int i = 0; i < length; i++) {
            char c = chars[i];
            char ch = c;
            // Any char in the string counts, unlike the other script checks, which read only the
            // first char.
            if (c >= 0x0E00 && c <= 0x0E7F) {
                return true;
            }
        }

        return false;
    }
}
