/*
 * Turns a text element into PDF text operators on a content writer. writeText settles font flags
 * and a font that can show every character, then hands one or more segments to writeSegment, which
 * opens a text block, sets font, line width, rendering mode and brushes, positions the text and
 * writes the string. Positioning is either a full Tm matrix or a relative Td, TD or ' move, driven
 * by lastX, lastY, lineMatrix and the pending show operator that persist between calls. beginText
 * leaves the BT block open, so a caller has to call endText to write the closing ET.
 */
package com.belvovio.comparison.internal.c.a.s.e.e.document;

import com.belvovio.comparison.internal.core.lib.shared.graphics.FieldRecord;
import com.belvovio.comparison.internal.core.lib.shared.graphics.TextUtil;
import com.belvovio.comparison.internal.drawing.stroke.Brush;
import com.belvovio.comparison.internal.core.lib.shared.graphics.drawing.ClearStateOp;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.drawing.stroke.TextTokenizer;
import com.belvovio.comparison.internal.core.lib.shared.graphics.output.document.fonts.CidFont;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.fonts.PdfFont;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.fonts.SimpleFont;
import com.belvovio.comparison.internal.lib.base.modules.export.pdf.document.fonts.TrueTypeFont;
import com.belvovio.comparison.internal.core.lib.shared.graphics.output.elements.TextElement;
import com.belvovio.comparison.internal.core.lib.shared.graphics.typeface.FontCache;
import com.belvovio.comparison.internal.core.lib.shared.platform.system.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.core.lib.shared.platform.system.text.TextBuilder;

public class PdfTextRenderer {
    private final PdfContext context;
    /**
     * Origin of the last written matrix or move, compared with the next matrix to skip redundant
     * moves; writeSegment can also push lastX forward.
     */
    private float lastX;
    private float lastY;

    private final ContentWriter contentWriter;
    /**
     * Matrix of the current line, the base from which relative moves are measured; beginText
     * resets it.
     */
    private StyleOptions lineMatrix;

    private boolean inTextBlock;
    /**
     * Show operator for the next string: Tj normally, but ' after a move with zero x offset so the
     * string starts on the next line.
     */
    private String lastOperator;

    public PdfTextRenderer(PdfContext context, ContentWriter contentWriter) {
        this.context = context;
        this.contentWriter = contentWriter;
    }

    /**
     * Expands tabs, takes font flags from the font mapper when it knows the font name and from the
     * default flags otherwise, then writes the text as one segment or token by token.
     */
    public final void writeText(TextElement text) {
        final String processedString = expandTabs(text.getText());

        int fontFlags = context.getOptions().getFontMapper().containsFont(text.getFont().getFontName()) ?
                context.getOptions().getFontMapper().getFontFlags(text.getFont().getFontName()) : context.getOptions().getDefaultFlags();
        boolean encoded = true;
        // With flag 1 set, only text that is not plain is encoded, and flag 2 is added unless flag
        // 4 or 2 is already present; without flag 1 encoded stays true.
        if (FieldRecord.hasFlag(fontFlags, 1)) {
            encoded = !TextUtil.isPlainText(processedString);
            if (encoded && !FieldRecord.hasFlag(fontFlags, 4) && !FieldRecord.hasFlag(fontFlags, 2)) {
                fontFlags |= 2;
            }
        }
        // The substitute font is chosen against the processed string, so expanded tabs are checked
        // as spaces.
        ClearStateOp fontSource = text.getFont();
        if (!canEncodeText(fontSource, processedString)) {
            fontSource = chooseFallbackFont(fontSource, processedString);
        }
        PdfFont font = context.getDocument().getFont(fontSource,  encoded, fontFlags);
        // Mode 1 writes the whole string as one segment at scale 1; any other mode splits it into
        // tokens.
        if (text.getFont().getMode() == 1) {
            writeSegment(processedString, font, text.getPosition().copy(), 1, encoded, text);
        } else {
            final TextTokenizer tokenizer = new TextTokenizer(processedString);
            FloatPoint linePosition = text.getPosition().copy();
            while (tokenizer.hasNext()) {
                if (!tokenizer.getCurrentToken().isEncoded()) {
                    writeSegment(tokenizer.getCurrentToken().getText(), font, linePosition.copy(), 1, encoded, text);
                } else {
                    // Encoded tokens are turned into a glyph string and drawn at the font's scale,
                    // plain tokens at scale 1.
                    writeSegment(StringUtil.toGlyphString(tokenizer.getCurrentToken().getText()), font, linePosition.copy(), text.getFont().getScale(), encoded, text);
                }
                // The x advance is measured on the token's original text with the element's own
                // font, not on the glyph string or any substitute font.
                linePosition.setX(linePosition.getX() + text.getFont().measureText(tokenizer.getCurrentToken().getText()));
            }
        }
    }

    /**
     * Writes one string: opens the text block if needed, sets font, line width and position, picks
     * a rendering mode and brushes, then emits the string with the pending operator.
     */
    private void writeSegment(String text, PdfFont font, FloatPoint pos, float scale, boolean encoded, TextElement textElement) {
        beginText();
        context.getSink().setFont(font, textElement.getFont().getSize(), contentWriter);
        context.getSink().setLineWidth(textElement.getStrokeWidth(), contentWriter);
        positionText(font, pos.copy(), scale);
        // True when the stroke is Brush.NONE or the font is bold; otherwise mode 0 is used with
        // only the fill brush applied.
        boolean writeBorder = Brush.isSame(textElement.getStroke(), Brush.NONE) || font.isBold();
        if (!writeBorder) {
            setRenderMode(0);
            context.getSink().applyBrush(textElement.getFill(), false, contentWriter);
        } else {
            if (Brush.isSame(textElement.getFill(), Brush.NONE)) {
                setRenderMode(2);
                context.getSink().applyBrush(textElement.getFill(), false, contentWriter);
            } else {
                setRenderMode(1);
            }
            if (font.isBold() && textElement.getStroke().isVisible()) {
                // Bold with a visible stroke uses one thirtieth of the font size as line width,
                // e.g. 0.4 for a 12-point font.
                float strokeWidth = textElement.getFont().getSize() / 30.0F;
                contentWriter.writeFormat("{0} w", PdfWriter.floatToString(strokeWidth));
                Brush brush = Brush.isSame(textElement.getFill(), Brush.NONE) ? textElement.getFill() : textElement.getStroke();
                context.getSink().applyBrush(brush, true, contentWriter);
            } else if (!textElement.getStroke().isVisible() && font.isBold()) {
                // An invisible stroke uses the element's border width and stroke brush instead.
                contentWriter.writeFormat("{0} w", PdfWriter.floatToString(textElement.getBorderWidth()));
                context.getSink().applyBrush(textElement.getStroke(), true, contentWriter);
            } else if (!textElement.getStroke().isVisible()) {
                contentWriter.writeFormat("{0} w", PdfWriter.floatToString(textElement.getBorderWidth()));
                context.getSink().applyBrush(textElement.getStroke(), true, contentWriter);
            }
        }
        if (encoded) {
            // The casts rely on the document returning a CidFont for encoded text and a
            // TrueTypeFont otherwise; any other type throws ClassCastException.
            boolean textEncoded = writeEncodedText(text, (CidFont) font);
            // When encoding reports failure and the stroke width is zero, lastX moves by the
            // element's advance, so a following segment starting at that x needs no move.
            if (!textEncoded && !(textElement.getStrokeWidth() != 0)) {
                lastX += textElement.getAdvance().getValue();
            }
        } else {
            writeLiteralString(text, (TrueTypeFont) font);
        }
    }

    /**
     * A call inside an open block writes nothing and keeps lastOperator and lineMatrix as they
     * are.
     */
    public final void beginText() {
        if (inTextBlock) {
            return;
        }

        contentWriter.writeLine("BT");
        inTextBlock = true;
        lastOperator = "Tj";
        lineMatrix = new StyleOptions();
    }

    /**
     * Writes ET only when a block is open, so extra calls are harmless.
     */
    public final void endText() {
        if (inTextBlock) {
            contentWriter.writeLine("ET");
            inTextBlock = false;
        }
    }

    private void positionText(PdfFont font, FloatPoint pos, float scale) {
        // The origin comes from pos; the c coefficient is nonzero only for italic fonts.
        StyleOptions matrix = createTextMatrix(font, pos.copy());
        matrix.scale(scale, scale, 0);
        // A full Tm is written unless both this matrix and the previous line matrix have the exact
        // 1 0 0 -1 form, so an italic segment always gets Tm because its c is nonzero.
        if (!isFlippedMatrix(matrix) || !isFlippedMatrix(lineMatrix)) {
            writeTextMatrix(matrix);
            rememberPosition(matrix);
            lineMatrix = matrix;
        } else {
            // Same orientation as the previous line: move relatively instead of resetting the matrix
            if (matrix.getE() != lastX || matrix.getF() != lastY) {
                // Offsets are measured from the line matrix, not from lastX and lastY.
                final float tx = matrix.getE() - lineMatrix.getE();
                final float ty = matrix.getF() - lineMatrix.getF();
                // Example with leading 14: a line at y 100 followed by one at y 114 gives tx 0 and
                // ty 14, so no leading is written and the string is shown with ', which steps to
                // the next line.
                if (tx == 0) {
                    if (ty != context.getSink().getLeadingState().getLeading()) {
                        context.getSink().writeLeading(ty, contentWriter);
                    }
                    lastOperator = "'";
                } else if (ty == context.getSink().getLeadingState().getLeading()) {
                    // The y offset is negated because the matrix has d = -1; Td leaves the stored
                    // leading unchanged.
                    contentWriter.writeFormat("{0} {1} Td", PdfWriter.floatToString(tx), PdfWriter.floatToString(-ty));
                } else {
                    // TD also sets the leading to the negated operand, which is ty, so the stored
                    // leading state is updated to match.
                    contentWriter.writeFormat("{0} {1} TD", PdfWriter.floatToString(tx), PdfWriter.floatToString(-ty));
                    context.getSink().getLeadingState().setLeading(ty);
                }
                rememberPosition(matrix);
                lineMatrix = matrix;
            }
        }
    }

    private void writeTextMatrix(StyleOptions matrix) {
        contentWriter.writeMatrix(matrix, "Tm");
    }

    private static boolean isFlippedMatrix(StyleOptions matrix) {
        // Matches only 1 0 0 -1: y flipped with no other scale, rotation or skew.
        if (matrix.getA() == 1 && matrix.getB() == 0 && matrix.getC() == 0 && matrix.getD() == -1) {
            return true;
        }

        return false;
    }

    private static StyleOptions createTextMatrix(PdfFont font, FloatPoint pos) {
        // Italic fonts get a skew of 20 degrees (in radians)
        return new StyleOptions(1, 0, font.isItalic() ? 0.34906584F : 0, -1, pos.getX(), pos.getY());
    }

    private void rememberPosition(StyleOptions matrix) {
        lastX = matrix.getE();
        lastY = matrix.getF();
    }

    private void setRenderMode(int mode) {
        context.getSink().setRenderMode(mode, contentWriter);
    }

    /**
     * Writes the string in parentheses, then the pending show operator on its own line, and
     * returns the font's report of whether encoding succeeded.
     */
    private boolean writeEncodedText(String text, CidFont font) {
        contentWriter.write("(");
        if (StringUtil.indexOf(font.getFontName(), "MicrosoftNewTaiLue") != -1) {
            // Append a dotted circle after these vowel signs
            text = StringUtil.replace(text, "\u19b5", "\u19b5\u25cc");
            text = StringUtil.replace(text, "\u19b6", "\u19b6\u25cc");
            text = StringUtil.replace(text, "\u19b7", "\u19b7\u25cc");
            text = StringUtil.replace(text, "\u19ba", "\u19ba\u25cc");
        }
        boolean textEncoded = font.encodeInto(text, contentWriter.getEncoder());
        contentWriter.writeLine(")");
        contentWriter.writeLine(lastOperator);
        // Resetting to Tj means a pending ' applies to exactly one string.
        lastOperator = "Tj";
        return textEncoded;
    }

    /**
     * Returns false at the first character that maps to the font's missing glyph; an empty string
     * gives true.
     */
    public static boolean canEncodeText(ClearStateOp font, String text) {
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (font.getFontFile().getCMap().getGlyph(ch).equals(font.getFontFile().getCMap().getMissingGlyph())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tries substitute families in a fixed order and returns the last candidate without checking
     * it, so the result can still lack glyphs.
     */
    public static ClearStateOp chooseFallbackFont(ClearStateOp font, String text) {
        ClearStateOp arialUnicodeFont = null;
        // The first family is loaded only when findFont finds it; the other two are loaded on
        // every call, whether needed or not.
        if (FontCache.getInstance().findFont("Arial Unicode MS", font.isBold()) != null) {
            arialUnicodeFont = FontCache.getInstance().loadFont("Arial Unicode MS", font.getSize(), font.isBold());
        }
        final ClearStateOp msGothicFont = FontCache.getInstance().loadFont("MS Gothic", font.getSize(), font.isBold());
        final ClearStateOp timesNewRomanFont = FontCache.getInstance().loadFont("Times New Roman", font.getSize(), font.isBold());
        // For a source font with this exact name only the findFont family is checked before the
        // next-loaded one is returned; every other font tries the last-loaded family first.
        if ("Arial".equals(font.getFontName())) {
            if (arialUnicodeFont != null && canEncodeText(arialUnicodeFont, text)) {
                return arialUnicodeFont;
            }

            return msGothicFont;
        }

        if (canEncodeText(timesNewRomanFont, text)) {
            return timesNewRomanFont;
        }

        if (arialUnicodeFont != null && canEncodeText(arialUnicodeFont, text)) {
            return arialUnicodeFont;
        }

        return msGothicFont;
    }

    private void writeLiteralString(String text, SimpleFont font) {
        contentWriter.write("(");
        // The characters are recorded with the font before the string itself is written.
        font.markUsedChars(text);
        contentWriter.writeText(text);
        contentWriter.writeLine(")");
        contentWriter.writeLine(lastOperator);
        lastOperator = "Tj";
    }

    /**
     * Example with tab width 4: "a\tb" becomes "a    b"; text without a tab is returned as the
     * same instance.
     */
    private String expandTabs(String text) {
        if (StringUtil.indexOf(text, '\t') == -1) {
            return text;
        }
        TextBuilder spaces = new TextBuilder();
        // The mask reads the tab width as an unsigned 32-bit value.
        for (int i = 0; i < (context.getOptions().getTabWidth() & 0xFFFFFFFFL); i++) {
            spaces.append(' ');
        }
        String spacesString = spaces.toString();
        TextBuilder processedString = new TextBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\t') {
                processedString.append(spacesString);
            } else {
                processedString.append(ch);
            }
        }
        return processedString.toString();
    }
}
