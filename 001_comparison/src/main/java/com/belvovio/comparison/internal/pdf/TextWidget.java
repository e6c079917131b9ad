/*
 * Implements a PDF text form field: it reads and writes the field's flag bits and MaxLen entry,
 * and builds the normal appearance as a list of content operators. buildContent picks a font from
 * the widget, appearance and AcroForm resources, may rewrite the value through a JavaScript
 * action, sizes the font, splits the value into lines with wrapText, and emits one positioned text
 * run per line, or one per character in comb mode. Several setters call updateAppearances so the
 * stored appearance follows the new state. setValue truncates to MaxLen and drops values that fail
 * a date-format script check. clearOperators cuts an existing content list down to its Tx-tagged
 * part and rebalances save/restore pairs.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.exceptions.InvalidDateException;
import com.belvovio.comparison.internal.c.a.pd.exceptions.TextRecordData;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.common.EncodingLookup;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.fontcontext.FontContext;
import com.belvovio.comparison.internal.c.a.pd.internal.fontresolving.FontResolver;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.PdfIndirectRef;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.Type1Font;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.Type3Font;
import com.belvovio.comparison.internal.c.a.pd.internal.fontsources.DefaultFontSource;
import com.belvovio.comparison.internal.c.a.pd.internal.fontsources.FontSource;
import com.belvovio.comparison.internal.c.a.pd.internal.fontsources.NamedFontSource;
import com.belvovio.comparison.internal.c.a.pd.internal.fontstrategy.FontFallbackMode;
import com.belvovio.comparison.internal.c.a.pd.internal.forms.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageSource;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.PageCanvas;
import com.belvovio.comparison.internal.c.a.pd.internal.layout.LineBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EncodedString;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfActionContext;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObjectOwner;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfPrimitive;
import com.belvovio.comparison.internal.c.a.pd.internal.operands.TextRunOperand;
import com.belvovio.comparison.internal.c.a.pd.internal.rendering.RenderOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.scripting.ScriptException;
import com.belvovio.comparison.internal.c.a.pd.internal.strings.TextHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.textrun.TextRunInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.truetype.TrueTypeFont;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ElementStack;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.BufferStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.SystemHelper;
import com.belvovio.comparison.internal.c.a.pdf.operators.BeginMarkedContent;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginTaggedContent;
import com.belvovio.comparison.internal.c.a.pd.operators.BeginText;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndMarkedContent;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;
import com.belvovio.comparison.internal.c.a.pdf.operators.Matrix2;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition;
import com.belvovio.comparison.internal.c.a.pdf.operators.RestoreState;
import com.belvovio.comparison.internal.c.a.pdf.operators.SaveState;
import com.belvovio.comparison.internal.c.a.pd.operators.SetColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetFont;
import com.belvovio.comparison.internal.c.a.pdf.operators.ShowText2;
import com.belvovio.comparison.internal.c.a.pdf.operators.XObjectInvocation;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TextWidget extends FormField {
    /**
     * Shared by measureWidth and buildContent to record exceptions that are caught and swallowed,
     * at INFO level.
     */
    private static final Logger logger4 = Log.getLogger(PdfAnnotation.class.getName());

    /**
     Returns whether the form field can contain multiple lines of text.
     @return The Default is false
     */
    public boolean getMultiline() {
        // readFlags returns the field's flag word; 0x1000 is the same bit (4096) that setMultiline
        // writes.
        return (readFlags((PdfPrimitive) getEngineObj()) & 0x1000) != 0;

    }

    /**
     Sets whether the form field can contain multiple lines of text.
     @param value The Default is false
     */
    public void setMultiline(boolean value) {
        // The appearance is rebuilt because multiline changes wrapping, font sizing and baseline
        // placement in buildContent.
        setFlag(4096, value);
        updateAppearances();
    }

    public boolean getSpellCheck() {
        // The sense is inverted: a set bit 0x400000 turns spell checking off, so the getter
        // reports true only while the bit is clear.
        return (readFlags((PdfPrimitive) getEngineObj()) & 0x400000) == 0;
    }

    public void setSpellCheck(boolean value) {
        // Stores the negation so that setSpellCheck(true) clears bit 4194304 (0x400000), matching
        // the inverted getter.
        setFlag(4194304, !value);
    }

    public boolean getScrollable() {
        // Inverted like spell check: scrolling is reported as allowed only while bit 0x800000 is
        // clear.
        return (readFlags((PdfPrimitive) getEngineObj()) & 0x800000) == 0;
    }

    public void setScrollable(boolean value) {
        // setScrollable(false) sets bit 8388608 (0x800000); true clears it.
        setFlag(8388608, !value);
    }

    /**
     Returns whether the field is automatically divided into as many equally spaced positions, or combs, as the value of MaxLen,
     and the text is laid out into those combs.
     */
    public boolean getForceCombs() {
        // Bit 0x1000000 (16777216) is the one setForceCombs writes; buildContent and
        // addCombCharacters read it to place each character in its own cell.
        return (readFlags((PdfPrimitive) getEngineObj()) & 0x1000000) != 0;
    }

    /**
     Sets whether the field is automatically divided into as many equally spaced positions, or combs, as the value of MaxLen,
     and the text is laid out into those combs.
     */
    public void setForceCombs(boolean value) {
        // Only the flag changes here; no appearance refresh is triggered, unlike setMultiline.
        setFlag(16777216, value);
    }

    /**
     The maximum length of the field's text, in characters.
     */
    public int getMaxLen() {
        // Before the field is bound to an engine object the value lives in the maxLen field;
        // prepareDictionary later copies it into the dictionary.
        if (getEngineObj() == null) {
            return maxLen;
        }

        // Returns -1 when the dictionary has no MaxLen entry, the same sentinel the maxLen field
        // uses for unset.
        return DateFormatter.getInt(getEngineDict(), "MaxLen", -1);
    }

    /**
     The maximum length of the field's text, in characters.
     */
    public void setMaxLen(int value) {
        if (getEngineObj() == null) {
            maxLen = value;
        } else {
            // With a bound dictionary the entry is written directly and the maxLen field is left
            // untouched.
            getEngineDict().put("MaxLen", new PdfNumber(value));
        }
    }

    /**
     * A widget's own MaxLen wins over the parent field's entry; -1 comes back when neither
     * dictionary has one. Comb layout in buildContent uses this to size cells per widget.
     */
    private int readMaxLen(PdfAnnotation annotation) {
        if (annotation.getEngineDict().containsKey("MaxLen")) {
            return DateFormatter.getInt(annotation.getEngineDict(), "MaxLen", -1);
        }

        return DateFormatter.getInt(getEngineDict(), "MaxLen", -1);
    }

    /**
     * -1 means unset; prepareDictionary skips both -1 and 0, so neither ever reaches the
     * dictionary from here.
     */
    private int maxLen = -1;

    /**
     * Wraps an existing indirect object, so the field reads its state from that object's
     * dictionary.
     */
    TextWidget(PdfIndirectObject ref, PdfDocument doc) {
        super(ref, doc);
    }

    @Override
    void prepareDictionary(PdfObjectOwner owner) {
        // Base preparation runs first, then FT is set to Tx, which marks the field as a text field
        // in PDF terms.
        super.prepareDictionary(owner);
        getEngineDict().set("FT", new PdfName("Tx"));
        // Only a positive or other non-sentinel length is written; a value of 0 or -1 leaves the
        // dictionary without MaxLen.
        if (maxLen != -1 && maxLen != 0) {
            getEngineDict().set("MaxLen", new PdfNumber(maxLen));
        }

        // The appearance is built after FT and MaxLen are in place, so comb layout can read MaxLen
        // during the build.
        updateAppearances();
        ArtifactFactory.ensureMarkers(getEngineObj());
    }

    /**
     Creates new TextWidget object.
     @param doc Document  object to which this annotation will be added.
     */
    public TextWidget(PdfDocument doc) {
        // The no-argument constructor runs first; the document must be stored before initialize
        // uses it.
        this();
        this.document = doc;
        initialize(doc);
    }

    /**
     Creates new TextWidget object.
     */
    @Deprecated
    public TextWidget() {

    }

    /**
     Creates new TextWidget object, which is placed on the page in the specified location and has specified size.
     @param page Page object to which this annotation will be added.
     @param rect Specifies the location and size of annotation on the page.
     */
    public TextWidget(Page2 page, DoubleRectangle rect) {
        super(page, rect);
    }

    /**
     Creates new TextWidget object, which is placed on the page in the specified location and has specified size.
     @param page Page object to which this annotation will be added.
     @param rects Specifies the location and size of annotation on the page.
     */
    public TextWidget(Page2 page, DoubleRectangle[] rects) {
        // The first rectangle becomes this field's own widget, so rects must hold at least one
        // entry or indexing fails. Each further rectangle becomes an extra widget.
        super(page, rects[0]);

        // Defaults are set before the extra widgets are created, so they exist when each widget is
        // added.
        initDefaults();
        // Each extra widget gets a P entry pointing at the page object and is added to the page's
        // annotation list, so all widgets share this field.
        for (int i = 1; i < rects.length; i++) {
            PdfIndirectObject widgetRef = createWidget(rects[i]);
            widgetRef.getDictionary().put("P", TypeHelper.cast(page.getPageObject(), PdfIndirectObject.class));

            page.getAnnotations().add(new WidgetAnnotation(widgetRef, document));
        }
    }

    /**
     Creates new TextWidget object, which is placed on the page in the specified location and has specified size.
     @param doc Document  object to which this annotation will be added.
     @param rect Specifies the location and size of annotation on the page.
     */
    public TextWidget(PdfDocument doc, DoubleRectangle rect) {
        super(doc, rect);
    }

    /**
     * Any exception from the font is logged and 0 is returned, so callers treat unmeasurable text
     * as zero width and never break a line because of it.
     */
    private double measureWidth(String str, PdfIndirectRef font, double fontSize) {
        double width = 0;
        try {
            width = font.measureText(str, fontSize);
        } catch (Exception e) {
            logger4.log(Level.INFO, "Exception occur.", e);
        }
        return width;
    }

    private boolean isLineBreakAt(String value, int i) {
        // True when the single character at index i is a carriage return or a line feed.
        return ("\r".equals(StringFormatter.substring(value, i, "\r".length())) || "\n".equals(StringFormatter.substring(value, i, "\n".length())));
    }

    private boolean containsSpace(String value) {
        return (StringFormatter.indexOf(value, " ") != -1);
    }

    /**
     * Null counts as blank; otherwise blank means every character is a plain space, so an empty
     * builder is blank too. Tabs and other whitespace are not blank here.
     */
    private boolean isBlank(StringBuilder str) {
        if (str == null) {
            return true;
        }

        //leading or trailing whitespace
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != ' ') {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits text into word tokens and standalone "\n" tokens. A run of extra spaces is kept as
     * leading spaces of the next word: "ab  cd\nef" gives ["ab", " cd", "\n", "ef"].
     */
    private List<String> splitWords(String value) {
        List<String> words = new ArrayList<String>();
        StringBuilder currentWord = null;

        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);

            // A space ends a word that has non-space content; if no such word is open, the space
            // starts or extends a pending run of spaces instead.
            if (c == ' ') {
                // whitespace: add and restart
                if (!isBlank(currentWord)) {
                    words.add(currentWord.toString());
                    currentWord = null;
                } else {
                    // keep whitespace
                    if (currentWord == null) {
                        currentWord = new StringBuilder();
                    }

                    currentWord.append(c);
                }
            } else if (c == '\n' || c == '\r') {
                // line-break: flush the word and add a standalone break
                if (currentWord != null) {
                    words.add(currentWord.toString());
                }

                currentWord = null;
                words.add("\n");
            } else {
                if (currentWord == null) {
                    currentWord = new StringBuilder();
                }

                currentWord.append(c);
            }
        }

        if (currentWord != null) {
            // flush the last word
            words.add(currentWord.toString());
        }

        return words;
    }

    /**
     * Greedy word wrap against the usable width, which is width minus both borders minus 0.6. With
     * width 100 and a 1-point border the limit is 97.4. Words are never split; a word wider than
     * the limit gets a line of its own.
     */
    private List<String> wrapWords(List<String> words, PdfIndirectRef font, double fontSize, double width) {
        List<String> lines = new ArrayList<String>();
        String line = StringFormatter.EMPTY;

        double borderWidth = 0;
        if (getBorder() != null) {
            borderWidth = getBorder().getWidth();
        }

        double glyphsWidth = 0.6;

        for (String word : words) {
            // A new line starts before the word when the word is a break token or when the trimmed
            // join of the current line and the word reaches the limit.
            if ("\n".equals(word) || "\r".equals(word) || measureWidth(StringFormatter.trim(StringFormatter.concat(line, word)), font, fontSize) >= width - 2 * borderWidth - glyphsWidth) {
                // The current line is pushed even when it is empty, so a leading break or two
                // breaks in a row keep a blank line.
                lines.add(line);
                line = StringFormatter.EMPTY;
            }

            // Break tokens only end a line; they are never added to the text.
            if ("\r".equals(word) || "\n".equals(word)) {
                continue;
            }
            // Words on one line are joined with a single space; any spaces carried inside a word
            // by splitWords stay too.
            if (!TextHelper.isEmpty(line)) {
                line = StringFormatter.concat(line, " ");
            }

            line = StringFormatter.concat(line, word);
        }

        // A trailing empty line is dropped, so text ending in a break adds no extra line.
        if (!TextHelper.isEmpty(line)) {
            lines.add(line);
        }

        return lines;
    }

    // Normalize newlines to just \n, to ensure consistent rendering.
    // \n\r and \r\n normally would render as two newlines
    private String normalizeNewlines(String text) {
        // Example: "a\r\nb\n\nc" becomes "a\nb\n\nc"; the pair \r\n yields one break while two
        // separate \n stay two.
        String result = "";
        char lastChar = '\0';
        for (int i = 0; i < text.length(); i++) {
            char currentChar = text.charAt(i);

            if ((currentChar == '\n' && lastChar == '\r') || (currentChar == '\r' && lastChar == '\n')) {
                // Skip repeated characters (\n\r and \r\n)
                lastChar = '\0';
                continue;
            } else if (currentChar == '\n' || currentChar == '\r') {
                // Replace newline characters with a single \n
                result = StringFormatter.append(result, '\n');
            } else {
                result = StringFormatter.append(result, currentChar);
            }
            lastChar = currentChar;
        }
        return result;
    }

    private boolean matchesEncoding(String value) {
        // Only index 6 from the shared EncodingLookup counts as a match; wrapText then skips the
        // word-based wrapper even when the text has spaces.
        return EncodingLookup.getInstance().indexOf(value) == 6;
    }

    /**
     * Line-splitting entry point used by sizing and drawing. Newlines are normalized first, then
     * one of three modes applies: no wrapping, word wrapping, or wrapping by character.
     */
    private List<String> wrapText(String value, PdfIndirectRef font, double fontSize, double width) {
        String normalizedValue = normalizeNewlines(value);

        List<String> lines = new ArrayList<String>();

        // normalizeNewlines builds its result from an empty string, so an empty input yields an
        // empty list from the later steps rather than from this check.
        if (normalizedValue == null) {
            return lines;
        }

        // Width -1 is what buildContent passes for single-line fields: every break is removed and
        // the whole value comes back as one line, so "a\nb" becomes "ab".
        if (Double.compare(width, -1) == 0) {
            lines.add(StringFormatter.replace(normalizedValue, "\n", ""));
            return lines;
        }

        // Text with at least one space goes through the word wrapper unless the encoding lookup
        // matches; text without spaces is split by character below.
        if (containsSpace(normalizedValue) && !matchesEncoding(normalizedValue)) {
            // simplified algorithm for Latin
            return wrapWords(splitWords(normalizedValue), font, fontSize, width);
        }

        String line = StringFormatter.EMPTY;

        // Character wrap: the current line is flushed when the character is a break or when adding
        // it would reach width. The character that caused the flush starts the next line.
        for (int i = 0; i < normalizedValue.length(); i++) {
            char separator = normalizedValue.charAt(i);
            if (isLineBreakAt(normalizedValue, i) || measureWidth(StringFormatter.concat(line, separator), font, fontSize) >= width) {
                // Empty lines are dropped here, so, unlike wrapWords, consecutive breaks collapse
                // and no border or 0.6 margin is subtracted.
                if (line.length() > 0) {
                    lines.add(line);
                }
                line = StringFormatter.EMPTY;
            }

            if (separator != '\r' && separator != '\n') {
                line = StringFormatter.append(line, separator);
            }
        }

        if (!StringFormatter.equals(line, StringFormatter.EMPTY)) {
            lines.add(line);
        }

        return lines;
    }

    private boolean hasLineBreak(String str) {
        return StringFormatter.indexOf(str, '\n') != -1 || StringFormatter.indexOf(str, '\r') != -1;
    }

    /**
     * Auto-size for multiline fields. The upper bound is height - 2, or (height - 6) * 0.77 when
     * multiline, capped by a positive maximum font size. With height 50 the multiline bound is 44
     * * 0.77 = 33.88.
     */
    private double computeMultilineFontSize(String str, PdfIndirectRef font, double width, double height) {
        double maxSize = height - 2;

        if (getMultiline()) {
            maxSize = (height - TextWidget.multilineInset) * TextWidget.multilineFontRatio;
            if (getMaxFontSize() > 0 && maxSize > getMaxFontSize()) {
                maxSize = getMaxFontSize();
            }
        }

        // The lower bound is 1 point, raised to the configured minimum font size when that is
        // larger.
        double minSize = 1;
        if (getMinFontSize() > 0 && minSize < getMinFontSize()) {
            minSize = getMinFontSize();
        }

        double epsilon = 0.1;

        // An empty or null string skips all sizing and returns this 12.
        double fontSize = 12;

        if (!StringFormatter.isEmpty(str)) {
            // Text without explicit breaks, or any text in a single-line field, is sized by
            // bisection; multiline text with breaks uses the line-count formula below.
            if (!hasLineBreak(str) || !getMultiline()) {
                // bisect between the minimum and maximum size
                while (true) {
                    // Each step tries the midpoint, e.g. 17.44 for bounds 1 and 33.88, and moves
                    // the upper bound down when it does not fit or the lower bound up when it
                    // does.
                    double size = (maxSize + minSize) / 2;

                    // Once the interval is below 0.1 the lower bound is returned, being the
                    // largest size that was found to fit.
                    if (maxSize - minSize < epsilon) {
                        return minSize;
                    }

                    if (getMultiline()) {
                        List<String> lines = wrapText(str, font, size, width);
                        // Multiline fit test: the wrapped lines times size times 1.32 must not
                        // exceed the height. For TrueType programs the line height is 1.2 times
                        // ascent minus descent instead.
                        double textHeight = lines.size() * size * TextWidget.lineHeightFactor;
                        if (TypeHelper.isInstance(font.getProgram(), TrueTypeFont.class)) {
                            textHeight = TextWidget.lineSpacingFactor * (TypeHelper.cast(font.getProgram(), TrueTypeFont.class).getAscentMetrics().getAscent(size)
                                    - TypeHelper.cast(font.getProgram(), TrueTypeFont.class).getAscentMetrics().getDescent(size)) * lines.size();
                        }

                        if (textHeight > height) {
                            maxSize = size;
                        } else {
                            minSize = size;
                        }
                    } else {
                        // Single-line fit test compares the full text's measured width against
                        // width.
                        if (font.measureText(str, size) > width) {
                            maxSize = size;
                        } else {
                            minSize = size;
                        }
                    }
                }
            }

            // Lines are counted at the default size 12 and at least one line is assumed. Size is
            // height / lines / the font's unit width at size 1 / 1.14, then clamped to the bounds.
            // With height 40, 2 lines and a unit width of 1.0 the result is about 17.54.
            int linesCount = wrapText(str, font, fontSize, width).size();
            if (linesCount == 0) {
                linesCount = 1;
            }
            fontSize = height / linesCount / ReaderEntry.fontUnitWidth(font, 1) / TextWidget.widthFactor;
            if (fontSize > maxSize) {
                fontSize = maxSize;
            }
            if (fontSize < minSize) {
                fontSize = minSize;
            }
        }
        return fontSize;
    }

    /**
     Indicates whether an appearance stream must be created.
     */
    @Override
    boolean needsAppearance() {
        // Text fields always ask for an appearance stream to be built.
        return true;
    }


    /**
     Vertical alignment of text within the widget.
     */
    private VerticalAlignment verticalAlignment2;

    /**
     Gets vertical alignment of text within the widget.
     */
    public final VerticalAlignment getTextVerticalAlignment() {
        // Storing None on first read keeps the switch in buildContent from receiving null, which
        // would throw.
        if (verticalAlignment2 == null) {
            return verticalAlignment2 = VerticalAlignment.None;
        }

        return verticalAlignment2;
    }

    /**
     Sets vertical alignment of text within the widget.
     */
    public final void setTextVerticalAlignment(VerticalAlignment value) {
        verticalAlignment2 = value;
        // Vertical alignment only affects the final offset in buildContent, so the appearance is
        // rebuilt.
        updateAppearances();
    }


    /**
     * Single-line auto-size. The size is derived from height scaled by 9.385 and divided by the
     * font's unit size at 10 points, then shrunk to fit 97% of width, with a floor at 35% of
     * height.
     */
    private double computeSingleLineFontSize(PdfIndirectRef font, String str, double width, double height) {
        double fontSize = ReaderEntry.fontUnitSize(font, 10);
        // A font whose unit size is about zero cannot drive the formula, so the fixed size 10 is
        // used.
        if (TextHelper.isNear(fontSize, 0, 0.001)) {
            return 10;
        }

        // Example: with a unit size of 10 at size 10 and height 20 this gives 9.385 * 20 / 10 =
        // 18.77.
        fontSize = TextWidget.heightInsetFactor * height / fontSize;

        // Sizes below 7 points are raised by 2%.
        if (fontSize < 7) {
            // boost small font sizes
            fontSize *= 1.02;
        }

        // ensure size fits into the length
        double maxWidth = TextWidget.insetFactor * width;

        double actualWidth = font.measureText(str, fontSize);
        // Text that measures about zero, such as an empty value, also falls back to size 10.
        if (TextHelper.isNear(actualWidth, 0, 0.001)) {
            return 10;
        }

        // Scale the fontSize down if it exceeds the available width
        if (actualWidth >= maxWidth) {
            // Proportional shrink: with width 100 (max 97) and a measured width of 150 at 18.77,
            // the size becomes 97 * 18.77 / 150, about 12.14.
            fontSize = maxWidth * fontSize / actualWidth;

            // keep a minimum visible size
            double minSize = NumberRounder.max(TextWidget.minimumFontSizeFactor * height, ReaderEntry.fontUnitSize(font, 4));
            double actualMinSize = ReaderEntry.fontUnitSize(font, fontSize);
            if (actualMinSize > minSize) {
                return fontSize;
            } else {
                // When the shrunk size falls to or below the floor, it is scaled up by the ratio
                // of the floor to its unit size.
                return fontSize / actualMinSize * minSize;
            }
        }
        return fontSize;
    }

    /**
     * Estimates a size from the number of lines in str. The result is never smaller than height,
     * and a single-line or empty string yields exactly height.
     */
    private double computeFontSizeForLines(String str, double width, double height) {
        if (StringFormatter.isEmpty(str)) {
            return height;
        }

        // \n, \r and a \r\n pair each add one line: "a\r\nb\nc" counts 3.
        int lines = 1;

        int len = str.length();
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            switch (c) {
                case '\n':
                    lines++;
                    break;
                case '\r':
                    lines++;
                    if (i + 1 != len && str.charAt(i + 1) == '\n') {
                        i++;
                    }
                    break;
            }
        }

        if (lines > 1) {
            // With several lines, width is divided by lines * 1.5: width 60 with 3 lines gives
            // 13.33, and with height 12 the result is 13.33.
            width = width / (lines * TextWidget.fontHeightFactor);
        } else {
            width = height;
        }

        return NumberRounder.max(width, height);
    }


    /**
     * Package-visible factors for single-line auto-sizing: usable width share, the height-to-size
     * multiplier and the floor as a share of height.
     */
    static final double insetFactor = 0.97;
    static final double heightInsetFactor = 9.385;
    static final double minimumFontSizeFactor = 0.35;

    /**
     * Private factors: 1.2 and 1.32 are line-height multipliers for the multiline fit test, 0.77
     * and 6 bound multiline sizes, 1.14 divides the line-count formula, and 1.5 both derives the
     * default size from the rectangle height and divides width in computeFontSizeForLines.
     */
    private static final double lineSpacingFactor = 1.2;
    private static final double lineHeightFactor = 1.32;
    private static final double multilineFontRatio = 0.77;
    private static final double widthFactor = 1.14;
    private static final double multilineInset = 6;
    private static final double fontHeightFactor = 1.5;

    /**
     * Builds the content operators for one widget's appearance, wrapped in a Tx-tagged block
     * inside a save/restore pair. The justified path uses the layout builder; the plain path picks
     * a font, sizes it, wraps the value and positions each line.
     */
    @Override
    protected List<PdfObject> buildContent(PdfAnnotation.ChoiceItem normal, PdfAnnotation field) {
        DoubleRectangle rect = field.getAppearanceRect();
        DefaultAppearance da = getDefaultAppearance();
        // A widget's own DA entry overrides the field's default appearance for font, size and
        // color.
        if (field.getEngineDict().containsKey("DA")) {
            da = new DefaultAppearance(field.getEngineDict().get("DA"));
        }

        List<PdfObject> operators = new ArrayList<PdfObject>();
        // clearOperators later finds this block by its Tx tag, so the tag name must stay in step
        // with that method.
        operators.add(new BeginTaggedContent("Tx"));
        operators.add(new SaveState());
        operators.addAll(buildBorderContentFor(normal, field));

        String value = getValue();

        // With no current value, the field's DV default value is shown.
        if (getValue() == null && getEngineDict().containsKey("DV")) {
            value = getEngineDict().get("DV").asString().getValue();
        }

        if (isJustified()) {
            FormXObject form = getAppearance().getAppearance(normal.value);
            TextLayout2 builder = new TextLayout2(field.getEngineDict(), field.getRect(), getMultiline(), form.getResources().getFontResources(), form.getBBox(), 0.0);
            double fs = getDefaultAppearance().getFontSize();
            double fontSize = fs;
            // doubleToRawLongBits is 0 only for +0.0, so only a size of exactly 0 means auto and
            // is replaced by 12 here.
            if (Double.doubleToRawLongBits(fs) == 0) {
                fontSize = 12.0;
            }

            String fontKey = getDefaultAppearance().getDisplayName();

            // The layout builder takes a style string with justified alignment, the size in points
            // and, when the DA names a font, the font resource key.
            String style = StringFormatter.concat("text-align:justify;font-size:", fontSize, "pt");
            if (!TextHelper.isEmpty(fontKey)) {
                style = StringFormatter.concat(style, StringFormatter.concat(";$font-resource:", fontKey));
            }

            builder.addText(value, new TextLayout2.CssStyle(style));

            operators.addAll(builder.buildOperations());
            // This branch closes the marked content and restores state itself and returns early,
            // so the closing steps at the end of the method only serve the other branch.
            operators.add(new EndMarkedContent());
            operators.add(new RestoreState());
            return operators;
        } else {
            double borderWidth = 0.0;
            if (getBorder() != null) {
                borderWidth = getBorder().getWidth();
            }

            // Index of the BeginText about to be added; the vertical-alignment move is inserted
            // just after it once the last baseline is known.
            int tfPosition = operators.size();

            operators.add(new BeginText());

            Color fontColor = Color.BLACK;

            // Starting size is the rectangle height over 1.5, e.g. 20 for a 30-point field;
            // multiline fields use computeFontSizeForLines or 12 instead.
            double fontSize = field.getRect().getHeight() / fontHeightFactor;
            if (getMultiline()) {
                if (isFitIntoRectangle()) {
                    fontSize = computeFontSizeForLines(value, field.getRect().getHeight(), 12.0);
                } else {
                    fontSize = 12;
                }
            }

            // Helv is the resource name used when the DA gives no usable font name; the AcroForm
            // branch below registers a font under the same key.
            String fontName = "Helv";

            double textPadding = 0.0;
            if (da != null) {
                double fs = da.getFontSize();
                // A DA size other than +0.0 replaces the earlier guess, either as is or through
                // computeFontSizeForLines when fit-to-rectangle is on.
                if (Double.doubleToRawLongBits(fs) != 0) {
                    if (isFitIntoRectangle()) {
                        fontSize = computeFontSizeForLines(value, field.getRect().getHeight(), da.getFontSize());
                    } else {
                        fontSize = da.getFontSize();
                    }
                }

                fontName = da.getDisplayName();
                fontColor = da.getTextColor();

                if (StringFormatter.equals(fontName, StringFormatter.EMPTY) || fontName == null) {
                    fontName = "Helv";
                }
            }

            // A C entry in the field dictionary overrides the DA text color.
            if (getEngineDict().containsKey("C")) {
                fontColor = getColor().toColor();
            }

            AppearanceDictionary appearance = field.getStates();

            // ensure the normal appearance has resources
            appearance.getAppearance("N").getResources().ensureResources();

            PdfIndirectObject fontRef = null;
            String fontKey = null;

            // look up the font in the normal appearance resources
            PdfDictionaryType normalResources = appearance.getAppearance("N").getEngineObj().getDictionary().get("Resources").getDictionary();
            // A font already present in the normal appearance resources under the DA name is used
            // first.
            if (normalResources.containsKey("Font") && normalResources.get("Font").getDictionary().containsKey(fontName)) {
                fontRef = normalResources.get("Font").getDictionary().get(fontName).asIndirect();
                fontKey = fontName;
            }
            EncodedString eString = null;
            PdfIndirectRef font = null;

            // need to set a default DA if there's none
            PdfDictionaryType acroForm = document.getSource().getSource().getFormDict();
            if (acroForm != null) {
                // When the AcroForm has no DA, one is created from this field's DA, and font
                // resource 1 is registered as Helv in DR/Font, creating DR and Font dictionaries
                // as needed.
                if (!acroForm.containsKey("DA")) {
                    acroForm.set("DA", da.createAppearance(document.getSource().getSource()));

                    // ensure we have a resource dictionary
                    PdfIndirectRef fontWriter = Flags.getFontResource(document.getSource().getSource(), 1);
                    PdfDictionaryType resources = TypeHelper.cast(acroForm.get("DR"), PdfDictionaryType.class);
                    if (resources == null) {
                        resources = Flags.createResourceDict((PdfObjectOwner) document.getSource().getSource());
                        acroForm.set("DR", resources);
                    }

                    PdfDictionaryType fontDict = TypeHelper.cast(resources.get("Font"), PdfDictionaryType.class);
                    if (fontDict == null) {
                        fontDict = Flags.createResourceDict((PdfObjectOwner) document.getSource().getSource());
                        resources.set("Font", fontDict);
                    }

                    fontDict.put("Helv", fontWriter);
                }

                // acquire font from acroform dict
                if (document.getSource().getSource().getFormDict().containsKey("DR")) {
                    PdfDictionaryType resources = document.getSource().getSource().getFormDict().get("DR").getDictionary();
                    if (resources.containsKey("Font")) {
                        PdfDictionaryType fontDict = resources.get("Font").getDictionary();
                        if (fontDict.containsKey(fontName)) {
                            fontRef = fontDict.get(fontName).asIndirect();
                            fontKey = fontName;

                            if (fontRef != null) {
                                if (!normalResources.containsKey("Font")) {
                                    normalResources.put("Font", new PdfDictionary(TypeHelper.cast(normalResources, PdfObjectOwner.class)));
                                }

                                PdfDictionaryType normalFonts = normalResources.get("Font").getDictionary();
                                String suffix = StringFormatter.EMPTY;
                                int uniqueFontIdentifier = 0;
                                // The key is made unique only when the appearance already holds a
                                // different object under that name: with Helv taken by another
                                // font, Helv_1 is used, or Helv_2 if Helv_1 is taken too. The same
                                // object keeps its name.
                                if (!normalFonts.containsKey(fontName)
                                        || normalFonts.get(fontName).asIndirect() == null
                                        || normalFonts.get(fontName).asIndirect().getObjectNumber() != fontRef.getObjectNumber()) {
                                    while (normalFonts.containsKey(StringFormatter.concat(fontName, suffix))) {
                                        uniqueFontIdentifier++;
                                        suffix = StringFormatter.concat("_", uniqueFontIdentifier);
                                    }
                                }
                                fontKey = StringFormatter.concat(fontName, suffix);
                                normalFonts.put(fontKey, fontRef);
                            }
                        }
                    }
                }
            }

            // This context over the normal appearance resources is what all three font resolvers
            // below add fonts to.
            FontContext resolver = Flags.getFontContext(appearance.getAppearance("N").getEngineObj().getDictionary().get("Resources").getDictionary());
            // fix value of field with JavaScript
            String value2 = value;
            // When the field's action is a JavaScript action with a script, the text shown is the
            // result of evaluating getField("<full name>").<script>. Only ScriptException is
            // caught; it is logged and the original value is kept.
            if (document != null) {
                if (getAnnotationActions() != null) {
                    if (getAnnotationActions().getJavaScriptAction() != null) {
                        try {
                            String action = getAnnotationActions().getJavaScriptAction().getDictionary().get("S").asName().toString();
                            if ("JavaScript".equals(action)) {
                                String script = getAnnotationActions().getJavaScriptAction().getScript();
                                if (script != null) {
                                    value2 = ScriptEngine.forDocument(document).evaluate(StringFormatter.concat("getField(\"", getFullName(), "\").", script)).toString();
                                }
                            }
                        } catch (ScriptException e) {
                            logger4.log(Level.INFO, "Exception occur.", e);
                        }
                    }
                }
            }

            // From here the value is never null, so the value2 != null tests that follow always
            // pass.
            if (value2 == null) {
                value2 = "";
            }

            if (value2 == null) {
                value2 = "";
            }

            // First font attempt: the resolved resource font, unless its value is an action
            // context. The one-element arrays act as out-parameters for encoded text, font and
            // key, and a failure is rethrown naming the key.
            if (value2 != null && fontRef != null) {
                if (!TypeHelper.isInstance(fontRef.getValue(), PdfActionContext.class)) {
                    if (fontKey != null) {
                        PdfIndirectRef fref = Flags.toFontRef(fontRef);
                        EncodedString[] tv = new EncodedString[] {eString};
                        PdfIndirectRef[] fr = new PdfIndirectRef[] {fref};
                        String[] keyh = new String[] {fontKey};
                        try {
                            FontResolver.resolveFromFont(DateFormatter.toPdfString(value2), resolver, tv, fr, keyh);
                        } catch (Exception ex) {
                            throw new TextRecordData(StringFormatter.concat("The one of the document fonts (", fontKey, ") cannot be reused or created."));
                        }
                        eString = tv[0];
                        font = fr[0];
                        fontKey = keyh[0];
                    }
                }
            }

            // fall back to the font named by the default appearance
            if ((value2 != null && eString == null) || fontKey == null) {
                if (da != null && da.getDisplayName() != null) {
                    FontSource[] sources = new FontSource[] {
                            new NamedFontSource(da.getDisplayName()),
                            new DefaultFontSource(da.getDisplayName())
                    };

                    EncodedString[] tv = new EncodedString[] {eString};
                    PdfIndirectRef[] fr = new PdfIndirectRef[] {font};
                    String[] keyh = new String[] {fontKey};
                    FontResolver.resolve(sources, DateFormatter.toPdfString(value2), resolver, FontFallbackMode.UseStandardFont, true, PdfAnnotation.isUseFontSubset(), tv, fr, keyh);
                    eString = tv[0];
                    font = fr[0];
                    fontKey = keyh[0];
                }
            }

            // Last attempt uses the generic resolver on the value alone.
            if ((value2 != null && eString == null) || fontKey == null) {
                EncodedString[] tv = new EncodedString[] {eString};
                PdfIndirectRef[] fr = new PdfIndirectRef[] {font};
                String[] keyh = new String[] {fontKey};
                FontResolver.resolve(value2, resolver, tv, fr, keyh);
                eString = tv[0];
                font = fr[0];
                fontKey = keyh[0];
            }

            DoubleRectangle clip = field.getRectangle(true);

            // Single-line fit: when the encoded text is wider than the clip, the size is scaled so
            // it takes 80% of the clip width. For a clip of 100 and a width of 150 at 12 points
            // the size becomes 6.4.
            if (value2 != null && !getMultiline() && isFitIntoRectangle()) {
                double actual = font.measureText(eString, fontSize);
                double limit = clip.getWidth();
                if (actual > limit) {
                    fontSize = fontSize * clip.getWidth() * 0.80 / actual;
                }
            }

            // With no DA or a DA size of +0.0 every earlier size choice is replaced by
            // auto-sizing, against the rectangle minus both borders minus 2 (multiline) or 1
            // (single line).
            if (da == null || Double.doubleToRawLongBits(da.getFontSize()) == 0) {
                // auto-size
                if (getMultiline()) {
                    fontSize = computeMultilineFontSize(value2, font, rect.getWidth() - 2 * borderWidth - 2, rect.getHeight() - 2 * borderWidth - 2);
                } else {
                    fontSize = computeSingleLineFontSize(font, value2, rect.getWidth() - 2 * borderWidth - 1, rect.getHeight() - 2 * borderWidth - 1);
                }
            }

            // Multiline text wraps to the rectangle width minus both borders minus 2; single-line
            // fields pass -1, so wrapText returns one line with breaks removed.
            List<String> lines = wrapText(value2, font, fontSize, getMultiline() ? rect.getWidth() - 2 * borderWidth - 2 : -1);

            double bboxH = rect.getHeight();
            double lastY = 0;
            // renderDist is the vertical step between lines; multiline fields use the font's unit
            // width instead of its unit size.
            double renderDist = ReaderEntry.fontUnitSize(font, fontSize);
            double textY;
            if (getMultiline()) {
                renderDist = ReaderEntry.fontUnitWidth(font, fontSize);
                // Multiline start is above the box; when textY minus two steps would be negative
                // it is recomputed from the box center, ascent and line height ratio.
                textY = bboxH + (ReaderEntry.lineHeightRatio(font) * fontSize - 2);

                if ((textY - 2 * renderDist) < 0) {
                    textY = (rect.getHeight() - renderDist) / 2
                            - getAscent(font, fontSize) + ReaderEntry.lineHeightRatio(font) * fontSize
                            + 1 + renderDist;
                }

            } else {
                double baseY;
                // Type0 fonts are centered using only the ascent ratio; other fonts use getAscent
                // and the descent ratio.
                if ("Type0".equals(font.getFontType().getName())) {
                    baseY = (rect.getHeight() - ReaderEntry.ascentRatio(font) * fontSize) / 2;
                } else {
                    baseY = (rect.getHeight() - renderDist) / 2
                            - getAscent(font, fontSize) + ReaderEntry.descentRatio(font) * fontSize;
                }

                // Add the font height to position the baseline
                textY = baseY + renderDist;
            }

            double textX = 0;

            // One-element holder so computeLineHeight can replace the line step; the base version
            // leaves it alone and returns 0, so prevY starts at 0.
            double[] fontSizeFollower = new double[] {renderDist};

            double prevY = computeLineHeight(lines.size(), (float) rect.getHeight(), fontSizeFollower);

            renderDist = fontSizeFollower[0];
            HorizontalAlignment aligh = getHorizontalAlignment_Annotation_New();
            // A widget's own Q entry overrides the field's horizontal alignment.
            if (field.getEngineDict().containsKey("Q")) {
                aligh = field.getHorizontalAlignment_Annotation_New();
            }
            for (String line : lines) {
                LineBuilder builder = new LineBuilder();
                builder.add(line);
                String text = builder.getText();
                double leadingOffset = 0;
                double textWidth = 0;
                double combWidthx = 0;
                textWidth = measureWidth(text, font, fontSize);
                // Comb cells are the field width minus both borders divided by MaxLen, and text
                // width becomes cells used: width 100, border 1 and MaxLen 7 give 14 per cell.
                if (getForceCombs()) {
                    int combs = readMaxLen(field);
                    combWidthx = (field.getRect().getWidth() - 2 * borderWidth) / combs;
                    textWidth = combWidthx * text.length();
                }

                if (getForceCombs() && combWidthx > 0) {
                    switch (aligh) {
                        case Left:
                            leadingOffset = 0;
                            break;
                        case Center:
                            // Free cells are halved with integer division: MaxLen 7 and 4
                            // characters give one cell, an offset of 14. Right alignment gives 3
                            // cells, 42.
                            leadingOffset = combWidthx * ((readMaxLen(field) - text.length()) / 2);
                            break;
                        case Right:
                            leadingOffset = (readMaxLen(field) - text.length()) * combWidthx;
                            break;
                        default:
                            break;
                    }
                } else {
                    // Outside comb mode left text starts 2 points in, centered text at (width -
                    // text width) / 2, right text 2 points from the edge: width 100 and text 40
                    // give 30 and 58.
                    switch (aligh) {
                        case Left:
                            leadingOffset = 2;
                            break;
                        case Center:
                            leadingOffset = (rect.getWidth() - textWidth) / 2;
                            break;
                        case Right:
                            leadingOffset = rect.getWidth() - textWidth - 2;
                            break;
                        default:
                            break;
                    }
                }

                lastY = textY - renderDist;

                operators.add(new SetColor(fontColor));
                operators.add(new SetFont(fontKey, fontSize));
                // Text moves are relative to the previous line start, so the previous x and y are
                // subtracted; color and font are reset for every line.
                operators.add(new MoveTextPosition(leadingOffset - textX, lastY - prevY));
                if (getForceCombs()) {
                    addCombCharacters(field, operators, text, font, fontSize);
                } else {
                    EncodedString[] str = new EncodedString[] {null};
                    font.encode(text, str);
                    EncodedString codedString = str[0];

                    String bytes = codedString.getText();

                    boolean hasSpaces = false;
                    String cleanedString = "";
                    // Characters with code 0 in the encoded text are replaced by spaces and the
                    // cleaned string is encoded again through the same holder.
                    for (int s = 0; s < bytes.length(); s++) {
                        if (bytes.charAt(s) == 0) {
                            // replace zero bytes with spaces
                            cleanedString = StringFormatter.append(cleanedString, ' ');
                            hasSpaces = true;
                        } else {
                            cleanedString = StringFormatter.append(cleanedString, bytes.charAt(s));
                        }
                    }

                    if (hasSpaces) {
                        str[0] = codedString;
                        font.encode(cleanedString, str);
                        codedString = str[0];
                    }

                    // The text run carries the encoded string's font object and generation numbers
                    // when it has a font reference, and empty values otherwise.
                    operators.add(new ShowText2(-1, new TextRunOperand(new TextRunInfo(
                            codedString.getFont(), codedString.getValue(), codedString.getSize(),
                            (codedString.getFontRef() != null ? new Nullable2<Integer>(Integer.valueOf(codedString.getFontRef().getObjectNumber())) : new Nullable2<Integer>()).copy(),
                            (codedString.getFontRef() != null ? new Nullable2<Integer>(Integer.valueOf(codedString.getFontRef().getGeneration())) : new Nullable2<Integer>()).copy()
                    ))));
                }

                // Absolute position of this line is kept for the next relative move, and textY
                // steps down one line.
                textX = leadingOffset;
                prevY = lastY;
                textY -= renderDist;

                // Drawing stops once the next line would start below the box bottom; remaining
                // lines are not drawn.
                if (textY < 0) {
                    break;
                }
            }

            // Adjust vertical alignment.
            double yOffset = 0;
            // The offset is based on the last baseline minus both borders, halved for Center:
            // lastY 20 and border 1 give 9 for Center and 18 for Bottom. It is inserted right
            // after BeginText, so it shifts every line.
            if (lastY > 0) {
                switch (getTextVerticalAlignment()) {
                    case Center:
                        yOffset = (lastY - 2 * borderWidth) / 2;
                        break;
                    case Bottom:
                        yOffset = lastY - 2 * borderWidth;
                        break;
                    default:
                        break;
                }

                if (yOffset > 0) {
                    operators.add(tfPosition + 1, new MoveTextPosition(0, -yOffset));
                }
            }
            operators.add(new EndText());
        }
        operators.add(new RestoreState());
        operators.add(new EndMarkedContent());
        return operators;
    }

    /**
     * Ascent at a size: Type3 fonts with a matrix use its second value scaled by fontSize / 1000;
     * Type1 fonts with an incomplete descriptor use program metrics; other fonts use measureUnit.
     */
    static double getAscent(PdfIndirectRef font, double fontSize) {
        double ret = 0;
        if (TypeHelper.isInstance(font, Type3Font.class) && TypeHelper.cast(font, Type3Font.class).getFontMatrix() != null) {
            ret = fontSize * TypeHelper.cast(font, Type3Font.class).getFontMatrix().getValues()[1] / 1000;
        } else {
            if ((font.getFontDescriptor() == null || font.getFontDescriptor().getFlags() == null
                    || font.getFontDescriptor().getBBox() == null) && TypeHelper.isInstance(font, Type1Font.class)) {
                TrueTypeFont desc = (TrueTypeFont) font.getProgram();
                double bbAscent = desc.getMetrics().getMetrics().getAscent();
                double bbDescent = desc.getMetrics().getMetrics().getDescent();
                // A metrics ascent of about zero falls through to measureUnit rather than
                // producing a zero ascent.
                if (!DateFormatter.isNear(bbAscent, 0, 0.1)) {
                    return bbAscent / TypeHelper.toInt(desc.getAscentMetrics().getLower(), 10) * fontSize;
                }
            }
            ret = font.measureUnit(fontSize);
        }
        return ret;
    }

    /**
     * Mirrors getAscent with the fourth matrix value and measureDescent; the metrics divisor is
     * masked to its unsigned 32-bit value.
     */
    static double getDescent(PdfIndirectRef font, double fontSize) {
        double ret = 0;
        if (TypeHelper.isInstance(font, Type3Font.class) && TypeHelper.cast(font, Type3Font.class).getFontMatrix() != null) {
            ret = fontSize * TypeHelper.cast(font, Type3Font.class).getFontMatrix().getValues()[3] / 1000;
        } else {
            if ((font.getFontDescriptor() == null || font.getFontDescriptor().getFlags() == null
                    || font.getFontDescriptor().getBBox() == null) && TypeHelper.isInstance(font, Type1Font.class)) {
                TrueTypeFont desc = (TrueTypeFont) font.getProgram();
                double bbAscent = desc.getMetrics().getMetrics().getAscent();
                double bbDescent = desc.getMetrics().getMetrics().getDescent();
                if (!DateFormatter.isNear(bbDescent, 0, 0.1)) {
                    return bbDescent / (desc.getAscentMetrics().getLower() & 0xffffffffL) * fontSize;
                }
            }
            ret = font.measureDescent(fontSize);
        }
        return ret;
    }

    /**
     * Multiline: ascent - descent - 2 * fontSize, e.g. 10, -3 and 12 give -11. Single line adds
     * half of descent minus renderDist, plus fontSize - 0.5: with renderDist 12 this gives 13 -
     * 7.5 + 12 - 0.5 = 17.
     */
    double computeVerticalOffset(double bboxH, double ascent, double descent,
                                 double renderDist, double fontSize, boolean multiline) {
        double y;
        if (multiline) {
            y = ascent - descent - 2 * fontSize;
        } else {
            y = ascent - descent + (descent - renderDist) / 2 + fontSize - 0.5;
        }
        return y;
    }

    /**
     * buildContent uses the result as the first line's previous y and lom[0] as the line step, so
     * an override can move the first line and change spacing.
     */
    float computeLineHeight(int sizeLines, float heights, double[] lom) {
        // default implementation adds no extra line spacing
        return 0;
    }

    /**
     * Draws one run per character, each centered in its own cell. A negative MaxLen falls back to
     * the text length, and characters past MaxLen are not drawn.
     */
    private void addCombCharacters(PdfAnnotation field, List<PdfObject> operators, String text,
                                   PdfIndirectRef font, double fontSize) {
        int maxLen = getMaxLen();
        if (maxLen < 0) {
            maxLen = text.length();
        }

        double borderWidth = field.getBorder() != null ? field.getBorder().getWidth() : 0.0;

        double combWidth = (field.getRect().getWidth() - 2 * borderWidth) / maxLen;

        if (text.length() > 0) {
            measureWidth(StringFormatter.substring(text, 0, 1), font, fontSize);
        }

        // prevX starts at borderWidth to match the initial move, so the first relative shift
        // brings the pen to realPos.
        double currentX = 0;
        double xShift = 0;
        double prevX = borderWidth;

        // initial shift
        operators.add(new MoveTextPosition(borderWidth, 0));

        double textPosition = 0;
        for (int j = 0; j < maxLen && j < text.length(); j++) {
            String currentChar = StringFormatter.substring(text, j, 1);
            // Each character is centered in its cell: cells of 14 and a glyph width of 6 place the
            // first at 4 and the second at 18.
            double realPos = (combWidth - measureWidth(currentChar, font, fontSize)) / 2 + textPosition;

            EncodedString[] str1 = new EncodedString[] {null};
            font.encode(currentChar, str1);
            EncodedString value = str1[0];
            currentX = realPos;
            xShift = currentX - prevX;
            operators.add(new MoveTextPosition(xShift, 0));
            prevX = currentX;
            operators.add(new ShowText2(-1, new TextRunOperand(new TextRunInfo(
                    value.getFont(), value.getValue(), value.getSize(),
                    (value.getFontRef() != null ? new Nullable2<Integer>(Integer.valueOf(value.getFontRef().getObjectNumber())) : new Nullable2<Integer>()).copy(),
                    (value.getFontRef() != null ? new Nullable2<Integer>(Integer.valueOf(value.getFontRef().getGeneration())) : new Nullable2<Integer>()).copy()
            ))));

            textPosition += combWidth;
        }
    }

    /**
     Gets the value of the text field.
     */
    @Override
    public String getValue() {
        // Delegates to the base field; kept to carry this class's documentation.
        return super.getValue();
    }


    /**
     Sets the value of the text field.
     @param value
     */
    @Override
    public void setValue(String value) {
        // Every path, including the early return on a bad date, ends the edit scope through the
        // finally block.
        EditScope.beginScope();
        try {
            String val = super.getValue();
            if (value != null) {
                // Values longer than MaxLen are cut: with MaxLen 5, "abcdefg" becomes "abcde".
                // Shorter values and null pass unchanged, and MaxLen 0 gives an empty string.
                if (getMaxLen() != -1) {
                    int mx = getMaxLen();
                    if (value.length() < mx) {
                        mx = value.length();
                    }

                    value = StringFormatter.substring(value, 0, mx);
                }
            }

            try {
                // A value that fails the date-format check is dropped silently and the stored
                // value stays as it was.
                validateDateFormat(value);
            } catch (InvalidDateException ex) {
                return;
            }

            super.setValue(value);
        } finally {
            EditScope.endScope();
        }
    }

    /**
     * Runs only for a JavaScript action whose script starts with AFDate_FormatEx; the format is
     * the text between the first and last double quotes, so AFDate_FormatEx("dd/mm/yyyy") yields
     * dd/mm/yyyy.
     */
    private void validateDateFormat(String str) {
        if (getAnnotationActions() == null) {
            return;
        }

        if (getAnnotationActions().getJavaScriptAction() == null) {
            return;
        }

        String script = getAnnotationActions().getJavaScriptAction().getScript();
        if (script == null) {
            return;
        }

        String dateFormat = StringFormatter.EMPTY;
        try {
            if (StringFormatter.startsWith(script, "AFDate_FormatEx")) {
                int start = StringFormatter.indexOf(script, '"');
                int count = StringFormatter.lastIndexOf(script, '"') - start - 1;
                dateFormat = StringFormatter.substring(script, start + 1, count);
                DateValidator.validate(dateFormat, str);
            }
        } catch (RuntimeException ex) {
            throw new InvalidDateException(StringFormatter.concat("Invalid date/time: please ensure that the date/time exists. Field [", getFullName(), "] should match format", dateFormat, ".", SystemHelper.lineSeparator(), "Details in InnerException."), ex);
        }
    }

    /**
     Adds image to the widget.
     @param bitmap Image to add.
     */
    public void addImage(BufferedImage bitmap) {
        // The image is converted to an image source and applied to every widget of the field.
        applyImage(PageCanvas.fromImage(bitmap));
    }

    /**
     Adds image to the widget.
     @param image Image to add.
     */
    void applyImage(ImageSource image) {
        // With Kids each child widget gets the image; otherwise this field is its own single
        // widget.
        if (getEngineDict().containsKey("Kids")) {
            Iterator iterator = iterator();
            while (iterator.hasNext()) {
                applyImageToWidget((WidgetAnnotation) iterator.next(), image);
            }
        } else {
            applyImageToWidget(this, image);
        }
    }

    /**
     Adds barcode with specified value to the text field.
     @param value
     */
    public void addBarcode(String value) {
        // setValue runs first, so MaxLen truncation and the date check apply to the barcode value.
        setValue(value);
        FormXObject xN = getAppearance().getAppearance("N");
        ElementCollector ec = new ElementCollector(new ShowText2());
        // The collector is added to the normal appearance contents and the contents are then
        // replaced with what it matched, before the barcode is drawn into the same appearance.
        xN.getContents().add(ec);

        xN.getContents().replace(ec.getMatches());

        // Generate barcode
        BarcodeGenerator generator = new BarcodeGenerator(value);
        generator.draw(xN);
        // The field is made read-only so the drawn barcode is not overwritten by edits.
        setReadOnly(true);
    }

    private void applyImageToWidget(PdfAnnotation aw, ImageSource image) {
        FormXObject xN = addFormXObject("N", aw);
        // The normal appearance content is cleared and the image stream is rewound to the start
        // before it is added as an XObject.
        xN.getContents().clear();
        BufferStream stream = new BufferStream();
        image.writeTo(stream, RenderOptions.create());
        stream.seek(0L, 0);

        // id is the XObject count before the add plus one; the resource name is read from that
        // position after the add.
        int id = xN.getResources().getXObjects().size() + 1;

        // V is removed so the field no longer carries a text value alongside the image.
        getEngineDict().remove("V");

        xN.getResources().getXObjects().add(stream);


        String name = xN.getResources().getXObjects().getAt(id).getName();

        double width = image.getWidth();
        double height = image.getHeight();

        // The margin is 2 points or the border width when that is larger.
        double gap = 2;
        if (aw.getBorder() != null && gap < aw.getBorder().getWidth()) {
            gap = aw.getBorder().getWidth();
        }

        double aspect = height / width;

        DoubleRectangle frame = aw.getRectangle(true);

        // The image is fitted to the width first, then to the height if too tall. A 100x50 frame
        // with a 200x100 image gives 96x48, then 92x46, since 48 exceeds 46.
        double realW = frame.getWidth() - 2 * gap;
        double realH = realW * aspect;
        if (realW > frame.getWidth() - 2 * gap) {
            realW = frame.getWidth() - 2 * gap;
            realH = realW / image.getWidth() * image.getHeight();
        }

        if (realH > frame.getHeight() - 2 * gap) {
            realH = frame.getHeight() - 2 * gap;
            realW = realH / image.getHeight() * image.getWidth();
        }

        // The matrix scales the image to realW by realH and centers it: offsets (100 - 92) / 2 = 4
        // and (50 - 46) / 2 = 2 in the example above.
        xN.getContents().addRange(new PdfObject[] {
                new SaveState(),
                new Matrix2(realW, 0, 0, realH, (frame.getWidth() - realW) / 2, (frame.getHeight() - realH) / 2),
                new XObjectInvocation(name),
                new RestoreState()
        });

        // The field becomes a button field with Ff 65536, the pushbutton flag, so it is no longer
        // a text field in the PDF.
        getEngineDict().put("FT", new PdfName("Btn"));
        getEngineDict().put("Ff", new PdfNumber(65536.0));

        if (aw.getEngineDict().containsKey("MK")) {
            PdfDictionaryType mkDict = aw.getEngineDict().get("MK").getDictionary();
            mkDict.put("I", xN.getEngineObj());
            mkDict.put("TP", new PdfNumber(1.0));
            PdfDictionaryType iFit = new PdfDictionary(TypeHelper.cast(mkDict, PdfObjectOwner.class));
            iFit.put("FB", new PdfBoolean(true));
            iFit.put("S", new PdfName("P"));
            mkDict.put("IF", iFit);
        }
    }

    /**
     * Selects the layout-builder path in buildContent; the setter does not refresh the appearance.
     */
    private boolean justification = false;

    /**
     Returns whether text field justification is enabled. The default  is false.
     */
    boolean isJustified() {
        return justification;
    }

    /**
     Enables or disables text field justification. The default  is false.
     @param value
     */
    public void setJustification(boolean value) {
        justification = value;
    }

    /**
     * Counts save and restore operators and adds the missing ones: extra restores get save
     * operators inserted at index 1, after the first operator, and extra saves get restore
     * operators appended. Order is not checked, only totals.
     */
    private void balanceSaveRestore(ContentCollection operators) {
        int balance = 0;
        for (PdfObject stream : operators) {
            if (TypeHelper.isInstance(stream, SaveState.class)) {
                balance++;
            }

            if (TypeHelper.isInstance(stream, RestoreState.class)) {
                balance--;
            }
        }

        if (balance < 0) {
            for (int i = 0; i < -balance; i++) {
                operators.add(1, new SaveState());
            }
        }

        if (balance > 0) {
            for (int i = 0; i < balance; i++) {
                operators.add(new RestoreState());
            }
        }
    }

    /**
     * Cuts the operator list down to its Tx-tagged part: from the first Tx tag onward, each
     * following operator is copied, and everything before it is dropped.
     */
    @Override
    void clearOperators(ContentCollection operators) {
        List<PdfObject> clear = new ArrayList<PdfObject>();

        ElementStack<PdfObject> stack = new ElementStack<PdfObject>();
        BeginTaggedContent tag = null;

        for (PdfObject oper : operators) {
            if (tag != null) {
                clear.add(oper);
            }

            // Only begin operators are tracked on the stack; all others have already been copied
            // if capture is on.
            if (!(oper instanceof BeginTaggedContent) && !(oper instanceof BeginMarkedContent)) {
                continue;
            }

            stack.add(oper);

            // The first begin-tagged operator with tag Tx starts capture and is kept itself; later
            // Tx tags are copied as ordinary operators.
            if (tag == null && TypeHelper.isInstance(oper, BeginTaggedContent.class)) {
                BeginTaggedContent sc = (BeginTaggedContent) oper;
                String scTag = sc.getTag();
                if (scTag != null && "Tx".equals(scTag)) {
                    tag = sc;
                    clear.add(tag);
                }
                continue;
            }

            if (oper instanceof EndMarkedContent && stack.size() > 0 && stack.peek() == tag) {
                tag = null;
            }
        }

        // The list is replaced first and then rebalanced, so the kept part has as many save as
        // restore operators.
        operators.replace(clear);
        balanceSaveRestore(operators);
    }
}
