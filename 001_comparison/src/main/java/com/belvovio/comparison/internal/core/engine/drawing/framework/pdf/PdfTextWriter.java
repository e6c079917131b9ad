/*
 * Converts text items into PDF text-showing operators on a content stream. writeText picks flags
 * and, if a glyph is missing, a fallback font, then splits the text into runs. Each run opens a BT
 * text object if none is open and sets font, color and text mode. It then positions itself
 * relative to the previous run with Td, TD or the quote operator when the matrix allows, and
 * otherwise with a full Tm. Position, last matrix and the pending show operator persist between
 * runs, so the owner must call endText to close the object; the fallback font cache is static and
 * shared by all instances.
 */
package com.belvovio.comparison.internal.core.engine.drawing.framework.pdf;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.core.engine.drawing.framework.text.TextBuilder;
import com.belvovio.comparison.internal.core.engine.drawing.framework.graphics.Color2;
import com.belvovio.comparison.internal.core.engine.drawing.framework.graphics.Font2;
import com.belvovio.comparison.internal.core.engine.drawing.framework.graphics.Matrix2;
import com.belvovio.comparison.internal.core.engine.drawing.framework.graphics.TextRunIterator;
import com.belvovio.comparison.internal.core.engine.drawing.framework.fonts.FontEncoding;
import com.belvovio.comparison.internal.core.engine.drawing.framework.fonts.PropertyWriter;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.Base64Codec;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.MapUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;

public class PdfTextWriter 
{
    /**
     * Set after the first fallback lookup whether or not the wide-coverage font was found, so that
     * lookup runs once.
     */
    private static boolean fontsLoaded;
    private static Font2 arialUnicodeFont;

    private final LayoutRenderer context;
    private final PdfContentStream stream;

    /**
     * True between BT and ET; beginText and endText check it so operators are never nested or left
     * unmatched.
     */
    private boolean inTextObject;
    private double lastX;
    private double lastY;
    private Matrix2 lastMatrix;

    /**
     * Operator written after the next string; positionText sets it to the quote operator to move
     * to the next line and show in one step, and each show resets it to Tj.
     */
    private String lastOperator;

    PdfTextWriter(LayoutRenderer context, PdfContentStream stream)
    {
        this.context = context;
        this.stream = stream;
    }

    void writeText(TextItem item)
    {
        String text = expandTabs(item.getText());
        RenderSettings settings = context.settings();

        int textFlags;

        // Per-font flags from the overrides take precedence over the default flags.
        if (settings.getFontOverrides().containsKey(item.getFont().getName())) {
            textFlags = settings.getFontOverrides().getFlags(item.getFont().getName());
        } else {
            textFlags = settings.getDefaultFlags();
        }

        // Without flag 1, text is always treated as Unicode; with it, only non-ASCII text is, and
        // such text gains flag 2 unless flag 4 or 2 is already set.
        boolean isUnicode = true;
        if (MapUtil.hasFlag(textFlags, 1)) {
            isUnicode = !Base64Codec.isAscii(text);
            if (isUnicode) {
                if (!MapUtil.hasFlag(textFlags, 4) &&
                        !MapUtil.hasFlag(textFlags, 2)) {
                    textFlags |= 2;
                }
            }
        }

        // If any character maps to the font's missing glyph a fallback font is chosen; the type,
        // scale and width checks below still use the item's own font.
        Font2 font = item.getFont();
        if (!canEncodeWithFont(font, text))
            font = selectFontFor(font, text);

        MarkerB fontInfo = context.glyphFactory().createGlyph(font, isUnicode, textFlags);

        // Type 1 fonts write the whole text as one run; others split it into runs and advance the
        // origin's X by each run's measured width so the next run starts after it.
        if (item.getFont().getType() == 1) {
            writeTextRun(isUnicode ? text : StringUtils.escape(text), fontInfo, item.getOrigin(), 1.0f, isUnicode, item);
        } else {
            TextRunIterator runEnum = new TextRunIterator(text);
            Vector3D position = item.getOrigin();
            while (runEnum.hasNext()) {
                TextRunIterator.TextRun run = runEnum.nextRun();

                // Non-plain runs go out unescaped at scale 1; plain runs are escaped and use the
                // font's scale.
                if (!run.isPlain()) {
                    writeTextRun(run.text(), fontInfo, position, 1.0f, isUnicode, item);
                } else {
                    writeTextRun(StringUtils.escape(run.text()), fontInfo, position, item.getFont().getScale(), isUnicode, item);
                }

                position.setX(position.getX() + item.getFont().measure(run.text()));
            }
        }
    }

    private void writeTextRun(String text, MarkerB fontInfo, Vector3D origin, float scale, boolean isUnicode, TextItem item) {
        beginText();

        ColorProvider colorProvider = context.colors();
        Font2 font = item.getFont();

        colorProvider.applyFont(fontInfo, font.getSize(), stream);
        colorProvider.applyAscent(item.getAscent(), stream);

        positionText(fontInfo, origin, scale);

        // Taken when the fill matches TRANSPARENT or the glyph is bold: mode 2 plus the border
        // color if the border is also transparent, otherwise mode 1; in the other case mode 0 with
        // the border color.
        boolean isFilled = Color2.isSameColor(item.getFillType(), Color2.TRANSPARENT) || fontInfo.isBold();
        if (!isFilled) {
            writeTextMode(0);
            colorProvider.applyColor(item.getBorderType(), false, stream);
        } else {
            if (Color2.isSameColor(item.getBorderType(), Color2.TRANSPARENT)) {
                writeTextMode(2);
                colorProvider.applyColor(item.getBorderType(), false, stream);
            } else {
                writeTextMode(1);
            }
            // Fonts under 5 points get an outline width of 0.
            if (font.getSize() < 5.0f) {
                item.setOutlineWidth(0.0f);// Turning off outline if it is too small.
            }
            boolean isVisible = item.getFillType().isVisible();
            if (fontInfo.isBold() && isVisible) {
                // Line width grows with font size, so a 12 point font gets 0.4.
                float lineWidth = font.getSize() / 30;
                stream.writeCommandWithArgs("{0} w", SeekableStream.formatNumber(lineWidth));
                colorProvider.applyColor(Color2.isSameColor(item.getBorderType(), Color2.TRANSPARENT) ? item.getBorderType() : item.getFillType(), true, stream);
            } else if(!isVisible && fontInfo.isBold()) {
                stream.writeCommandWithArgs("{0} w", SeekableStream.formatNumber(item.getOutlineWidth()));
                colorProvider.applyColor(item.getFillType(), true, stream);
            } else if(!isVisible) {
                stream.writeCommandWithArgs("{0} w", SeekableStream.formatNumber(item.getOutlineWidth()));
                colorProvider.applyColor(item.getFillType(), true, stream);
            }
        }

        // When the encoder reports nothing drawn and the item has zero ascent, lastX is advanced
        // by the item's width so the next position comparison accounts for the skipped text.
        if (isUnicode) {
            boolean drewTj = writeEncodedText(text, (Size2) fontInfo);
            if (!drewTj && item.getAscent() == 0f) {
                lastX += item.getSize().getWidth();
            }
        } else {
            writeStringLiteral(text, (SingleByteMarker) fontInfo);
        }

    }

    /**
     * Opens a text object only once; it also resets the pending operator and the last matrix,
     * since PDF resets the text matrix at BT.
     */
    private void beginText() {
        if (inTextObject) {
            return;
        }

        stream.writeCommand("BT");
        inTextObject = true;
        lastOperator = "Tj";

        lastMatrix = new Matrix2();// 归零
    }

    void endText() {
        if (!inTextObject) {
            return;
        }

        stream.writeCommand("ET");
        inTextObject = false;
    }

    /**
     * Relative moves need both this matrix and the last one to be exactly [1 0 0 -1], so any scale
     * other than 1 or an italic skew forces a full Tm. Y is negated in Td and TD because the
     * matrix flips the Y axis.
     */
    private void positionText(MarkerB glyphInfo, Vector3D origin, float scale) {
        Matrix2 m1 = createTextMatrix(glyphInfo, origin);
        m1.scale(scale, scale, InsertMode.Prepend);

        if (!isUnitFlipMatrix(m1) || !isUnitFlipMatrix(lastMatrix)) {
            writeTextMatrix(m1);
            updateLastPosition(m1);
            lastMatrix = m1;
            return;
        }

        if (m1.getOffsetX() == lastX && m1.getOffsetY() == lastY) {
            // Same offset as the previous text: no repositioning needed.
            return;
        }

        // Example: previous run at (72, 100), next at (72, 114): dx is 0 and dy 14, so the leading
        // is set to 14 if it differs and the quote operator shows the text on the next line.
        double dx = m1.getOffsetX() - lastMatrix.getOffsetX();
        double dy = m1.getOffsetY() - lastMatrix.getOffsetY();

        // Use single quote operator when horizontal displacement is equals 0
        if (dx == 0.0) {
            if (dy != context.colors().positionState().getLeading()) {
                context.colors().applyLeading(dy, stream);
            }

            lastOperator = "'";
        } else if (dy == context.colors().positionState().getLeading()) {
            // Td moves without touching the leading; TD also sets the leading to its negated Y
            // operand, which is why dy is stored as the new leading.
            stream.writeCommandWithThreeArgs("{0} {1} Td", SeekableStream.formatNumber(dx), SeekableStream.formatNumber(-dy));
        } else {
            stream.writeCommandWithThreeArgs("{0} {1} TD", SeekableStream.formatNumber(dx), SeekableStream.formatNumber(-dy));

            context.colors().positionState().setLeading(dy);
        }
        updateLastPosition(m1);
        lastMatrix = m1;
    }

    /**
     * Writes text matrix.
     */
    private void writeTextMatrix(Matrix2 m1) {
        stream.writeMatrixOperator(m1, "Tm");
    }

    private static boolean isUnitFlipMatrix(Matrix2 m1) {
        return m1.getA() == 1 && m1.getB() == 0 && m1.getC() == 0 && m1.getD() == -1;
    }

    /**
     * Unit X scale, flipped Y and the origin as offset; italic glyphs get a fixed skew in the C
     * slot.
     */
    private static Matrix2 createTextMatrix(MarkerB glyphInfo, Vector3D origin) {
        return new Matrix2(
                1.0,
                0.0,
                glyphInfo.isItalic() ? 0.3490658402442932 : 0.0,
                -1.0,
                origin.getX(),
                origin.getY()
        );
    }

    private void updateLastPosition(Matrix2 m1) {
        lastX = m1.getOffsetX();
        lastY = m1.getOffsetY();
    }

    private void writeTextMode(int mode) {
        context.colors().applyTextMode(mode, stream);
    }

    /**
     * The font writes its encoded bytes between the parentheses straight into the stream's writer
     * and reports whether it drew anything. For font names containing the checked marker, U+25CC
     * is inserted after each of four listed characters first.
     */
    private boolean writeEncodedText(String text, Size2 font) {
        stream.writeText("(");

        boolean drewTj;
        if (StringUtils.indexOf(font.getFontName(), "MicrosoftNewTaiLue") != -1) {
            text = StringUtils.replace(text, "\u19B5", "\u19B5\u25CC");
            text = StringUtils.replace(text, "\u19B6", "\u19B6\u25CC");
            text = StringUtils.replace(text, "\u19B7", "\u19B7\u25CC");
            text = StringUtils.replace(text, "\u19BA", "\u19BA\u25CC");
        }
        drewTj = font.encode(text, this.stream.getWriter());

        stream.writeCommand(")");
        stream.writeCommand(lastOperator);
        lastOperator = "Tj";

        return drewTj;
    }

    /**
     * The font object is given the text first, then the text is written unescaped, so callers
     * escape it beforehand.
     */
    private void writeStringLiteral(String text, MarkerA font) {
        stream.writeText("(");

        font.apply(text);
        stream.writeRaw(text);

        stream.writeCommand(")");
        stream.writeCommand(lastOperator);
        lastOperator = "Tj";
    }

    /**
     * Returns false at the first character whose glyph equals the encoding's missing glyph; empty
     * text returns true.
     */
    public static boolean canEncodeWithFont(Font2 font, String text) {
        int length = text.length();
        FontEncoding encode = font.getFontProgram().getEncoding();
        for (int i = 0; i < length; i++) {
            if (encode.getGlyph(text.charAt(i)).equals(encode.getMissingGlyph()))
                return false;
        }

        return true;
    }

    /**
     * For a source font with the exact checked name, tries the cached wide-coverage font, else the
     * last-resort font. For other fonts it tries the serif candidate, then the cached font, then
     * the last-resort font, which is returned without a coverage check. Both candidates are
     * created at the source font's size and style on every call.
     */
    public static Font2 selectFontFor(Font2 font, String text) {
        // Selects a font that can encode the given character sequence.
        PropertyWriter fontManager = PropertyWriter.getInstance();

        if (!fontsLoaded) {
            if (PropertyWriter.getInstance().findFont("Arial Unicode MS", font.getStyle(), false, false) != null) {
                arialUnicodeFont = PropertyWriter.getInstance().createFont("Arial Unicode MS", font.getSize(), font.getStyle());
            }

            fontsLoaded = true;
        }

        Font2 msGothic = fontManager.createFont("MS Gothic", font.getSize(), font.getStyle());

        Font2 timesNewRoman = fontManager.createFont("Times New Roman", font.getSize(), font.getStyle());
        if ("Arial".equals(font.getName())) {
            if (arialUnicodeFont != null && canEncodeWithFont(arialUnicodeFont, text)) {
                return arialUnicodeFont;
            }
            return msGothic;
        }

        if (canEncodeWithFont(timesNewRoman, text)) {
            return timesNewRoman;
        }
        if (arialUnicodeFont != null && canEncodeWithFont(arialUnicodeFont, text)) {
            return arialUnicodeFont;
        }
        return msGothic;
    }

    /**
     * Each tab becomes tabWidth spaces with no column alignment, so width 4 turns "a\tb" into "a
     * b"; text without tabs is returned as is. The width setting is read as an unsigned 32-bit
     * value.
     */
    private String expandTabs(String text) {
        if (StringUtils.indexOf(text, '\t') == -1) {
            return text;
        }

        TextBuilder tab = new TextBuilder();
        long tabWidth = context.settings().getTabWidth() & 0xffffffffL;
        for (int n = 0; n < tabWidth; n++) {
            tab.append(' ');
        }

        String tabString = tab.toString();
        TextBuilder output = new TextBuilder();

        int chindex = 0;
        int chlength = text.length();
        while (chindex < chlength) {
            char ch = text.charAt(chindex);
            if (ch == '\t') {
                output.append(tabString);
            } else {
                output.append(ch);
            }
            chindex++;
        }

        return output.toString();
    }
}
