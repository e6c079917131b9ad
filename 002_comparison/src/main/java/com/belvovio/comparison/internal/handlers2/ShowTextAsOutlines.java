/*
 * Draws a text string either as positioned characters or as filled glyph outlines. execute
 * resolves a font and a painter from the TableRecord. It may switch the page transform to the
 * record's matrix, then computes the font ascent and converts the record's cells into points. Flag
 * bit 1 picks drawPositionedText, otherwise drawOutlinedText runs, and any saved transform is put
 * back afterwards. Flag bit 4, read inside both helpers, chooses between anchoring everything at
 * the first point and placing each character at its own point.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.conversion.geometry.RectMapper;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.CommandHandler;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.mappers.PainterMapper;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.commands.mappers.ValueMapper;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.Operation;
import com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records.TableRecord;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.structures.objects.EmfBrushOptions;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.emfplus.structures.objects.EmfFontOptions;
import com.belvovio.comparison.internal.rendering.engine.vector.metafiles.io.formats.emf.model.streams.PointRecord;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bounds;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FontFamily;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Painter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.drawing.state.GraphicsRenderer;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;

public class ShowTextAsOutlines implements CommandHandler
{

    @Override
    public void execute(Operation operation, MetafileRenderer metafileRenderer, Metafile metafile) throws WmfException
    {
        TableRecord showText = (TableRecord) operation;

        // Flag bit 2 marks vertical text, and ValueMapper.toFont receives it when building the
        // font.
        boolean isVerticalText = (showText.getFlags() & 2) != 0;
        // Masking with 0xFF keeps the font lookup index within 0..255.
        EmfFontOptions fontOptions = (EmfFontOptions) metafileRenderer.getObject4(showText.getObjectIndex() & 0xFF);
        StyledFont font = ValueMapper.toFont(fontOptions, isVerticalText);

        Painter painter = null;
        // For a solid brush, the brush index is itself the color value given to
        // StrokeFactory.createColor. Otherwise it is an object index, used unmasked.
        if (showText.isSolidBrush())
        {
            int brush = showText.getBrushIndex();
            painter = new SolidBrush(StrokeFactory.createColor(brush));
        } else
        {
            EmfBrushOptions brushOptions = (EmfBrushOptions) metafileRenderer.getObject4(showText.getBrushIndex());
            painter = PainterMapper.toPainter(brushOptions);
        }

        Matrix currentMatrix = null;
        // The current matrix is copied only when the record carries its own matrix, so
        // currentMatrix stays null, and no restore happens, when it does not.
        if (showText.getMatrixData() != null)
        {
            // A copy is kept because setTransform replaces the page transform. Restoring the copy
            // afterwards keeps this record's matrix from affecting later records.
            currentMatrix = metafileRenderer.getPage().getCurrentMatrix().copy();

            metafileRenderer.getPage().setTransform(ValueMapper.toMatrix(showText.getMatrixData()));
        }

        FontFamily fontFamily = font.getFamily2();
        int style = font.getStyle();
        // The ascent in font units is scaled by size over em size to get page units. For example,
        // ascent 1600, em size 2000 and size 10 give 1600 × 10 / 2000 = 8.
        float ascent = fontFamily.getAscent(style) * font.getSize() / fontFamily.getEmSize(style);
        PointRecord[] cells = showText.getCells();
        // All cells are converted, starting at 0, with both extra arguments false. The helpers
        // index this array by character position.
        FloatPoint[] points = RectMapper.toPoints(cells, 0, cells.length, false, false);
        String text = showText.getTitle();
        if ((showText.getFlags() & 1) != 0)
            drawPositionedText(metafileRenderer, showText, font, painter, text, points, ascent);
        else
            drawOutlinedText(metafileRenderer, showText, font, painter, text, points, ascent);

        if (currentMatrix != null)
            metafileRenderer.getPage().restoreTransform(currentMatrix);
    }

    /**
     * Draws real text. With flag bit 4, the whole string goes at the first point. Otherwise each
     * character is drawn in its own rectangle, whose width comes from the gap to the next point.
     * The text and points must each have at least getCharCount entries, or substring or the array
     * access throws.
     */
    private void drawPositionedText(GraphicsRenderer renderer, TableRecord showText, StyledFont font, Painter painter, String text, FloatPoint[] points, float ascent) {
        if ((showText.getFlags() & 4) != 0) {
            // A new point is made rather than changing points[0]. Subtracting the ascent moves the
            // anchor from the baseline up to the top of the text.
            FloatPoint translatedPoint = new FloatPoint(points[0].getX(), points[0].getY());
            translatedPoint.setY(translatedPoint.getY() - ascent);
            renderer.getPage().drawStringAt(text, font, painter, translatedPoint);
        }
        else {
            // One Bounds with flag 1 is shared by every measure and draw call in the loop.
            Bounds leftCropBounds = new Bounds();
            leftCropBounds.setFlag(1);
            float previousCharWidthDiff = 0.0f;
            // previousCharWidthDiff carries the last measured-versus-assigned width difference
            // into the next character's step.
            for (int i = 0; i < showText.getCharCount(); i++) {
                FloatPoint translatedPoint = new FloatPoint(points[i].getX(), points[i].getY() - ascent);
                String charText = text.substring(i, i + 1);
                SizeF charSize = renderer.getPage().measureString(charText, font, translatedPoint, leftCropBounds);
                float gdiWidth = charSize.getWidth();
                float charWidth = gdiWidth;
                // A lone character has no neighbour to measure a gap against. It keeps its
                // measured width and is moved left by a fifth of that width; a width of 10 shifts
                // it by 2.
                if (showText.getCharCount() == 1) {
                    translatedPoint.setX(translatedPoint.getX() - 0.2f * gdiWidth);
                }
                else if (i < showText.getCharCount() - 1) {
                    // The width is the distance to the next character's point. Points at x 0 and
                    // 10 give a width of 10, even if the measured width is 12.
                    charWidth = points[i + 1].getX() - translatedPoint.getX();
                }
                else {
                    // The last character has no next point, so its measured width is reduced by
                    // the previous character's excess. With a measured width of 12 and a previous
                    // difference of 2, the result is 10.
                    charWidth -= previousCharWidthDiff;
                }
                // The difference is the measured width minus the assigned width. It is positive
                // when the gap was narrower than the glyph.
                previousCharWidthDiff = charSize.getWidth() - charWidth;
                // The rectangle's height is always the measured height; only its width is
                // adjusted.
                Rect recF = new Rect(translatedPoint.getX(), translatedPoint.getY(), charWidth, charSize.getHeight());
                renderer.getPage().drawStringInRect(charText, font, painter, recF, leftCropBounds);
            }
        }
    }

    /**
     * Each code is the character value at the same position of the text, so codes stay paired
     * with points by position. Each code lies in 0..65535.
     */
    private int[] toCharCodes(String text) {
        int[] codes = new int[text.length()];
        for (int i = 0; i < text.length(); i++)
            codes[i] = text.charAt(i);
        return codes;
    }

    /**
     * Fills glyph outlines instead of drawing text. The glyph vector is built from the text's
     * codes with the Graphics font render context, so the outline shapes depend on that context.
     */
    private void drawOutlinedText(GraphicsRenderer renderer, TableRecord showText, StyledFont font, Painter painter, String text, FloatPoint[] points, float ascent) {
        int[] codes = toCharCodes(text);
        GlyphVector v = StyledFont.toAwtFont(font)
                .createGlyphVector(renderer.getGraphics().getFontRenderContext(), codes);
        // With flag bit 4, every outline gets the same offset, the first point. The outlines
        // already sit at their positions within the vector, so the string keeps the vector's own
        // spacing.
        if ((showText.getFlags() & 4) != 0) {
            FloatPoint translatedPoint = new FloatPoint(points[0].getX(), points[0].getY());
            for (int i = 0; i < showText.getCharCount(); i++) {
                // The loop runs getCharCount times, so the vector must hold at least that many
                // glyphs.
                Shape glyph = v.getGlyphOutline(i);
                Shape drawShape = AffineTransform.getTranslateInstance(translatedPoint.getX(), translatedPoint.getY()).createTransformedShape(glyph);
                renderer.getPage().fillPath(painter, Path2.fromShape(drawShape));
            }
        }
        else {
            // Each outline is moved from its position in the vector to its own point.
            // No ascent is subtracted on this path.
            for (int i = 0; i < showText.getCharCount(); i++) {
                // A glyph at x 7 in the vector with a target point at x 30 is translated by 23, so
                // its outline lands at 30.
                FloatPoint translatedPoint = new FloatPoint(points[i].getX() - (float) v.getGlyphPosition(i).getX(), points[i].getY() - (float) v.getGlyphPosition(i).getY());
                Shape glyph = v.getGlyphOutline(i);
                Shape drawShape = AffineTransform.getTranslateInstance(translatedPoint.getX(), translatedPoint.getY()).createTransformedShape(glyph);
                renderer.getPage().fillPath(painter, Path2.fromShape(drawShape));
            }
        }
    }
}
