/*
 * Writes text into a PDF content stream on top of PdfContentWriter. Text parameters such as font,
 * size, leading, rise, scaling, spacing and rendering mode live in
 * pageAttributes.states[stateIndex]; setters copy that GlyphSource, change it and store it back
 * with setTextState. resolveFontIndex and measureText turn a TextStyle into a font index, looking
 * up font files through the DocumentPart and registering or looking up the font with FontResolver.
 * showOnPosition builds the rotated text matrix, draws any underline, overline or strikeout, opens
 * a text block, writes pending spacing and shows the string. showBoxed wraps text into lines that
 * fit a box and hands each line to showAlignedLine, which places it and records a TextSegment.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.core.api.pd.engine.collections.ObjectMap;
import com.belvovio.comparison.internal.core.api.pd.engine.dotnet.system.AnnotationException;
import com.belvovio.comparison.internal.core.api.pd.engine.dotnet.system.ArrayHelper;
import com.belvovio.comparison.internal.core.api.pd.engine.dotnet.system.ByteHelper;
import com.belvovio.comparison.internal.css.parser.CssParser;
import com.belvovio.comparison.internal.core.api.pd.engine.dotnet.system.MathHelper;
import com.belvovio.comparison.internal.core.api.pd.engine.dotnet.system.MathUtil;
import com.belvovio.comparison.internal.core.api.pd.engine.dotnet.system.OperationException;
import com.belvovio.comparison.internal.core.api.pd.engine.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.core.api.pd.engine.dotnet.system.UnsupportedFontException;
import com.belvovio.comparison.internal.core.api.pd.engine.globalization.CultureInfo;
import com.belvovio.comparison.internal.core.api.pd.engine.globalization.NumberFormatInfo;
import com.belvovio.comparison.internal.core.api.pd.engine.lang.Operators;
import com.belvovio.comparison.internal.core.api.pd.engine.regex.MatchCollection;
import com.belvovio.comparison.internal.core.api.pd.engine.regex.Regex;
import com.belvovio.comparison.internal.core.api.pd.engine.text.TextBuilder;
import com.belvovio.comparison.internal.pdf.document.PdfColor;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.pdf.document.fonts.FontResolver;

/**
 * Writes content into PDF.
 */
public class PdfTextWriter extends PdfContentWriter
{
    /**
     * Fixed table of 30 names. containsFontName scans only the first fontNameCount entries, so
     * callers that fill it must keep the count in step.
     */
    public String[] fontNames = new String[30];
    public int fontNameCount = 0;
    /**
     * Set to true by addCustomFont each time a font is actually appended to customFonts. A
     * duplicate name leaves it unchanged.
     */
    public boolean customFontAdded = false;
    /**
     * Source of font files for findCustomFont, loaded on first lookup. The no-argument constructor
     * leaves it null, and findCustomFont dereferences it.
     */
    private DocumentPart fontProvider;
    /**
     * When false, resolveFontIndex and measureText swap the standard base serif font name for its
     * TrueType family name before any file lookup.
     */
    public boolean substituteTimesNewRoman = true;
    public boolean compatibilityMode = false;
    /**
     * Rotation in degrees used by showOnPosition for the text matrix, and by showBoxed and
     * showAlignedLine for line stepping and offsets. showOnPosition only ever sets it to 90 or
     * -90, and nothing here resets it, so an angle stays in force for later calls.
     */
    public float textAngle = 0.0F;
    /**
     * Set when an italic face has no file of its own. beginTextState then writes the text matrix
     * with an added shear. Nothing in this class clears it.
     */
    public boolean italicSimulated = false;
    /**
     * When true, showAlignedLine reverses each line character by character before aligning and
     * showing it.
     */
    public boolean reverseText = false;
    /**
     * Optional set of font names. A styled or plain name found here skips the findCustomFont
     * lookup, leaving the file name as the caller passed it.
     */
    public ObjectMap fontMap;
    /**
     * Created on the first addCustomFont call. Entries are kept unique by name, using
     * StringUtils.compare under comparisonCulture.
     */
    public CustomFontList customFonts;
    /**
     * Lets styles that are not Unicode also go through the styled-face file lookup in
     * resolveFontIndex and measureText. The registered name is still restored to the unstyled one
     * afterwards.
     */
    public boolean allowFontFallback;
    /**
     * When false, drawTextLine only collects underline pieces in pendingSegments. The first call
     * after it becomes true draws them all as one merged line.
     */
    public boolean drawImmediately = true;
    /**
     * Underline pieces waiting to be merged. drawTextLine keeps collecting while the list is
     * non-empty, even if drawImmediately is true.
     */
    private FontBoxList pendingSegments;
    /**
     * Thickness of the thickest pending underline piece. It is reset to 0 after a merge, so the
     * next piece with positive thickness sets maxSegmentIndex again.
     */
    private float maxSegmentWidth = 0.0F;
    /**
     * Index in pendingSegments of the thickest piece. The merged line takes its thickness and
     * offset from that piece.
     */
    private int maxSegmentIndex;
    /**
     * Extra x shift for rotated lines whose angle lies between 90 and 270 degrees. It is added to
     * on each first line, and showAlignedLine applies the accumulated value to every rotated line.
     */
    private float angleOffsetX = 0.0F;
    /**
     * Number of lines assumed in a rotated block. showAlignedLine uses it to offset lines in the
     * 90 to 360 degree ranges and to place the first line of multi-line blocks.
     */
    private int lineCount = 1;
    /**
     * 1-based position of the next rotated line. showAlignedLine increments it after each rotated
     * line and does not reset it.
     */
    private int lineIndex = 1;
    private float rotationOffset = 0.0F;
    /**
     * Position of the first line of a rotated block in the 90 to 270 degree ranges. Later lines of
     * that block are placed relative to it.
     */
    private float savedX = 0.0F;
    private float savedY = 0.0F;
    public String defaultFontName = "Times-Roman";
    public String defaultFontEncoding = "";
    /**
     * Culture for the duplicate-name check in addCustomFont. It is also the lock object that
     * guards that scan.
     */
    private CultureInfo comparisonCulture = new CultureInfo("");
    /**
     * Shared culture-invariant number format used only for the text matrix operands that
     * beginTextState writes. The other operators use the inherited format.
     */
    private static NumberFormatInfo numberFormat = new CultureInfo("", false).getNumberFormat();

    /**
     * The provider is needed by findCustomFont, which every styled or Unicode font lookup reaches.
     */
    public PdfTextWriter(DocumentPart fontProvider)
    {
        this.fontProvider = fontProvider;
    }

    public PdfTextWriter()
    {
    }

    public final void applyRenderFlag(boolean isStroke)
    {
        contentWriter.flags.set(70, true);
    }

    /// <summary>
    /// Retrieves the Descent value of the specified font, expressed as a fraction of the font size.
    /// </summary>
    /// <param name="fontRef">Index of the font in the resource list.</param>
    /// <returns>The descent, or -0.21 if the font has none.</returns>
    public final float getFontDescriptorValue(int fontRef) {
        // Get page resources object.
        ImageResources resources = imageResources;
        // Check that the specified font index is valid and points to a font table entry.
        if (fontRef < 0 || fontRef > resources.lastFontIndex)
            throw new AnnotationException(StringUtils.concat(new String[]{"Invalid font descriptor ID :", CssParser.toString(fontRef)}));
        // Return Descent's value.
        float descent = resources.fonts[fontRef].descent / 1000.0F;
        // If Descent value is absent, return the default value.
        if (descent == 0)
            return -0.21F;
        // A stored descent of -250 gives -0.25. Only an exact 0 counts as absent, so any non-zero
        // value, even a positive one, is returned as it is.
        return descent;
    }

    // Set underline state.
    public final void setUnderlineEnabled(boolean doUnderline) {
        // Read by showOnPosition, which calls drawTextLine for the text before the text itself is
        // shown.
        textState.underline = doUnderline;
    }

    // Set the offset added to the underline position.
    public final void setLeadingValue(float leading) {
        // Added to the baseline offset in drawTextLine, but only on its non-rotated branch (text
        // matrix scaleX not 0).
        textState.underlineOffset = leading;
    }

    // Set the offset subtracted from the overline position.
    public final void setRise(float rise) {
        // Subtracted from the computed offset when showOnPosition draws the line over the text,
        // which raises the overline by this amount.
        textState.overlineOffset = rise;
    }

    // Get line leading.
    public final float getLeading() {
        // Get current leading state from PDF page graphics state.
        return pageAttributes.states[pageAttributes.stateIndex].leading;
    }

    // Set line leading spacing.
    public final void setLeading(float value) {
        // Retrieve leading state from current PDF graphics state.
        GlyphSource currentState = pageAttributes.states[pageAttributes.stateIndex].copy();

        // Check that current leading spacing value is different from the one
        // being set.
        if (currentState.leading != value) {
            // Set leading value in the state.
            currentState.leading = value;

            // Store the updated state in PDF page graphics state.
            pageAttributes.setTextState(pageAttributes.stateIndex, currentState.copy());

            // The text state has to be written again.
            textState.stateWritten = false;
        }
    }

    // Get the text rise.
    public final float getWidthOffset() {
        // Returns the stored text rise. measureString and the decoration code add it into their
        // offsets and widths.
        return pageAttributes.states[pageAttributes.stateIndex].textRise;
    }

    // Set the text rise.
    public final void setWidthOffset(float value) {
        // Retrieve state from current portion of PDF graphics state.
        GlyphSource currentState = pageAttributes.states[pageAttributes.stateIndex].copy();

        // In mode 2 the value is only stored, nothing is written.
        if (contentWriter.modes[contentWriter.modeIndex] == 2) {
            // Only the stored state changes here: no operator is written and stateWritten is left
            // alone. measureString and the decoration offsets still see the new rise.
            currentState.textRise = value;

            // The copy is stored again because setters work on copies. Without this call the
            // change would be lost.
            pageAttributes.setTextState(pageAttributes.stateIndex, currentState.copy());

            return;
        }

        // Check that the new value differs from current one.
        if (currentState.textRise != value) {
            // Opens a text block if none is open, so the operator lands inside it. The matrix is
            // not written because applyMatrix is false.
            beginTextState(false);

            // Write the value as the operand of the operator.
            writeOperator(StringUtils.concat(new String[]{MathHelper.toString(value, format), ""}));

            // The state changes only after the operator is written. Setting the same rise again
            // writes nothing.
            currentState.textRise = value;

            pageAttributes.setTextState(pageAttributes.stateIndex, currentState.copy());
        }
    }

    // Set text rendering mode.
    public final void setRenderingMode(int value) {
        // Retrieve state from current portion of PDF graphics state.
        GlyphSource currentState = pageAttributes.states[pageAttributes.stateIndex].copy();

        // Check whether the current rendering mode differs from the specified
        // one.
        if (currentState.renderingMode != value) {
            // As with the rise, an unchanged mode writes nothing. showOnPosition later reads this
            // mode to decide whether to close the text block early.
            beginTextState(false);

            // Set specified rendering mode.
            writeOperator(StringUtils.concat(new String[]{CssParser.toString(value, format), ""}));

            // Reset its value in the specified portion of graphics state.
            currentState.renderingMode = value;

            // Set updated state in current text element's portion of PDF
            // graphics state.
            pageAttributes.setTextState(pageAttributes.stateIndex, currentState.copy());
        }
    }

    // Set text horizontal scaling.
    public final void setHorizontalScale(float value) {
        // Retrieve state from current element in PDF graphics state.
        GlyphSource currentState = pageAttributes.states[pageAttributes.stateIndex].copy();

        // In mode 2 the value is only stored, nothing is written.
        if (contentWriter.modes[contentWriter.modeIndex] == 2) {
            // Set horizontal scaling in the state read from current portion of
            // PDF graphics state.
            currentState.horizontalScaling = value / 100F;

            // Set the updated state in the corresponding portion of PDF
            // graphics state.
            pageAttributes.setTextState(pageAttributes.stateIndex, currentState.copy());

            // Values are given in percent but stored as a fraction: 150 is stored as 1.5, and
            // measureString multiplies widths by it.
            return;
        }

        // Check that the horizontal scaling is different from the one being
        // set.
        if (currentState.horizontalScaling * 100 != value) {
            // The comparison is made in percent. A stored 1.0 times 100 equals a requested 100, so
            // nothing is written.
            beginTextState(false);

            // Written as the percent value, while the stored state below keeps the fraction.
            writeOperator(StringUtils.concat(new String[]{MathHelper.toString(value, format), ""}));

            // Set horizontal scaling value in the state.
            currentState.horizontalScaling = value / 100.0F;

            // Set updated state information in the corresponding portion of PDF
            // graphics state.
            pageAttributes.setTextState(pageAttributes.stateIndex, currentState.copy());
        }
    }

    // Set extra distance between adjacent character glyphs.
    public final void setCharSpace(float value) {
        // Retrieve state from current portion in PDF graphics state.
        GlyphSource currentState = pageAttributes.states[pageAttributes.stateIndex].copy();

        // In mode 2 the value is only stored, nothing is written.
        if (contentWriter.modes[contentWriter.modeIndex] == 2) {
            // In mode 2 the spacing is only stored. Unlike the path below, stateWritten is not
            // cleared.
            currentState.charSpacing = value;

            // The stored copy replaces the current state so later measurements include the new
            // spacing.
            pageAttributes.setTextState(pageAttributes.stateIndex, currentState.copy());

            return;
        }

        // A zero value is written immediately.
        if (value == 0) {
            // Only zero is written at once. A non-zero value such as 0.5 is just stored, and
            // stateWritten is cleared below, so showOnPosition writes it before the next text it
            // shows.
            beginTextState(false);
            // The block is opened first so the operator falls inside a text object.
            writeOperator(StringUtils.concat(new String[]{MathHelper.toString(value, format), ""}));
        }

        // Set character spacing value in the state read from the current
        // portion of PDF graphics state.
        currentState.charSpacing = value;
        // Set updated state information in the corresponding portion of PDF
        // graphics state.
        pageAttributes.setTextState(pageAttributes.stateIndex, currentState.copy());

        // The text state has to be written again.
        textState.stateWritten = false;
    }

    // Extra distance between word glyphs.
    public final void setWordSpace(float value) {
        // Retrieve state from current portion in PDF graphics state.
        GlyphSource currentState = pageAttributes.states[pageAttributes.stateIndex].copy();

        // In mode 2 the value is only stored, nothing is written.
        if (contentWriter.modes[contentWriter.modeIndex] == 2) {
            // Stored only, exactly as in setCharSpace's mode 2 branch.
            currentState.wordSpacing = value;

            // Needed so measureString, which adds wordSpacing for each space, sees the value.
            pageAttributes.setTextState(pageAttributes.stateIndex, currentState.copy());

            // Returning here skips clearing stateWritten, so a text block that is already written
            // keeps its old spacing operators.
            return;
        }

        // A zero value is written immediately.
        if (value == 0) {
            // As in setCharSpace, only zero is written at once. Other values wait for
            // showOnPosition, which raises any value below 0.01 to 0.01 before writing it.
            beginTextState(false);
            // Same write as in setCharSpace, inside the block just opened.
            writeOperator(StringUtils.concat(new String[]{MathHelper.toString(value, format), ""}));
        }

        // Set word spacing value in the state read from the current
        // portion of PDF graphics state.
        currentState.wordSpacing = value;
        // Set updated state information in the corresponding portion of PDF
        // graphics state.
        pageAttributes.setTextState(pageAttributes.stateIndex, currentState.copy());

        // The text state has to be written again.
        textState.stateWritten = false;
    }

    // Enables the line drawn over the text.
    public final void setFillFlag(boolean value) {
        // Read by showOnPosition, which draws the overline from the font's ascent and underline
        // metrics.
        textState.overline = value;
    }

    // Enables the line drawn through the text.
    public final void setStrokeFlag(boolean value) {
        // Read by showOnPosition, which draws the line at half the ascent above the baseline.
        textState.strikeout = value;
    }

    // Set text font and size.
    public final void setFont(int fontRef, float fontSize)
    {
        // The writer must be able to enter state 28. A result of -1 aborts before any font or
        // state changes.
        if (enterState(28) == -1)
            throw new IllegalStateException("SetFont operation error.");

        // Check the index of font in resource dictionary.
        if (fontRef < 0 || fontRef > imageResources.lastFontIndex)
            throw new AnnotationException("invalid parameter 'font' in SetFont method.", CssParser.toString(fontRef));

        // Set in use flag of the font.
        FontRef xObj;
        (xObj = imageResources.fonts[fontRef]).inUse = true;
        // The entry is written back after being marked in use, so the table always holds the
        // marked entry.
        imageResources.fonts[fontRef] = xObj;

        // Get current state in PDF graphics state.
        GlyphSource font = pageAttributes.states[pageAttributes.stateIndex].copy();
        // The state is a copy, so size and index take effect only once setTextState stores it.
        font.fontSize = fontSize;
        font.fontIndex = fontRef;

        // Set specified font and size in the state information stored in current
        // portion of PDF graphics state.
        pageAttributes.setTextState(pageAttributes.stateIndex, font.copy());

        // The block is opened before the font operator is written so the operator sits inside the
        // text object.
        beginTextState(false);

        // Write the font operator.
        writeOperator(StringUtils.concat(new String[] { "",
                                                         CssParser.toString(fontRef, format),
                                                         " ",
                                                         MathHelper.toString(fontSize, format),
                                                         "" }));

        // Set leading for this font size.
        setLeading(fontSize);
    }

    public static void noop() {}

    public static void noopAlt() {}

    // Set text font and size without writing the font operator.
    public final void setFont(int fontRef, float fontSize, boolean isDocumentStructure) {
        // Updates the stored state and opens a text block like the two-argument overload, but
        // writes no font operator.
        if (enterState(28) == -1)
            throw new IllegalStateException("SetFont operation error.");

        // Check the index of font in resource dictionary.
        if (fontRef < 0 || fontRef > imageResources.lastFontIndex)
            throw new AnnotationException("invalid parameter 'font' in SetFont method.", CssParser.toString(fontRef));

        // Unlike the two-argument overload, a negative size is rejected. A size of zero is
        // accepted.
        if (fontSize < 0)
            throw new AnnotationException("Invalid fontsize: ", MathHelper.toString(fontSize));

        // Set in use flag of the font.
        FontRef refFont;
        (refFont = imageResources.fonts[fontRef]).inUse = true;
        // Written back after being marked in use, as in the other overload.
        imageResources.fonts[fontRef] = refFont;

        // Get current state in PDF graphics state.
        GlyphSource font = pageAttributes.states[pageAttributes.stateIndex].copy();
        // Leading is later set to this size, so a 12-point font gives leading 12.
        font.fontSize = fontSize;
        font.fontIndex = fontRef;

        // Set specified font and size in the state information stored in current
        // portion of PDF graphics state.
        pageAttributes.setTextState(pageAttributes.stateIndex, font.copy());

        // Opens the text block so later text operators have one to go into, even though no font
        // operator is written here.
        beginTextState(false);

        // Set leading for this font size.
        setLeading(fontSize);
    }

    /**
     * Passes the style's seven font properties on. The name handling and lookup happen in the
     * overload below.
     */
    public final int resolveFontIndex(TextStyle textStyle) {
        return resolveFontIndex(textStyle.getFontName(), textStyle.getFontEncoding(), textStyle.isFontEmbedded(), textStyle.isTrueTypeFontBold(), textStyle.isTrueTypeFontItalic(), textStyle.getTruetypeFontFileName(), textStyle.isUnicode());
    }

    /**
     * Turns a font name and flags into a font table index. The name may be replaced or trimmed,
     * style suffixes are tried against font files, bold or italic may be simulated, and
     * FontResolver.registerFont makes the final choice.
     */
    public final int resolveFontIndex(String fontName, String fontEncoding, boolean isFontEmbedded, boolean isTrueTypeFontBold, boolean isTrueTypeFontItalic, String truetypeFontFileName, boolean isUnicode)
    {
        // When pdfConformance is 1 or 2, a missing name or the standard base serif name is
        // replaced by a fixed TrueType family and Unicode is forced. The font then goes through
        // the file lookup below.
        if (pdfConformance == 1 || pdfConformance == 2) {
            if (fontName == null || "Times-Roman".equals(fontName)) {
                fontName = "Arial";
                isUnicode = true;
            }
        }
        // One fixed symbol font name always takes the Unicode path.
        if (StringUtils.equals("Wingdings", fontName)) {
            isUnicode = true;
        }
        // If the font name contains several fonts, use the first one.
        if (fontName != null && fontName.length() > 0) {
            // A list such as "A, B" keeps only "A" with its spaces trimmed. A name without a comma
            // is left as it is.
            String[] fontNames = StringUtils.split(fontName, new char[]{','});
            if (ArrayHelper.box(fontNames).getLength() > 1)
                fontName = StringUtils.trim(fontNames[0]);
        }
        // 'Tunga' and 'Shruti' are replaced by Arial.
        if (fontName != null && (StringUtils.equals(fontName, "Tunga") || StringUtils.equals(fontName, "Shruti"))) {
            // Two specific font names are mapped to the same fixed family used for conformance.
            fontName = "Arial";
        }
        // Applies only to the exact standard base name, and only when substitution is turned off.
        if (!substituteTimesNewRoman && fontName != null && StringUtils.equals(fontName, "Times-Roman"))
            fontName = "Times New Roman";

        // The lookup block runs either for a Unicode style with a name but no font file, or for a
        // non-Unicode style when allowFontFallback is set.
        if ((isUnicode && (truetypeFontFileName == null || StringUtils.equals(StringUtils.trim(truetypeFontFileName), "")) && fontName != null) || (!isUnicode && allowFontFallback))
        {
            // Whether bold or italic is used.
            boolean isFontStyleUsed = false;
            // The plain name is kept so that a retry and the restore for non-Unicode styles can go
            // back to it.
            String originalFontName = fontName;
            if (isTrueTypeFontBold) {
                // Suffixes are appended bold first: "F" with both flags becomes "F Bold Italic".
                fontName = StringUtils.concat(fontName, " Bold");
                isFontStyleUsed = true;
            }
            if (isTrueTypeFontItalic) {
                fontName = StringUtils.concat(fontName, " Italic");
                isFontStyleUsed = true;
            }
            // A name already in fontMap skips the lookup, so truetypeFontFileName keeps the value
            // the caller passed.
            if (fontMap != null) {
                if (!fontMap.containsKey(fontName))
                    truetypeFontFileName = findCustomFont(fontName);
            } else {
                // Without a fontMap, every styled or plain name is looked up through the provider.
                truetypeFontFileName = findCustomFont(fontName);
            }
            // When no file exists for the styled name, the plain family is tried. The missing
            // style is simulated whether or not that retry finds a file.
            if (truetypeFontFileName == null && isFontStyleUsed) {
                if (fontMap != null) {
                    // The fontMap check still uses the styled name. If that name is mapped, the
                    // plain-name retry is skipped too.
                    if (!fontMap.containsKey(fontName))
                        truetypeFontFileName = findCustomFont(originalFontName);
                } else {
                    // Retried with the unstyled name saved before the suffixes were added.
                    truetypeFontFileName = findCustomFont(originalFontName);
                }
                // Only a file found for the plain family switches the name back. Otherwise the
                // styled name goes on to registration.
                if (truetypeFontFileName != null)
                    fontName = originalFontName;

                // Simulate the missing style.
                if (isTrueTypeFontBold) {
                    // Bold is simulated with rendering mode 2 and a 0.2 line width. Outside mode
                    // 2, setRenderingMode writes the operator into the stream at once.
                    setRenderingMode(2);
                    setLineWidth(0.2f);
                }
                // Italic is simulated later by beginTextState, which adds a shear to the text
                // matrix while italicSimulated is set.
                if (isTrueTypeFontItalic)
                    this.italicSimulated = true;
            }

            // Under conformance 1 or 2, a name with no file found fails, unless it is one of the
            // two built-in symbol font names.
            if (pdfConformance == 1 || pdfConformance == 2) {
                if (truetypeFontFileName == null && !"ZapfDingbats".equals(fontName) && !"Symbol".equals(fontName)) {
                    throw new UnsupportedFontException(StringUtils.concat(new String[]{"Font name :", fontName, " is not found , PdfConformance.PdfA currently only support TrueType Font . "}));
                }
            }
            // For a non-Unicode style only the file can change. The registered name goes back to
            // the unstyled one.
            if (!isUnicode)
                fontName = originalFontName;
        }
        // The returned index is meant for setFont and selects the entry in imageResources.fonts.
        return FontResolver.registerFont(this, fontName, fontEncoding, isFontEmbedded, isTrueTypeFontBold, isTrueTypeFontItalic, truetypeFontFileName, isUnicode);
    }

    /**
     * Callers treat a null result as no file for that name.
     */
    public final String findCustomFont(String fontName) {
        // The provider loads itself once, on the first lookup.
        if (!fontProvider.isLoaded())
            fontProvider.load();
        // Name matching is done entirely by the provider.
        return fontProvider.findFontFile(fontName);
    }

    /**
     * Shows the text at the given position, rotated by the given direction.
     */
    public final void showOnPosition(TextStyle textStyle, String text, float x, float y, int direction) {
        // Direction 1 sets 90 degrees and 2 sets -90. Direction 0, or any other value, keeps the
        // current textAngle, which persists after the call.
        if (direction != 0)
        {
            if (direction == 2)
                textAngle = -90;

            if (direction == 1)
                textAngle = 90;
        }
        // As in setFont, state 28 must be reachable. The exception message includes the text.
        if (enterState(28) == -1)
            throw new OperationException(
                    StringUtils.concat(new String[]{"ShowOnPosition operation error, the text is:", text}));
        // The page state is read once. The copy below is stored back at the end of the method.
        PageAttributes page = this.pageAttributes;

        // Get current state in PDF graphics state.
        GlyphSource currentState = page.states[page.stateIndex].copy();
        // A null text only moves both matrix origins to (x, y) and stores them. No rotation is
        // applied and nothing is written.
        if (text == null) {
            currentState.lineMatrix.translateX = x;
            currentState.lineMatrix.translateY = y;
            currentState.textMatrix.translateX = x;
            currentState.textMatrix.translateY = y;

            // Stored so that a later call can read the new origin.
            page.setTextState(page.stateIndex, currentState.copy());

            return;
        } else {
            // Find the angle size in rads.
            double angle = textAngle / 180.0F * 3.1415925F;
            // Rotation matrix [cos sin -sin cos]. At 90 degrees, floating error leaves scaleX and
            // scaleY near zero, and the checks below make them exactly 0.
            currentState.textMatrix.scaleX = (float) MathUtil.cos(angle);
            currentState.textMatrix.shearY = (float) MathUtil.sin(angle);
            currentState.textMatrix.shearX = -(float) MathUtil.sin(angle);
            currentState.textMatrix.scaleY = (float) MathUtil.cos(angle);
            // Snapping values below 0.001 to zero gives exact zeros at 90 and 270 degrees.
            // drawTextLine tests scaleX == 0 to choose its rotated branch.
            if (MathUtil.abs(currentState.textMatrix.scaleX) < 0.001)
                currentState.textMatrix.scaleX = 0;
            if (MathUtil.abs(currentState.textMatrix.shearY) < 0.001)
                currentState.textMatrix.shearY = 0;
            if (MathUtil.abs(currentState.textMatrix.shearX) < 0.001)
                currentState.textMatrix.shearX = 0;
            if (MathUtil.abs(currentState.textMatrix.scaleY) < 0.001)
                currentState.textMatrix.scaleY = 0;
            // Change of coordinates.
            currentState.textMatrix.translateX = x;
            // The text and line matrices share the same origin, so the text starts exactly at (x,
            // y).
            currentState.textMatrix.translateY = y;
            currentState.lineMatrix.translateX = x;
            // The matrix built here is stored only after the decorations. For an empty string it
            // is never stored.
            currentState.lineMatrix.translateY = y;

            // Show text.
            if (text.length() != 0) {
                // Reached only for non-empty text. A font index of -1 means setFont was never
                // called.
                if (currentState.fontIndex == -1)
                    throw new OperationException("Must set font before calling ShowOnPosition.");
                if (textState.underline) {
                    // drawTextLine reads the stored state, which does not yet hold the matrix
                    // built above. The position is passed in explicitly.
                    drawTextLine(text, textStyle, currentState.textMatrix.translateX, currentState.textMatrix.translateY);
                }

                // Line over the text.
                if (textState.overline)
                {
                    // Overline geometry starts at the new text origin.
                    float lineX = currentState.textMatrix.translateX;
                    float lineY = currentState.textMatrix.translateY;
                    float startXi = lineX;
                    // Holds the underline offset that is computed below and then adjusted by
                    // overlineOffset.
                    float auxUnderlineOffset = 0;

                    // The decorations read the stored state, so the spacing and scaling set
                    // through setters are the ones used.
                    PageAttributes page2 = this.pageAttributes;
                    // A copy is enough because this block only reads the state.
                    GlyphSource fontState2 = page2.states[page2.stateIndex].copy();
                    // The current font entry supplies the ascent, underline position and
                    // thickness.
                    FontRef currentFont2 = imageResources.fonts[fontState2.fontIndex];
                    // Skip type3 fonts.
                    if (currentFont2.kind != -2) {
                        // Absolute scales. The larger one scales the thickness and the offset, so
                        // rotated or mirrored text keeps a visible line.
                        float affinityX = fontState2.textMatrix.scaleX >= 0 ? fontState2.textMatrix.scaleX : -fontState2.textMatrix.scaleX;
                        float affinityY = fontState2.textMatrix.scaleY >= 0 ? fontState2.textMatrix.scaleY : -fontState2.textMatrix.scaleY;

                        float underlineThickness = fontState2.fontSize * currentFont2.underlineThickness / 1000f * (fontState2.horizontalScaling) * (affinityX > affinityY ? affinityX : affinityY);
                        // A negative scaling or scale is folded back to a positive width.
                        if (underlineThickness < 0) underlineThickness = -underlineThickness;

                        // Ascent converted to text space: an ascent of 700 at 12 points gives 8.4
                        // above the baseline.
                        float offset = currentFont2.ascent / 1000f * fontState2.fontSize;

                        // The width matches what is shown. Zero width draws no line.
                        float lineWidth = measureString(text, fontState2.fontIndex, fontState2.fontSize);
                        // An empty measure, for example from a font with no widths, draws nothing.
                        if (lineWidth != 0) {
                            // Offset = (size*underlinePosition/1000 + rise)*|scaling|*larger
                            // scale. Position -100 at 12 points with no rise gives -1.2.
                            if (affinityX > affinityY) {
                                if (fontState2.horizontalScaling >= 0)
                                    auxUnderlineOffset = ((fontState2.fontSize * currentFont2.underlinePosition / 1000f) + fontState2.textRise) * (fontState2.horizontalScaling) * affinityX;
                                else
                                    auxUnderlineOffset = ((fontState2.fontSize * currentFont2.underlinePosition / 1000f) + fontState2.textRise) * (-fontState2.horizontalScaling) * affinityX;
                            } else {
                                if (fontState2.horizontalScaling >= 0)
                                    auxUnderlineOffset = ((fontState2.fontSize * currentFont2.underlinePosition / 1000f) + fontState2.textRise) * (fontState2.horizontalScaling) * affinityY;
                                else
                                    auxUnderlineOffset = ((fontState2.fontSize * currentFont2.underlinePosition / 1000f) + fontState2.textRise) * (-fontState2.horizontalScaling) * affinityY;
                            }

                            // With the numbers above the line ends at y + 8.4 + 1.2 +
                            // overlineOffset, so overlineOffset raises the line further.
                            auxUnderlineOffset -= textState.overlineOffset;

                            // Line width, render mode and dash are changed inside a saved graphics
                            // state, so the text shown afterwards is unaffected.
                            saveGraphicsState();
                            // The decoration thickness becomes the stroke width only inside the
                            // saved state.
                            setLineWidth(underlineThickness);
                            setTextRenderMode(0);
                            // A zero dash pattern gives a solid line.
                            setDash(0.0F, 0.0F);

                            // A color is written only when a style is passed. showAlignedLine
                            // passes null, so boxed lines are stroked in the current color.
                            if (textStyle != null) {
                                writeOperator(StringUtils.concat(new String[]{
                                        ByteHelper.toString(textStyle.getColor().rgbColor.getRed(), ColorOperators.format),
                                        " ",
                                        ByteHelper.toString(textStyle.getColor().rgbColor.getGreen(), ColorOperators.format),
                                        " ",
                                        ByteHelper.toString(textStyle.getColor().rgbColor.getBlue(), ColorOperators.format),
                                        " ",
                                        ""}));
                            }
                            // Drawn from the text origin across the measured width.
                            moveTo(startXi, lineY + offset - auxUnderlineOffset);
                            lineTo(startXi + lineWidth, lineY + offset - auxUnderlineOffset);

                            // The path is stroked before the state is restored, so it uses the
                            // thickness set above.
                            strokePath();

                            // Restores the width, render mode and dash in force before the
                            // decoration.
                            restoreGraphicsState();
                        }
                    }
                }

                // Line through the text.
                if (textState.strikeout)
                {
                    // Strikeout starts at the same origin as the overline.
                    float lineX = currentState.textMatrix.translateX;
                    float lineY = currentState.textMatrix.translateY;
                    float startXi = lineX;
                    // Unlike the overline, this offset is not adjusted by overlineOffset.
                    float auxStrikeoutOffset = 0;

                    // The page state is read again because the overline above may have written
                    // operators.
                    PageAttributes page2 = this.pageAttributes;
                    // The stored state is read directly rather than copied, and only read.
                    GlyphSource fontState2 = page2.states[page2.stateIndex];
                    // Same font entry as for the overline. Its metrics set the thickness and
                    // offset.
                    FontRef currentFont2 = imageResources.fonts[fontState2.fontIndex];
                    // Skip type3 fonts.
                    if (currentFont2.kind != -2) {
                        // Absolute scales, as for the overline.
                        float affinityX = fontState2.textMatrix.scaleX >= 0 ? fontState2.textMatrix.scaleX : -fontState2.textMatrix.scaleX;
                        float affinityY = fontState2.textMatrix.scaleY >= 0 ? fontState2.textMatrix.scaleY : -fontState2.textMatrix.scaleY;

                        // Same thickness formula as the overline and underline.
                        float strikethroughThickness = fontState2.fontSize * currentFont2.underlineThickness / 1000f * (fontState2.horizontalScaling) * (affinityX > affinityY ? affinityX : affinityY);
                        // Folded to a positive width.
                        if (strikethroughThickness < 0) strikethroughThickness = -strikethroughThickness;

                        // The full ascent. The line below uses half of it.
                        float offset = currentFont2.ascent / 1000f * fontState2.fontSize;

                        // Measured with the stored size and index.
                        float lineWidth = measureString(text, fontState2.fontIndex, fontState2.fontSize);

                        // Zero width draws no strikeout.
                        if (lineWidth != Operators.castToFloat(Integer.valueOf(0), 9)) {
                            // Offset chosen from the larger scale, with the sign of the scaling
                            // removed.
                            if (affinityX > affinityY) {
                                if (fontState2.horizontalScaling >= 0)
                                    auxStrikeoutOffset = ((fontState2.fontSize * currentFont2.underlinePosition / 1000f) + fontState2.textRise) * (fontState2.horizontalScaling) * affinityX;
                                else
                                    auxStrikeoutOffset = ((fontState2.fontSize * currentFont2.underlinePosition / 1000f) + fontState2.textRise) * (-fontState2.horizontalScaling) * affinityX;
                            } else {
                                if (fontState2.horizontalScaling >= 0)
                                    auxStrikeoutOffset = ((fontState2.fontSize * currentFont2.underlinePosition / 1000f) + fontState2.textRise) * (fontState2.horizontalScaling) * affinityY;
                                else
                                    auxStrikeoutOffset = ((fontState2.fontSize * currentFont2.underlinePosition / 1000f) + fontState2.textRise) * (-fontState2.horizontalScaling) * affinityY;
                            }

                            // Same save, style and restore sequence as the overline.
                            saveGraphicsState();
                            // Stroke width is the computed thickness.
                            setLineWidth(strikethroughThickness);
                            // Text render mode 0 is set for drawing the line.
                            setTextRenderMode(0);
                            // Solid line.
                            setDash(0.0F, 0.0F);

                            // Color is written only when a style is given.
                            if (textStyle != null) {
                                writeOperator(StringUtils.concat(new String[]{
                                        ByteHelper.toString(textStyle.getColor().rgbColor.getRed(), ColorOperators.format),
                                        " ",
                                        ByteHelper.toString(textStyle.getColor().rgbColor.getGreen(), ColorOperators.format),
                                        " ",
                                        ByteHelper.toString(textStyle.getColor().rgbColor.getBlue(), ColorOperators.format),
                                        " ",
                                        ""}));
                            }

                            // Example: 12 points, ascent 700, position -100 gives y + 4.2 - 1.2 =
                            // y + 3.0 above the baseline.
                            moveTo(startXi,
                                    lineY + offset / Operators.castToFloat(Integer.valueOf(2), 9) + auxStrikeoutOffset);
                            // The end point is the measured width to the right, at the same
                            // height.
                            lineTo(startXi + lineWidth,
                                    lineY + offset / Operators.castToFloat(Integer.valueOf(2), 9) + auxStrikeoutOffset);

                            // Stroked before the restore.
                            strokePath();

                            // Drawing state returns to what it was before the strikeout.
                            restoreGraphicsState();
                        }
                    }
                }

                // Set updated state in current text element's portion of PDF
                // graphics state.
                page.setTextState(page.stateIndex, currentState.copy());

                // Move to the text block and apply the text matrix.
                beginTextState(true);
                // Under conformance 2, each shown string gets its own marked-content id.
                // markedContentId then grows by one for the next string.
                if (pdfConformance == 2) {
                    writeOperator(StringUtils.concat(new String[]{"/Span << /MCID ", CssParser.toString(markedContentId), " >>\n"}));
                    // The counter is advanced straight after use, so ids are never repeated.
                    markedContentId = markedContentId + 1;
                    writeOperator("");
                }
                // Check whether the text state wasn't already written.
                if (!textState.stateWritten) {
                    // Leading, word spacing and character spacing are written once for each text
                    // block until a setter clears stateWritten. beginTextState also clears it when
                    // it opens a new block.
                    writeOperator(StringUtils.concat(new String[]{MathHelper.toString(currentState.leading, format), ""}));

                    // Word spacing is kept at 0.01 or more.
                    if (currentState.wordSpacing < 0.01)
                        currentState.wordSpacing = 0.01f;

                    // After the clamp this write always happens. Because currentState is stored
                    // again at the end, the stored word spacing becomes at least 0.01.
                    if (currentState.wordSpacing != 0)
                        writeOperator(StringUtils.concat(new String[]{MathHelper.toString(currentState.wordSpacing, format), ""}));

                    // Set character spacing.
                    if (currentState.charSpacing != 0)
                        writeOperator(StringUtils.concat(new String[]{MathHelper.toString(currentState.charSpacing, format), ""}));
                    // Later strings in the same block skip these operators until a setter clears
                    // the flag.
                    textState.stateWritten = true;
                }

                // Display text inside the text block.
                super.showText(text);

                // textSpacingApplied is cleared after this text, so it affects only one shown
                // string.
                if (textSpacingApplied) {
                    writeOperator("");
                    textSpacingApplied = false;
                } else {
                    writeOperator("");
                }

                // Paired with the conformance-2 write before the text.
                if (pdfConformance == 2) {
                    writeOperator("");
                }

                // Clipping rendering modes need the text block to be closed.
                boolean flag;
                int renderingMode;

                // Modes 4 to 7 close the text block straight after the text. Any value outside 0
                // to 7 throws, but only after the text has been written.
                switch (renderingMode = currentState.renderingMode) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        flag = false;
                        break;

                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        flag = true;
                        break;

                    default:
                        throw new IllegalStateException(
                                StringUtils.concat(new String[]{new StringBuilder("Unexpected rendering mode : ")
                                        .append(renderingMode).toString()}));
                }

                if (flag) {
                    // Closing here ends the block at once for these modes. The block is ended
                    // again below in every case.
                    endTextBlock();
                }

                // Change of coordinates.
                currentState.textMatrix.translateX += measureString(text, currentState.fontIndex, currentState.fontSize);

                // The stored matrix is reset to identity with a zero origin. Later measureString
                // calls therefore scale by 1, and only textAngle carries rotation into the next
                // showOnPosition.
                currentState.textMatrix.scaleY = currentState.textMatrix.scaleX = 1;
                currentState.textMatrix.shearX = currentState.textMatrix.shearY = 0;
                currentState.textMatrix.translateY = currentState.textMatrix.translateX = 0;
                currentState.lineMatrix.translateY = currentState.lineMatrix.translateX = 0;

                // Stores the reset matrix together with any spacing clamped above.
                page.setTextState(page.stateIndex, currentState.copy());
                // Each shown string leaves no text block open.
                endTextBlock();
            }
        }
    }

    // Doubles the capacity of the font table, keeping the existing fonts.
    public final void growFontTable(boolean allocate) {
        // Saves the current entries, doubles capacity and copies them back. For example, a
        // capacity of 16 becomes 32 and entries 0 to 15 are restored.
        FontRef[] fonts = new FontRef[getImageResources().capacity];
        for (int i = 0; i < getImageResources().capacity; i++) {
            fonts[i] = getImageResources().fonts[i];
        }
        // Capacity must be doubled before allocate runs so the new array has the larger size.
        getImageResources().capacity = getImageResources().capacity << 1;
        // Without allocate only the capacity field changes, and the saved entries are written back
        // into the existing array.
        if (allocate) {
            getImageResources().allocate(getImageResources().capacity);
        }
        // Only the old half is restored. New slots are left as allocate created them.
        for (int i = 0; i < getImageResources().capacity / 2; i++) {
            getImageResources().fonts[i] = fonts[i];
        }
    }

    // Checks, ignoring case, whether the font name is already listed.
    public final boolean containsFontName(String name, CultureInfo culture) {
        // A zero or negative count means no names are listed.
        if (fontNameCount <= 0) {
            return false;
        }
        for (int i = 0; i < fontNameCount; i++) {
            // A true flag makes the comparison ignore case.
            if (StringUtils.compare(fontNames[i], name, true, culture) == 0) {
                return true;
            }
        }
        return false;
    }

    // Sets the font descriptor flags of the font at the given index.
    final void updateFontFlags(int index) {
        // Builds PDF font descriptor flags on the font entry. Types other than 0, 1 and 2 are left
        // unchanged.
        CultureInfo culture = new CultureInfo("");
        FontRef font = getImageResources().fonts[index];
        // Other font types return before any flag is set.
        if (font.fontType != 0 && font.fontType != 2 && font.fontType != 1) {
            return;
        }
        // FixedPitch.
        if (font.fixedPitch != 0) {
            // Flags are only combined with OR and never cleared, so calling this again adds no new
            // bits.
            font.flags |= 1;
        }
        // Nonsymbolic or Symbolic.
        if (StringUtils.compare(font.encoding, "AdobeStandardEncoding", false, culture) == 0) {
            // Bit 0x20 when the encoding is the named standard encoding, and bit 4 for any other
            // encoding.
            font.flags |= 0x20;
        } else {
            font.flags |= 4;
        }
        // Italic.
        if (font.italicAngle < 0.0F) {
            // Only a negative italic angle sets the bit. Zero and positive angles do not.
            font.flags |= 0x40;
        }
        // SmallCap.
        Regex capsPattern = new Regex("Caps");
        // The matches are taken before the null check on the name.
        MatchCollection capsMatches = capsPattern.matches(font.name);
        if (font.name != null) {
            // Without "Caps" in the name, the last two characters are compared with a fixed
            // suffix, and a match also sets the bit.
            if (capsMatches.getCount() <= 0) {
                String name = font.name;
                if (StringUtils.compare(StringUtils.substring(name,
                        getImageResources().fonts[index].name.length() - 2, 2), "", false, culture) == 0) {
                    font.flags |= 0x20000;
                }
            } else {
                // "Caps" anywhere in the name is enough.
                font.flags |= 0x20000;
            }
        }
        // ForceBold.
        Regex boldPattern = new Regex("Bold");
        MatchCollection boldMatches = boldPattern.matches(font.name);
        // Set when "Bold" occurs in the name or the stem width exceeds 135. A stemV of 140 sets it
        // even without "Bold".
        if (boldMatches.getCount() > 0 || font.stemV > 135) {
            font.flags |= 0x40000;
        }
        // The entry is written back so the table holds the updated flags.
        getImageResources().fonts[index] = font;
    }

    // Adds the custom font unless a font of the same name is already listed.
    private boolean addCustomFont(CustomFont font) {
        // A font without a name is ignored and no exception is thrown.
        if (font.name == null) {
            return false;
        }
        // At least one metrics or outline file must be given.
        if (font.afmFile == null && font.pfmFile == null && font.outlineFile == null) {
            throw new IllegalStateException(StringUtils.concat(new String[]{"No font file information for custom font ",
                    font.name, ". Please make sure FontAfmFile or FontPfmFile is set."}));
        }
        // An embedded font needs an outline file to embed.
        if (font.embedded && font.outlineFile == null) {
            throw new IllegalStateException("FontOutlineFile property must be set for embeded custom postscript font.");
        }
        // The first font creates the list, so the duplicate scan never runs on a null list.
        if (customFonts == null) {
            customFonts = new CustomFontList();
            customFonts.add(font);
            customFontAdded = true;
            return true;
        }
        boolean found = false;
        // The lock covers only the scan. The add below happens outside it.
        synchronized (comparisonCulture) {
            for (CustomFont existing : (Iterable<CustomFont>) customFonts) {
                // The loop keeps going after a match. Any equal name marks the font as a
                // duplicate.
                if (StringUtils.compare(existing.name, font.name, false, comparisonCulture) == 0) {
                    found = true;
                }
            }
        }
        // A new name is appended, and the change is flagged through customFontAdded.
        if (!found) {
            customFonts.add(font);
            customFontAdded = true;
            return true;
        }
        // A duplicate name returns false and leaves the list unchanged.
        return false;
    }

    // Registers the font files of the text style as a custom font.
    public final void registerCustomFont(TextStyle textStyle) {
        // A custom font is registered only when at least one of the five file properties is set.
        if (textStyle.getFontAfmFile() != null || textStyle.getFontPfmFile() != null || textStyle.getFontOutlineFile() != null
                || textStyle.getFontEncodingFile() != null || textStyle.getTruetypeFontFileName() != null) {
            CustomFont font = new CustomFont();
            // The name comes from the style. A null name makes addCustomFont do nothing.
            font.name = textStyle.getFontName();
            font.afmFile = textStyle.getFontAfmFile();
            font.pfmFile = textStyle.getFontPfmFile();
            font.outlineFile = textStyle.getFontOutlineFile();
            font.encodingFile = textStyle.getFontEncodingFile();
            font.embedded = textStyle.isFontEmbedded();
            font.encoding = textStyle.getFontEncoding();
            if (textStyle.getTruetypeFontFileName() != null) {
                // A TrueType file name takes the place of any PostScript outline file.
                font.outlineFile = textStyle.getTruetypeFontFileName();
            }
            // The result is ignored, so the same style can be registered again and again without
            // error. measureText relies on this by calling the method on every measurement.
            addCustomFont(font);
        }
    }

    // Measures the longest space-separated word of the text.
    public final float measureLongestWord(String text, TextStyle textStyle) {
        // A null text measures as 0 without touching any font state.
        if (text == null) {
            return 0.0F;
        }
        // Words are split on single spaces only.
        String[] words = StringUtils.split(text, ' ');
        String longest = "";
        for (String word : words) {
            // The word with the most characters wins, not the widest one. Ties keep the first: "ab
            // cde fgh" gives "cde".
            if (word.length() > longest.length()) {
                longest = word;
            }
        }
        // An empty longest word still goes through measureText, which can change spacing state,
        // and then measures as 0.
        return measureText(longest, textStyle);
    }

    // Measures the text with the font and spacing of the text style.
    public final float measureText(String text, TextStyle textStyle) {
        // Measures text in the style's font. It resolves the name like resolveFontIndex, but
        // without the conformance and symbol-font rules, and gets the index from
        // FontResolver.lookupFont rather than registerFont. It can simulate bold or italic, and it
        // sets the style's word and character spacing into the current state, so it changes state
        // for text shown later.
        registerCustomFont(textStyle);
        String fontName = textStyle.getFontName();
        String fontEncoding = textStyle.getFontEncoding();
        boolean isFontEmbedded = textStyle.isFontEmbedded();
        boolean isTrueTypeFontBold = textStyle.isTrueTypeFontBold();
        boolean isTrueTypeFontItalic = textStyle.isTrueTypeFontItalic();
        String truetypeFontFileName = textStyle.getTruetypeFontFileName();
        boolean isUnicode = textStyle.isUnicode();
        // If the font name contains several fonts, use the first one.
        String[] fontNames;
        // Only the first font of a comma-separated list is kept, as in resolveFontIndex.
        if (fontName != null && fontName.length() > 0
                && ArrayHelper.box(fontNames = StringUtils.split(fontName, new char[]{','})).getLength() > 1) {
            fontName = StringUtils.trim(fontNames[0]);
        }
        // Same name mapping as resolveFontIndex.
        if (fontName != null && (StringUtils.equals(fontName, "Tunga") || StringUtils.equals(fontName, "Shruti"))) {
            fontName = "Arial";
        }
        // Applies only when substitution is turned off.
        if (!substituteTimesNewRoman && fontName != null && StringUtils.equals(fontName, "Times-Roman")) {
            fontName = "Times New Roman";
        }
        new CultureInfo("");
        // Same entry condition as resolveFontIndex: a Unicode style with no file, or fallback
        // allowed for a non-Unicode style.
        if (isUnicode && (truetypeFontFileName == null || StringUtils.equals(StringUtils.trim(truetypeFontFileName), ""))
                && fontName != null || !isUnicode && allowFontFallback) {
            boolean isFontStyleUsed = false;
            String originalFontName = fontName;
            // Bold is appended before Italic, so the lookup names match those in resolveFontIndex.
            if (isTrueTypeFontBold) {
                fontName = StringUtils.concat(fontName, " Bold");
                isFontStyleUsed = true;
            }
            if (isTrueTypeFontItalic) {
                fontName = StringUtils.concat(fontName, " Italic");
                isFontStyleUsed = true;
            }
            // Names present in fontMap skip the lookup.
            if (fontMap != null) {
                if (!fontMap.containsKey(fontName)) {
                    truetypeFontFileName = findCustomFont(fontName);
                }
            } else {
                truetypeFontFileName = findCustomFont(fontName);
            }
            // The plain-name retry and the style simulation follow the same rules as in
            // resolveFontIndex.
            if (truetypeFontFileName == null && isFontStyleUsed) {
                if (fontMap != null) {
                    if (!fontMap.containsKey(fontName)) {
                        truetypeFontFileName = findCustomFont(originalFontName);
                    }
                } else {
                    truetypeFontFileName = findCustomFont(originalFontName);
                }
                if (truetypeFontFileName != null) {
                    fontName = originalFontName;
                }
                if (isTrueTypeFontBold) {
                    // A measurement alone can set rendering mode 2 and line width 0.2 in the
                    // output stream.
                    setRenderingMode(2);
                    setLineWidth(0.2F);
                }
                if (isTrueTypeFontItalic) {
                    // Once set, the shear applies to every text block beginTextState writes
                    // afterwards.
                    italicSimulated = true;
                }
            }
            // Non-Unicode styles keep the unstyled name.
            if (!isUnicode) {
                fontName = originalFontName;
            }
        }
        // Looks up the index without registering. The index then selects the width table that
        // measureString uses.
        int fontIndex = FontResolver.lookupFont(this, fontName, fontEncoding, isFontEmbedded, isTrueTypeFontBold,
                isTrueTypeFontItalic, truetypeFontFileName, isUnicode);
        // measureString reads spacing from the current graphics state, so the style's spacing is
        // stored first. A value of 0 outside mode 2 also writes an operator.
        setWordSpace(textStyle.getWordSpace());
        setCharSpace(textStyle.getCharSpace());
        // The style's font size scales the widths from the font's table.
        return measureString(text, fontIndex, textStyle.getFontSize());
    }

    // Measure a string.
    public final float measureString(String text, int fontRef, float fontSize) {
        // Check that string is specified.
        if (text == null || text.length() == 0)
            return 0;
        // The original text is kept unchanged. The split and the width loop below work on this
        // reference.
        String temp = text;
        float width = 0;
        // Characters are measured one by one, so a surrogate pair is counted as two characters.
        char[] chars = StringUtils.toCharArray(temp);

        // Get length of string.
        int len = temp.length();

        // Get a reference to the specified font.
        FontRef curFont = imageResources.fonts[fontRef];

        // Skip type3 fonts.
        if (curFont.kind == -2)
            return 0;

        // Get current state in PDF graphics state.
        PageAttributes pageState = this.pageAttributes;
        // Spacing, scaling and the matrix come from the stored state, not from any copy a caller
        // holds.
        GlyphSource currentState = pageState.states[pageState.stateIndex].copy();

        // Embedded fonts of type 1 are measured through their encoder's metrics. This path ignores
        // horizontal scaling and the text matrix.
        if (curFont.fontType == 1 && curFont.embedded) {
            StringEncoder textEncoder = curFont.encoder;
            float encodedWidth = 0.0F + textEncoder.metrics.measure(temp, fontSize);
            String[] words;
            // When the split gives more than one piece, wordSpacing is added once per piece rather
            // than once per gap.
            if (ArrayHelper.box(words = StringUtils.split(temp, new char[]{})).getLength() > 1) {
                encodedWidth += ArrayHelper.box(words).getLength() * currentState.wordSpacing;
            }
            // Character spacing is added once for each character, including spaces.
            return encodedWidth + currentState.charSpacing * temp.length();
        }

        // Glyph widths come from the font's width table, in units of 1/1000 of the font size.
        EncodingSource c = new EncodingSource();
        c.load(curFont.widths);

        // Example: "ab" at 10 points with widths 500 and 600 and no spacing gives 5 + 6 = 11
        // before scaling.
        for (int i = 0; i < len; i++) {
            // Add word space if it is a space character.
            if (chars[i] == ' ' && len != 1) {
                width += (currentState.wordSpacing);
            }

            // Don't consider '\r' or '\n'.
            if (chars[i] == '\r' || chars[i] == '\n')
                continue;
            // Get width for each symbol using specified font metrics info.
            width += (fontSize * c.getWidth(chars[i]) / 1000.0F) + (currentState.charSpacing);
        }

        // Scaled by text matrix scaleX and horizontal scaling, plus rise times shearX. With an
        // identity matrix and scaling 1, the 11 above stays 11.
        return (width * currentState.textMatrix.scaleX * currentState.horizontalScaling) + (currentState.textRise * currentState.textMatrix.shearX);
    }

    // Draws the underline of the text, or collects it when drawing is deferred.
    private void drawTextLine(String text, TextStyle textStyle, float currentX, float currentY) {
        // Get current state in PDF graphics state.
        PageAttributes pageState = this.pageAttributes;
        // Reads the stored state. showOnPosition calls this before storing its new matrix, so the
        // scales used here are those of the stored state.
        GlyphSource currentState = pageState.states[pageState.stateIndex].copy();

        // Skip type3 fonts.
        if (imageResources.fonts[currentState.fontIndex].kind == -2)
            return;

        // The larger absolute scale is used for the thickness and the offset.
        float affinityX = currentState.textMatrix.scaleX >= 0 ? currentState.textMatrix.scaleX : -currentState.textMatrix.scaleX;
        float affinityY = currentState.textMatrix.scaleY >= 0 ? currentState.textMatrix.scaleY : -currentState.textMatrix.scaleY;

        // Same thickness rule as the overline: a 12-point font with thickness 50 gives 0.6 at unit
        // scale.
        float lineWidth = currentState.fontSize * imageResources.fonts[currentState.fontIndex].underlineThickness
                / 1000.0f * (currentState.horizontalScaling) * (affinityX > affinityY ? affinityX : affinityY);

        // Thickness is kept positive for stroking.
        if (lineWidth < 0)
            lineWidth = -lineWidth;

        // Length of the line: the measured width of the text.
        float lineEnd = measureString(text, currentState.fontIndex, currentState.fontSize);

        // The font entry supplies the underline position.
        FontRef currentFont = imageResources.fonts[currentState.fontIndex];
        float auxUnderlineOffset;
        // When the scales are equal, as with an identity matrix, no scaling factor is applied:
        // position -100 at 12 points gives -1.2.
        if (affinityX > affinityY) {
            if (currentState.horizontalScaling >= 0)
                auxUnderlineOffset = (currentState.fontSize * currentFont.underlinePosition / 1000.0f + currentState.textRise) * currentState.horizontalScaling * affinityX;
            else
                auxUnderlineOffset = (currentState.fontSize * currentFont.underlinePosition / 1000.0f + currentState.textRise) * -currentState.horizontalScaling * affinityX;
        } else if (affinityY > affinityX) {
            if (currentState.horizontalScaling >= 0)
                auxUnderlineOffset = (currentState.fontSize * currentFont.underlinePosition / 1000.0f + currentState.textRise) * currentState.horizontalScaling * affinityY;
            else
                auxUnderlineOffset = (currentState.fontSize * currentFont.underlinePosition / 1000.0f + currentState.textRise) * -currentState.horizontalScaling * affinityY;
        } else {
            // Equal scales use the plain size-based position plus rise.
            auxUnderlineOffset = currentState.fontSize * currentFont.underlinePosition / 1000.0f + currentState.textRise;
        }

        // Collect the segment while drawing is deferred.
        if (!drawImmediately || (pendingSegments != null && pendingSegments.size() > 0))
        {
            if (pendingSegments == null)
                pendingSegments = new FontBoxList();

            // Each piece records where it started, its offset, thickness and width.
            FontBox addSegment = new FontBox();
            addSegment.x = currentX;
            addSegment.y = currentY;
            addSegment.offset = auxUnderlineOffset;
            addSegment.thickness = lineWidth;
            addSegment.width = lineEnd;
            pendingSegments.addBox(addSegment);

            // The strictly thickest piece is tracked. With equal thickness the first one keeps the
            // index.
            if (lineWidth > maxSegmentWidth) {
                maxSegmentWidth = lineWidth;
                maxSegmentIndex = pendingSegments.indexOfBox(addSegment);
            }
        }

        // Immediate drawing first merges any pending pieces into one line.
        if (drawImmediately) {
            if (pendingSegments != null && pendingSegments.size() > 0) {
                // The merged line uses the thickest piece's thickness and offset.
                FontBox item = pendingSegments.getBox(maxSegmentIndex);
                lineWidth = item.thickness; // Set max width for all segments
                auxUnderlineOffset = item.offset;

                // Get first segment X
                currentX = pendingSegments.getBox(0).x;

                // Calculate total length of pending segments
                lineEnd = 0.0F;
                // Pieces at x 10 width 30 and x 40 width 20 merge into one line from 10 to 60. The
                // lowest y of all pieces and the current call is used.
                for (FontBox segment : (Iterable<FontBox>) pendingSegments)
                {
                    lineEnd += segment.width;

                    // Get lowest Y point
                    if (segment.y < currentY)
                        currentY = segment.y;
                }

                // Clearing the list and the maximum width starts a fresh merge next time.
                pendingSegments.clear();
                maxSegmentWidth = 0;
            }

            // The line is drawn inside a saved state so stroke settings do not leak into the text.
            saveGraphicsState();
            setLineWidth(lineWidth);
            setTextRenderMode(0);
            setDash(0.0F, 0.0F);

            // Each color byte is masked to 0..255 and divided by 255: 255 gives 1 and 128 gives
            // about 0.502.
            if (textStyle != null && textStyle.getColor() != null) {
                String[] colorParts = new String[2];
                PdfColor color = textStyle.getColor();
                NumberFormatInfo colorFormat = ColorOperators.format;
                String colorValues;
                String colorOperator;
                // Color space 0 writes four components, 1 writes one gray value and 2 writes three
                // RGB values. Any other value throws.
                switch (color.colorSpace) {
                    case 0:
                        colorValues = StringUtils.concat(new String[]{
                                MathHelper.toString((color.getCmykColor().getC() & 0xff) / 255.0F, colorFormat), " ",
                                MathHelper.toString((color.getCmykColor().getM() & 0xff) / 255.0F, colorFormat), " ",
                                MathHelper.toString((color.getCmykColor().getY() & 0xff) / 255.0F, colorFormat), " ",
                                MathHelper.toString((color.getCmykColor().getK() & 0xff) / 255.0F, colorFormat)});
                        colorOperator = "";
                        break;
                    case 1:
                        // A gray byte of 0 gives 0, a full byte gives 1.
                        colorValues = MathHelper.toString((color.getGrayColor().value & 0xff) / 255.0F, colorFormat);
                        colorOperator = "";
                        break;
                    case 2:
                        String[] rgb = new String[5];
                        rgb[0] = MathHelper.toString((color.rgbColor.getRed() & 0xff) / 255.0F, colorFormat);
                        rgb[1] = " ";
                        rgb[2] = MathHelper.toString((color.rgbColor.getGreen() & 0xff) / 255.0F, colorFormat);
                        rgb[3] = " ";
                        rgb[4] = MathHelper.toString((color.rgbColor.getBlue() & 0xff) / 255.0F, colorFormat);
                        colorValues = StringUtils.concat(rgb);
                        colorOperator = "";
                        break;
                    default:
                        throw new IllegalStateException(StringUtils.concat(new Object[]{"Unsurported colorspace(",
                                Integer.valueOf(color.colorSpace), ")."}));
                }
                // Values and operator are joined by a space and followed by a newline.
                String normalizedOperator = StringUtils.normalize(colorOperator);
                colorParts[0] = StringUtils.concat(colorValues, StringUtils.concat(new String[]{" ", normalizedOperator}));
                colorParts[1] = "\n";
                writeOperator(StringUtils.concat(colorParts));
            }

            // Text rotated by 90 or 270 degrees.
            if (currentState.textMatrix.scaleX == 0) {
                // diffX is the offset carrying the sign of shearY: with an offset of -1.2 and
                // shearY 1, the line starts at (x + 1.2, y - 1.2).
                float diffX = auxUnderlineOffset * currentState.textMatrix.shearY
                        / MathUtil.abs(currentState.textMatrix.shearY);
                moveTo(currentX - diffX, currentY + diffX);
                // Remember the scale component of the text matrix.
                float scaleX = currentState.textMatrix.scaleX;
                // scaleX is set to 1 on this copy only while the length is measured, and the
                // finally block always puts it back.
                currentState.textMatrix.scaleX = 1;
                try {
                    lineTo(currentX - diffX,
                            currentY + measureString(text, currentState.fontIndex, currentState.fontSize) * currentState.textMatrix.shearY
                                    / MathUtil.abs(currentState.textMatrix.shearY));
                } finally {
                    currentState.textMatrix.scaleX = scaleX;
                }
            } else {
                // The offset takes the sign of scaleX, so mirrored text keeps its underline on the
                // correct side.
                float baselineOffsetY = currentState.textMatrix.scaleX
                        / MathUtil.abs(currentState.textMatrix.scaleX) * auxUnderlineOffset;
                // Add the configured underline offset.
                baselineOffsetY += textState.underlineOffset;
                // Move to underline start.
                moveTo(currentX, currentY + baselineOffsetY);

                // Draw underline.
                if (currentState.textMatrix.scaleX == -1) {
                    // With scaleX -1 the line runs left by the measured width.
                    lineTo(currentX + lineEnd * currentState.textMatrix.scaleX,
                            currentY + baselineOffsetY
                                    + lineEnd * currentState.textMatrix.shearY / currentState.textMatrix.scaleX);
                } else {
                    // Otherwise the line runs right by the width and rises by width*shearY/scaleX,
                    // following any shear.
                    lineTo(currentX + lineEnd,
                            currentY + baselineOffsetY
                                    + lineEnd * currentState.textMatrix.shearY / currentState.textMatrix.scaleX);
                }
            }

            // Stroked before the restore so the set thickness applies.
            strokePath();

            restoreGraphicsState();
        }
    }

    /// <summary>
    /// Begins a Text block.
    /// </summary>
    /// <param name="applyMatrix">If true, the text matrix will be applied.</param>
    private void beginTextState(boolean applyMatrix) {
        // Get a reference to current set of PDF graphics state attributes.
        PageAttributes currentPageAttributes = pageAttributes;

        // Check whether text object parsing state wasn't already set.
        if (currentPageAttributes.parseState != 3) {
            // Opening happens only once for each text object. parseState 3 marks a block as open,
            // so later setters reuse it.
            currentPageAttributes.stateFlags = currentPageAttributes.stateFlags | 8;

            // Adjust the state to show that it is the text object block.
            currentPageAttributes.parseState = 3;

            // A new block must repeat the spacing operators, so showOnPosition writes them again.
            textState.stateWritten = false;

            // Removes the most recent pending operator before the block is opened.
            popOperator();

            writeOperator("");

            // Reset the path position in current portion of PDF graphics state.
            PathSegment lastSegment = currentPageAttributes.pathStates[currentPageAttributes.stateIndex].copy();
            // The path position is reset to the origin when a text block starts.
            lastSegment.x = 0;
            lastSegment.y = 0;

            currentPageAttributes.setPathState(currentPageAttributes.stateIndex, lastSegment.copy());
        }
        // The stored matrix itself, not a copy. The italic shear is put in only for writing and
        // removed again below.
        Matrix tm = pageAttributes.states[pageAttributes.stateIndex].textMatrix;
        // Simulated italic is written as a skew.
        if (italicSimulated) {
            // A fixed shear is used only while the matrix is written, so measurements never see
            // it.
            tm.shearX = 0.21256f;
        }
        // An identity matrix is not written. With simulated italic the shear makes it
        // non-identity, so it is written.
        if (applyMatrix && !isIdentityMatrix(tm)) {
            // Operands are written with the shared invariant format.
            writeOperator(StringUtils.concat(new String[]{MathHelper.toString(tm.scaleX, numberFormat), " ",
                    MathHelper.toString(tm.shearY, numberFormat), " ",
                    MathHelper.toString(tm.shearX, numberFormat), " ",
                    MathHelper.toString(tm.scaleY, numberFormat), " ",
                    MathHelper.toString(tm.translateX, numberFormat), " ",
                    MathHelper.toString(tm.translateY, numberFormat), ""}));
        }
        if (italicSimulated) {
            // The shear is removed straight after writing so the stored matrix stays unskewed.
            tm.shearX = 0;
        }
    }

    /// <summary>
    /// Shows the text aligned in a box.
    /// </summary>
    /// <param name="text">The text.</param>
    /// <param name="x">The x.</param>
    /// <param name="y">The y.</param>
    /// <param name="width">The width of the box.</param>
    /// <param name="height">The height of the box.</param>
    /// <param name="alignment">The alignment: left, right, center, justify or fulljustify.</param>
    /// <param name="underLineLink">Not used.</param>
    /// <param name="leading">Not used.</param>
    /// <param name="lineSpaceMultiple">Not used.</param>
    /// <returns>
    /// A FontResult holding the shown line segments.
    /// </returns>
    public final FontResult showBoxed(String text, float x, float y, float width, float height,
                                      String alignment, boolean underLineLink, float leading, float lineSpaceMultiple)
    {
        // Width of the line measured last. The tolerance checks below can reduce it.
        float lineWidth = 0.0F;
        boolean firstLine = true;
        FontResult result = new FontResult();
        float xi = x;
        // Usable width of the box. The wrapping checks allow 0.8 extra beyond it.
        float boxWidthVal = width + 0.0F;
        // If text isn't specified - nothing to be displayed.
        if (text == null)
            return result;
        text.length();

        // printAll is true only for text made entirely of trimmed characters. It changes how
        // lastLineEnd and idx are handled when a line closes.
        boolean printAll = false;
        String trimmedText = StringUtils.trim(Operators.cast(String.valueOf(text), String.class));
        if (trimmedText == null || trimmedText.length() == 0)
            printAll = true;

        // Retrieve current state from PDF page graphics state.
        GlyphSource state = pageAttributes.states[pageAttributes.stateIndex];

        // Same state check as showOnPosition. It happens after the null check but before the empty
        // check.
        if (enterState(28) == -1)
            throw new OperationException(
                    StringUtils.concat(new String[]{"ShowBoxed operation error,the text is:", text}));

        // Check that text isn't specified.
        if ((text == null) || (text.length() == 0)) {
            // Empty text returns an empty result once the state has been entered.
            return result;
        }
        // If alignment mode isn't specified - throw an exception.
        if (alignment == null || alignment.length() == 0) {
            throw new OperationException("Missing alignment mode in ShowBoxed method.");
        }

        // 0 - left, 1 - right, 2 - center, 3 - justify, 4 - full justify
        int alignMode;
        CultureInfo comparisonOption = new CultureInfo("");
        // Alignment words are matched ignoring case, so "Left" and "LEFT" both select mode 0.
        if ((StringUtils.compare(alignment, "left", true, comparisonOption)) == 0) {
            alignMode = 0;
        } else if ((StringUtils.compare(alignment, "right", true, comparisonOption)) == 0) {
            alignMode = 1;
        } else if ((StringUtils.compare(alignment, "center", true, comparisonOption)) == 0) {
            alignMode = 2;
        } else if ((StringUtils.compare(alignment, "justify", true, comparisonOption)) == 0) {
            alignMode = 3;
        } else if ((StringUtils.compare(alignment, "fulljustify", true, comparisonOption)) == 0) {
            alignMode = 4;
        } else {
            throw new AnnotationException("Invalid alignment mode in ShowBoxed method.",
                    alignment);
        }

        // A font has to be set.
        if (state.fontIndex == -1) {
            // Wrapping measures with the current font, so one must be set.
            throw new OperationException("Must set font before calling ShowBoxed.");
        }

        // CID fonts are not supported in a box.
        if ((boxWidthVal != 0) || (height != 0)) {
            // Fonts of kind -2 are rejected only when a box size is given.
            if (imageResources.fonts[state.fontIndex].kind == -2) {
                throw new OperationException("ShowBoxed is not supported for CID");
            }
        }

        // With both dimensions 0, the text is shown as one line at (x, y), aligned around x and
        // not wrapped.
        if ((boxWidthVal == 0) && (height == 0)) {
            // Output text aligned at the position without any wrapping.
            showAlignedLine(text, xi, y, alignMode, result, state.leading, false);
            return result;
        } else if ((boxWidthVal != 0) && (height != 0)) {
            // Wrap and align text iterating through all its characters.
            float oldWS = state.wordSpacing;

            // Lines are laid out from the top of the box downwards: y 100, height 50 and leading
            // 12 put the first baseline at 138.
            int len = text.length();
            float curX = xi + 0.0F;
            float curY = y + height;
            boolean lineClosed = false;
            int idx = 0;
            int lastLineEnd = 0;

            // Right alignment anchors at the right edge and center at the middle. showAlignedLine
            // then subtracts the full or half width.
            if (alignMode == 1)
                curX += boxWidthVal;
            else if (alignMode == 2)
                curX += boxWidthVal / Operators.castToFloat(2, 9);

            // A NUL is written after the text so the lookahead at idx + 1 and the final space scan
            // stay inside the array.
            char[] buff = StringUtils.toCharArray(text);
            char[] tempBuff = new char[len + 1];
            for (int i = 0; i < len; i++) {
                tempBuff[i] = buff[i];
            }
            tempBuff[len] = Operators.castToChar(0, 9);

            // Holds the line being built. A line longer than 1024 characters throws.
            char[] window = new char[1024];

            // Process all text chars
            lines:
            while ((idx < len) && (!lineClosed)) {
                // Counters restart for each line, and spaces counted in one line never carry into
                // the next.
                int buffIdx = 0;
                int lastSpaceIndex = 0;
                int spaceCount = 0;

                while (true) {
                    scan:
                    {
                        if (idx < len) {
                            if (buffIdx >= 1024) {
                                throw new OperationException("Line too long in ShowBoxed method.");
                            }
                            // CR followed by LF is treated as one break.
                            if (tempBuff[idx] == Operators.castToChar(Integer.valueOf(13), 9)
                                    && tempBuff[idx + 1] == Operators.castToChar(Integer.valueOf(10), 9)) {
                                idx++;
                            }
                            // End of line
                            if (tempBuff[idx] == Operators.castToChar(Integer.valueOf(10), 9)
                                    || tempBuff[idx] == Operators.castToChar(Integer.valueOf(13), 9)) {
                                // A line break lowers y by the full leading, without the angle
                                // factor used for wrapped lines.
                                Operators.castToDouble(curY -= state.leading, 13);
                                window[buffIdx] = Operators.castToChar(0, 9);
                                this.pageAttributes.setTextState(this.pageAttributes.stateIndex, state);

                                String rawLine = StringUtils.newString(window, 0, buffIdx);
                                String buffStr = StringUtils.trimEnd(rawLine, new char[]{});
                                // spaceCount drops by the number of characters trimEnd removed.
                                spaceCount -= rawLine.length() - buffStr.length();

                                // A line just over the box is accepted when removing one word
                                // spacing brings it within box + 0.8 and it is wider than 20. Box
                                // 100, width 101.5 and spacing 1 give 100.5, which fits.
                                if ((lineWidth = measureString(buffStr, state.fontIndex, state.fontSize)) > boxWidthVal
                                        && lineWidth - state.wordSpacing <= boxWidthVal + 0.8F && lineWidth > 20.0F) {
                                    lineWidth -= state.wordSpacing;
                                }

                                // A line too wide with no space cannot be broken. It closes the
                                // box and the rest of the text is not shown.
                                if (lineWidth > boxWidthVal + 0.8F) {
                                    if (spaceCount == 0) {
                                        lineClosed = true;
                                        break scan;
                                    }
                                    // The line is cut at its last space. The part after it is read
                                    // again as the next line.
                                    window[lastSpaceIndex] = Operators.castToChar(0, 9);
                                    if (idx > 0 && text.charAt(idx - 1) == Operators.castToChar(Integer.valueOf(13), 9)) {
                                        idx--;
                                    }
                                    // idx moves back by the characters after the last space, and
                                    // the idx++ below steps past that space.
                                    idx -= buffIdx - lastSpaceIndex;

                                    String wrappedLine = StringUtils.newString(window, 0, lastSpaceIndex);
                                    if ((lineWidth = measureString(wrappedLine, state.fontIndex, state.fontSize)) > boxWidthVal
                                            && lineWidth - state.wordSpacing <= boxWidthVal + 0.8F && lineWidth > 20.0F) {
                                        lineWidth -= state.wordSpacing;
                                    }

                                    // Justified lines spread the free width over spaceCount - 1
                                    // gaps. Box 100, width 90 and 3 spaces at unit scale give 5.
                                    if (spaceCount != 1 && ((alignMode == 3) || (alignMode == 4))) {
                                        setWordSpace((boxWidthVal - lineWidth) / ((spaceCount - 1)
                                                * state.horizontalScaling * state.textMatrix.scaleX));
                                    } else {
                                        setWordSpace(Operators.castToFloat(Double.valueOf(0.0), 14));
                                    }

                                    // The first part is shown at the current x and y, and the rest
                                    // continues on the next line.
                                    showAlignedLine(wrappedLine, curX, curY, alignMode,
                                            result, state.leading, false);

                                    if (firstLine) {
                                        boxWidthVal += 0.0F;
                                        firstLine = false;
                                    }
                                } else {
                                    // Adjust char spacing to fit text in the cell.
                                    if ((alignMode == 4) && (buffStr.length() > 0)) {
                                        setCharSpace((boxWidthVal - lineWidth)
                                                / (buffStr.length() * state.horizontalScaling * state.textMatrix.scaleX));
                                    } else {
                                        setWordSpace(state.wordSpacing);
                                    }

                                    // A line ended by a break is shown in full.
                                    showAlignedLine(buffStr, curX, curY, alignMode,
                                            result, state.leading, false);

                                    if (firstLine) {
                                        boxWidthVal += 0.0F;
                                        firstLine = false;
                                    }
                                }
                                // lastLineEnd marks how far the text has been consumed.
                                lastLineEnd = idx;
                                spaceCount = 0;
                                lastSpaceIndex = 0;
                                buffIdx = 0;
                                if (!result.lineStarted) {
                                    curX += 0.0F;
                                    result.lineStarted = true;
                                }
                                idx++;
                                continue;
                            }
                            // Ordinary characters are copied into the window and scanning goes on.
                            if (tempBuff[idx] != Operators.castToChar(Integer.valueOf(32), 9)) {
                                window[buffIdx++] = tempBuff[idx++];
                                continue;
                            }

                            // Space: check whether the line still fits.
                            window[buffIdx] = Operators.castToChar(0, 9);
                            this.pageAttributes.setTextState(this.pageAttributes.stateIndex, state);

                            String nwLine = StringUtils.newString(window, 0, buffIdx);
                            float newSpace = measureString(nwLine, state.fontIndex, state.fontSize);
                            if (newSpace > boxWidthVal && newSpace - state.wordSpacing <= boxWidthVal + 0.8F
                                    && newSpace > 20.0F) {
                                newSpace -= state.wordSpacing;
                            }
                            // If it fits, the space is recorded as the latest break point and kept
                            // in the line.
                            if (!(newSpace > boxWidthVal + 0.8F)) {
                                spaceCount++;
                                lastSpaceIndex = buffIdx;
                                window[buffIdx++] = tempBuff[idx++];
                                continue;
                            }

                            // A line that starts with its only space: drop that space.
                            int spaceIndex;
                            // When the line so far is just a leading space and the box is wider
                            // than a space, that space is removed from text. The window is shifted
                            // left and both buffers are rebuilt with len reduced by one.
                            if (boxWidthVal > measureString(" ", state.fontIndex, state.fontSize)
                                    && StringUtils.indexOf(nwLine, ' ') == 0
                                    && StringUtils.lastIndexOf(nwLine, ' ') == 0
                                    && (spaceIndex = StringUtils.indexOf(text, ' ', idx - 1, idx)) >= 0) {
                                text = StringUtils.remove(text, spaceIndex, 1);
                                StringUtils.remove(nwLine, 0, 1);
                                len--;
                                for (int k = 0; k < ArrayHelper.box(window).getLength() - 1; k++) {
                                    window[k] = window[k + 1];
                                }

                                window[ArrayHelper.box(window).getLength() - 1] = Operators.castToChar(0, 9);

                                for (int k = 0; k < len; k++) {
                                    tempBuff[k] = text.charAt(k);
                                    buff[k] = text.charAt(k);
                                }

                                tempBuff[len] = Operators.castToChar(0, 9);
                                buff[len] = Operators.castToChar(0, 9);
                            }

                            // Wrapped lines step down by leading*|cos(textAngle)|: at 60 degrees
                            // and leading 12 the step is 6.
                            Operators.castToDouble(curY -= state.leading
                                    * MathUtil.abs((float) MathUtil.cos(textAngle / 180.0F * 3.141592653589793)), 13);

                            window[lastSpaceIndex] = Operators.castToChar(0, 9);

                            // idx goes to the first character after the last space. With buffIdx
                            // 20, last space at 12 and idx 50, idx becomes 43.
                            idx -= buffIdx - lastSpaceIndex - 1;

                            String lineText = StringUtils.newString(window, 0, lastSpaceIndex);

                            // Trimmed trailing characters are not counted as gaps when justifying.
                            if (spaceCount > 0 && ((alignMode == 3) || (alignMode == 4))) {
                                String trimmedLine = StringUtils.trimEnd(lineText, new char[]{});
                                spaceCount -= lineText.length() - trimmedLine.length();
                                lineText = trimmedLine;
                            }

                            // With no recorded break, idx steps back one more unless printAll is
                            // set.
                            if (lastSpaceIndex == 0 && !printAll) {
                                idx--;
                            }

                            // A line with no spaces that overflows closes the box, and nothing
                            // more is shown.
                            if (spaceCount != 0) {
                                if ((spaceCount != 1) && ((alignMode == 3) || (alignMode == 4))) {
                                    // The line is measured again with zero word spacing so that
                                    // the spread computed below covers the whole free width.
                                    state.wordSpacing = Operators.castToFloat(0.0, 14);

                                    this.pageAttributes.setTextState(this.pageAttributes.stateIndex, state);

                                    if ((lineWidth = measureString(lineText, state.fontIndex, state.fontSize)) > boxWidthVal
                                            && lineWidth - state.wordSpacing <= boxWidthVal + 0.8F && lineWidth > 20.0F) {
                                        lineWidth -= state.wordSpacing;
                                    }

                                    // Calculate width of space according to calculated string width.
                                    setWordSpace((boxWidthVal - lineWidth)
                                            / ((spaceCount - 1) * state.horizontalScaling * state.textMatrix.scaleX));
                                }
                                // Marks the consumed position before the line is shown.
                                lastLineEnd = idx;

                                // Show text aligned properly in current frame box.
                                showAlignedLine(lineText, curX, curY, alignMode, result,
                                        state.leading, false);

                                if (firstLine) {
                                    boxWidthVal += 0.0F;
                                    firstLine = false;
                                }

                                spaceCount = 0;
                                lastSpaceIndex = 0;
                                buffIdx = 0;
                                if (!result.lineStarted) {
                                    curX += 0.0f;
                                    result.lineStarted = true;
                                }
                                continue;
                            }
                            // Closing here ends both loops, and the remaining text is not shown.
                            lineClosed = true;
                            if (printAll) {
                                lastLineEnd = idx;
                            }
                        }
                    }
                    // After the scan, any characters still buffered form the last line.
                    if (!lineClosed) {
                        // Show the remaining text.
                        if (idx >= len && buffIdx != 0) {
                            Operators.castToDouble(curY -= state.leading
                                    * MathUtil.abs((float) MathUtil.cos(textAngle / 180.0F * 3.141592653589793)), 13);

                            window[buffIdx] = Operators.castToChar(0, 9);

                            this.pageAttributes.setTextState(this.pageAttributes.stateIndex, state);

                            String buffStr = StringUtils.newString(window, 0, buffIdx);

                            if ((lineWidth = measureString(buffStr, state.fontIndex, state.fontSize)) > boxWidthVal
                                    && lineWidth - state.wordSpacing <= boxWidthVal + 0.8F && lineWidth > 20.0F) {
                                lineWidth -= state.wordSpacing;
                            }

                            boolean overFlow = false;

                            // Even the last line is split at its last space when too wide. idx is
                            // rewound so the outer loop picks up the remainder.
                            if (lineWidth > boxWidthVal + 0.8F) {
                                if (spaceCount == 0) {
                                    // A last line too wide with no space is not shown.
                                    break;
                                }
                                window[lastSpaceIndex] = Operators.castToChar(0, 9);
                                idx -= buffIdx - lastSpaceIndex - 1;
                                overFlow = true;

                                buffStr = StringUtils.newString(window, 0, lastSpaceIndex);

                                if ((lineWidth = measureString(buffStr, state.fontIndex, state.fontSize)) > boxWidthVal
                                        && lineWidth - state.wordSpacing <= boxWidthVal + 0.8F && lineWidth > 20.0F) {
                                    lineWidth -= state.wordSpacing;
                                }

                                // Plain justify spreads spacing only on a last line that was
                                // split.
                                if (spaceCount != 1 && ((alignMode == 3) || (alignMode == 4))) {
                                    setWordSpace((boxWidthVal - lineWidth) / ((spaceCount - 1)
                                            * state.horizontalScaling * state.textMatrix.scaleX));
                                }
                            } else if ((alignMode == 4) && (buffStr.length() > 0)) {
                                setCharSpace((boxWidthVal - lineWidth)
                                        / (buffStr.length() * state.horizontalScaling * state.textMatrix.scaleX));
                            } else {
                                setWordSpace(state.wordSpacing);
                            }
                            // The consumed position is recorded before the line is shown.
                            lastLineEnd = idx;

                            showAlignedLine(buffStr, curX, curY, alignMode, result,
                                    state.leading, false);

                            if (firstLine && overFlow) {
                                boxWidthVal += 0.0F;
                                firstLine = false;
                            }
                            if (!result.lineStarted && !firstLine) {
                                curX += 0.0f;
                                result.lineStarted = true;
                            }
                        }
                        // The outer loop runs again while text remains and the box is not closed.
                        continue lines;
                    }
                    break;
                }
                break;
            }
            // Restore old word spacing value.
            setWordSpace(oldWS);

            // Skips spaces after the last shown line. The NUL written after the text stops this
            // scan.
            if (!printAll) {
                // Jump over whitespaces following the shown text.
                while (tempBuff[lastLineEnd] == Operators.castToChar(Integer.valueOf(32), 9))
                    lastLineEnd++;
            }
            if (tempBuff[lastLineEnd] != Operators.castToChar(Integer.valueOf(13), 9)) {
                Operators.castToChar(10, 9);
            }
            return result;
        } else {
            // Only one of the dimensions is specified.
            text.length();
            // A box with only one dimension given shows nothing and returns an empty result.
            return result;
        }
    }

    public static String reverseString(String str) {
        // Null and empty strings give "". Otherwise "abc" gives "cba".
        if ("".equals(str) || str == null || str.length() == 0)
            return "";

        // Characters are appended from last to first.
        TextBuilder s = new TextBuilder("");
        for (int i = str.length() - 1; i >= 0; i--)
            s.append(str.charAt(i));

        return s.toString();
    }

    /// <summary>
    /// Shows the aligned line with proper alignment within defined box
    /// coordinates.
    /// </summary>
    /// <param name="text">Text to be displayed.</param>
    /// <param name="x">The x position of the line.</param>
    /// <param name="y">The y position of the line.</param>
    /// <param name="align">Specify line alignment: 1 - right; 2 -
    /// center; any other value - left.</param>
    /// <param name="result">The FontResult that receives the line segment.</param>
    /// <param name="leading">The leading stored in the line segment.</param>
    /// <param name="recursiveCall">If true, the line is only recorded, not shown.</param>
    private void showAlignedLine(String text, float x, float y, int align,
                                 FontResult result, float leading, boolean recursiveCall) {
        // Reversal happens before measuring, so alignment uses the reversed line's width.
        if (reverseText) {
            text = reverseString(text);
        }
        PageAttributes pageState = this.pageAttributes;
        // The stored state provides the font, size, spacing and scales used for alignment.
        GlyphSource state = pageState.states[pageState.stateIndex];
        switch (align) {
            case 1:
                // Right alignment moves x left by the trimmed width minus one character spacing,
                // so the spacing after the last character is not counted. x 200 and width 50 give
                // 150.
                x -= measureString(StringUtils.trimEnd(text), state.fontIndex, state.fontSize)
                        - state.charSpacing * state.textMatrix.scaleX * state.horizontalScaling;
                break;

            case 2:
                // Centering moves x left by half the width: x 200 and width 50 give 175.
                x -= measureString(StringUtils.trimEnd(text), state.fontIndex, state.fontSize) / 2.0F;
                break;

            default:
                break;
        }
        // When recursiveCall is true, the line is only recorded in the result and nothing is
        // shown.
        if (!recursiveCall) {
            if (textAngle != 0) {
                // The angle is brought into the 0 to 360 range: -90 becomes 270.
                float calTextAngle = textAngle % 360;
                if (calTextAngle < 0)
                    calTextAngle = calTextAngle + 360;

                double angle;
                float sine = MathUtil.abs(Operators.castToFloat(Double.valueOf(MathUtil.sin(angle = textAngle
                        / 180.0F * 3.141592653589793)), 14));
                float cosine = MathUtil.abs(Operators.castToFloat(Double.valueOf(MathUtil.cos(angle)), 14));

                float offset;
                // The offset grows with lineIndex so each rotated line sits one leading further
                // across the text direction.
                if (calTextAngle >= 0 && calTextAngle <= 90) {
                    offset = getLeading() * lineIndex * sine;
                } else if (calTextAngle > 90 && calTextAngle <= 180) {
                    offset = -getLeading() * lineIndex * sine;
                    // The first line of a block in this range adds a shift for all lineCount lines
                    // to angleOffsetX. Every following line keeps it.
                    if (lineIndex == 1)
                        angleOffsetX += getLeading() * lineCount * sine;
                } else if (calTextAngle > 180 && calTextAngle <= 270) {
                    offset = -getLeading() * (lineCount + 1 - lineIndex) * sine;
                    if (lineIndex == 1)
                        angleOffsetX += getLeading() * lineCount * sine;
                } else {
                    // Above 270 degrees, lines are numbered back from the end of the block.
                    offset = getLeading() * (lineCount + 1 - lineIndex) * sine;
                }

                x += angleOffsetX + 0.0F * (Operators.castToFloat(-1, 9)
                        + Operators.castToFloat(MathUtil.cos(angle), 14)) + offset;
                // Only angles strictly inside the first and fourth quadrants move lines down the
                // page by whole leadings here.
                if ((calTextAngle > 0 && calTextAngle < 90) || (calTextAngle > 270 && calTextAngle < 360)) {
                    y += getLeading() * (lineIndex - 1);
                }

                y += -getLeading() * (lineIndex - 1) * cosine
                        + getLeading() * (Operators.castToFloat(1, 9) - cosine) + 0.0F
                        * Operators.castToFloat(MathUtil.sin(angle), 14);

                // Multi-line blocks between 90 and 180 degrees place the first line at the far end
                // and step later lines back from savedX and savedY.
                if (calTextAngle > 90 && calTextAngle <= 180 && lineCount > 1) {
                    if (lineIndex == 1) {
                        x -= (lineCount - 1) * getLeading() * sine;
                        y -= (lineCount - 1) * getLeading() * cosine;

                        savedX = x + cosine * 0.0F;
                        savedY = y - sine * 0.0F;
                    } else {
                        x = savedX + (lineIndex - 1) * getLeading() * sine;
                        y = savedY + (lineIndex - 1) * getLeading() * cosine;
                    }
                }

                // The 180 to 270 degree range mirrors the case above, stepping x the other way.
                if (calTextAngle > 180 && calTextAngle <= 270 && lineCount > 1) {
                    if (lineIndex == 1) {
                        x += (lineCount - 1) * getLeading() * sine;
                        y -= (lineCount - 1) * getLeading() * cosine;

                        savedX = x + cosine * 0.0F;
                        savedY = y + sine * 0.0F;
                    } else {
                        x = savedX - (lineIndex - 1) * getLeading() * sine;
                        y = savedY + (lineIndex - 1) * getLeading() * cosine;
                    }
                }

                // Fixed corrections for the 180 to 225 degree range.
                if (calTextAngle >= 180 && calTextAngle <= 225) {
                    y += getLeading()
                            * MathUtil.abs((float) MathUtil.sin(textAngle / 180.0F * 3.141592653589793
                            - 3.141592653589793 / Operators.castToDouble(Integer.valueOf(2), 9))) - 3.5F;
                }
                if (calTextAngle > 225 && calTextAngle < 315) {
                    y -= getLeading()
                            * MathUtil.abs((float) MathUtil.cos(textAngle / 180.0F * 3.141592653589793
                            - 3.141592653589793 / Operators.castToDouble(Integer.valueOf(2), 9))) + 5.0F;
                }
                if (calTextAngle > 45 && calTextAngle < 135) {
                    y -= getLeading()
                            * MathUtil.abs((float) MathUtil.cos(textAngle / 180.0F * 3.141592653589793
                            - 3.141592653589793 / Operators.castToDouble(Integer.valueOf(2), 9))) + 2.0F;
                }

                // lineIndex is not reset here, so rotated lines keep stepping one leading further,
                // even across calls.
                lineIndex++;
                rotationOffset = 0;
            }

            // Direction 0 keeps textAngle as it is. The null style means decorations get no color
            // of their own.
            showOnPosition(null, text, x, y, 0);
        }
        // Append the line segment to the result.
        TextSegment segment = new TextSegment();
        // Segments form a singly linked list, and each new line walks to the tail before being
        // appended.
        if (result.firstSegment != null) {
            TextSegment segmentInList = result.firstSegment;
            while (segmentInList.next != null)
                segmentInList = segmentInList.next;

            segmentInList.next = segment;
        } else {
            result.firstSegment = segment;
        }
        segment.leading = leading;
        // Measured after showOnPosition has reset the stored matrix, so the width is the unrotated
        // advance.
        segment.width = measureString(text, state.fontIndex, state.fontSize);
        // The recorded position is the aligned and rotated one actually passed to showOnPosition.
        segment.x = x;
        segment.y = y;
    }
}
