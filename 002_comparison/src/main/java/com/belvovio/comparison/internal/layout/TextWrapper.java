/*
 * Measures text runs and inline elements and breaks text so it fits an available width during
 * layout. The trimming methods and findSplitIndex measure candidate strings through a TextElement,
 * and findBreakPoint inserts spaces where a word overflows. wrapText picks the hyphen character,
 * and optionally a syllable list, from an XmlDocument, then hands the first overflowing word to
 * splitLine. splitLine shortens the current TextRun and inserts a cloned run holding the rest
 * right after it in the paragraph. The width and height helpers resolve sizes per element type,
 * and layoutElement lays out an inline element while restoring the shared FontState afterwards.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Annotation;
import com.belvovio.comparison.internal.document.ChoiceOption;
import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.FormField;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.LineBreakMarker;
import com.belvovio.comparison.internal.document.Margins;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.CharUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.DateFormatter;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.MathUtil;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.RenderException;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.core.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.threading.CultureContext;
import com.belvovio.comparison.internal.pdf.annotation2.engine.xml.XmlDocument;
import com.belvovio.comparison.internal.pdf.annotation2.engine.xml.XmlReader;
import com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.Bitmap;
import com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.Colors;
import com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.DisplayMode;
import com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.GlyphMetrics;
import com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.Graphics;
import com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.NativeFont;
import com.belvovio.comparison.internal.pdf.annotation2.engine.drawing.Point2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.interop.CssUtils;

import java.util.Iterator;

public final class TextWrapper
{
    private static float minThreshold;
    /**
     * Scale applied to the font size when measureStringWidth renders text into a bitmap; set to
     * 0.7 in the static initializer.
     */
    private static float fontSizeFactor;
    
    /**
     * Returns text with only its first word, including any leading whitespace, broken to fit
     * maxWidth; later words are not measured. Returns an empty string when skip is set, maxWidth
     * is negative, or text is null or empty.
     */
    static String trimToFit(final TextElement metaDocument, final String text, final float maxWidth, final int fontIndex, final float fontSize, final boolean skip) {
        if (skip || maxWidth < 0.0f || text == null || text.length() == 0) {
            return "";
        }
        final char[] separators = {};
        String original = String.valueOf(text);
        final String trimStart = StringUtils.trimStart(text);
        String leading = "";
        // Keeps the whitespace that trimStart removed, so it is measured and returned with the
        // first word.
        if (text.length() > trimStart.length()) {
            leading = StringUtils.substring(text, 0, text.length() - trimStart.length());
        }
        final String trimmed = trimStart;
        final String[] words = StringUtils.split(trimStart, separators);
        final int wordCount;
        // A single empty part means there was nothing after the leading whitespace; that
        // whitespace is returned only if it is strictly narrower than maxWidth.
        if ((wordCount = ArrayHelper.wrap(words).length()) == 1 && words[0].length() == 0) {
            if (metaDocument.measureString(leading, fontIndex, fontSize) < maxWidth) {
                return leading;
            }
            return "";
        }
        else {
            String result = original;
            final String firstWord = words[0];
            final String head = StringUtils.concat(new String[] { leading, firstWord });
            float width;
            // Only an overflowing first word is rewritten; if findBreakPoint yields null or empty,
            // the whole result becomes empty rather than overflowing.
            if ((width = metaDocument.measureString(head, fontIndex, fontSize)) > maxWidth) {
                final String breakPoint;
                if ((breakPoint = findBreakPoint(metaDocument, head, maxWidth, fontIndex, fontSize, true)) != null && breakPoint.length() != 0) {
                    // Splices the broken head in place of its first occurrence; the third
                    // substring argument is a length, so "after" is everything past the head.
                    int index = StringUtils.indexOf(result, head);
                    final String before = StringUtils.substring(result, 0, index);
                    String after = "";
                    if (result.length() > index + head.length()) {
                        after = StringUtils.substring(result, index + head.length(), result.length() - index - head.length());
                    }
                    result = StringUtils.concat(new String[] { before, breakPoint, after });
                }
                else {
                    result = "";
                }
            }
            return result;
        }
    }
    
    /**
     * Like trimToFit, but checks every word and breaks each one wider than maxWidth with
     * findBreakPoint, not just the first. One word that cannot be broken makes the whole result
     * empty.
     */
    static String trimToFitWords(final TextElement metaDocument, final String text, final float maxWidth, final int fontIndex, final float fontSize, final boolean skip) {
        if (skip || maxWidth < 0.0f || text == null || text.length() == 0) {
            return "";
        }
        final char[] separators = {};
        String original = String.valueOf(text);
        final String trimStart = StringUtils.trimStart(text);
        String leading = "";
        if (text.length() > trimStart.length()) {
            leading = StringUtils.substring(text, 0, text.length() - trimStart.length());
        }
        final String trimmed = trimStart;
        final String[] words = StringUtils.split(trimStart, separators);
        final int wordCount;
        if ((wordCount = ArrayHelper.wrap(words).length()) == 1 && words[0].length() == 0) {
            if (metaDocument.measureString(leading, fontIndex, fontSize) < maxWidth) {
                return leading;
            }
            return "";
        }
        else {
            String result = original;
            // Only the first word gets the leading whitespace added, matching how it appears at
            // the start of result.
            for (int i = 0; i < wordCount; ++i) {
                String word = words[i];
                if (i == 0) {
                    word = StringUtils.concat(new String[] { leading, word });
                }
                float width;
                if ((width = metaDocument.measureString(word, fontIndex, fontSize)) > maxWidth) {
                    final String breakPoint;
                    if ((breakPoint = findBreakPoint(metaDocument, word, maxWidth, fontIndex, fontSize, false)) == null || breakPoint.length() == 0) {
                        return "";
                    }
                    // The replacement targets the first occurrence in the current result, so a
                    // duplicate word earlier in the text is the one that receives the break.
                    final int index = StringUtils.indexOf(result, word);
                    final String before = StringUtils.substring(result, 0, index);
                    String after = "";
                    if (result.length() > index + word.length()) {
                        after = StringUtils.substring(result, index + word.length(), result.length() - index - word.length());
                    }
                    result = StringUtils.concat(new String[] { before, breakPoint, after });
                }
            }
            return result;
        }
    }
    
    /**
     * Breaks text into pieces no wider than maxWidth and joins them with spaces. When firstOnly is
     * set, it makes one break and appends the remaining characters unchanged. The callers in this
     * class pass text already measured wider than maxWidth, so at least one break is expected.
     */
    private static String findBreakPoint(final TextElement metaDocument, final String text, final float maxWidth, final int fontIndex, final float fontSize, final boolean firstOnly) {
        // Hyphen path: a hyphen is appended to every part but the last and the parts are joined
        // with spaces. This is returned only if each part fits alone; otherwise the character loop
        // below runs.
        if (StringUtils.indexOf(text, "-") >= 0) {
            final String[] parts = StringUtils.split(text, new char[] {});
            int fits = 1;
            String joined = "";
            int index = 0;
            while (index < ArrayHelper.wrap(parts).length()) {
                String part = parts[index];
                if (index < ArrayHelper.wrap(parts).length() - 1) {
                    part = StringUtils.concat(part, "-");
                }
                float width;
                if ((width = metaDocument.measureString(part, fontIndex, fontSize)) > maxWidth) {
                    fits = 0;
                    break;
                }
                if (index > 0) {
                    joined = StringUtils.concat(joined, " ");
                }
                joined = StringUtils.concat(joined, part);
                ++index;
            }
            if (fits != 0) {
                return joined;
            }
        }
        final char[] chars;
        final int charCount = ArrayHelper.wrap(chars = StringUtils.toCharArray(text)).length();
        final FontTable fontTable = metaDocument.getFontTable();
        final FontEntry fontEntry = fontTable.fonts[fontIndex];
        String result = "";
        int firstPiece = 1;
        String piece = "";
        int i;
        // Grows a piece one character at a time; when it overflows, the piece minus its last
        // character is added to result and a new piece starts. Example: "abcdefgh" with three
        // characters fitting per piece gives pieces "abc", "def", with "gh" left over.
        for (i = 0; i < charCount; ++i) {
            piece = StringUtils.concat(piece, CharUtils.charToString(chars[i]));
            float width;
            if ((width = metaDocument.measureString(piece, fontIndex, fontSize)) > maxWidth) {
                // The very first character alone is already too wide, so no break is possible.
                if (i == 0) {
                    return "";
                }
                if (firstPiece == 0) {
                    result = StringUtils.concat(result, " ");
                }
                if (piece.length() == 0) {
                    return "";
                }
                result = StringUtils.concat(result, StringUtils.substring(piece, 0, piece.length() - 1));
                // the overflowing character starts the next piece
                if (piece.length() > 1) {
                    --i;
                }
                firstPiece = 0;
                piece = "";
                if (firstOnly) {
                    break;
                }
            }
        }
        // Appends the unfinished piece after a space. Example with firstOnly on "abcdef" where
        // "abc" fits: the loop breaks at i = 2, the output starts as "abc ", and the loop below
        // adds "def" to give "abc def".
        final String spaced = StringUtils.concat(result, " ");
        String output = StringUtils.concat(spaced, piece);
        if (firstOnly) {
            for (int k = i + 1; k < charCount; ++k) {
                output = StringUtils.concat(output, CharUtils.charToString(chars[k]));
            }
        }
        return output;
    }
    
    /**
     * Returns the character index at which text should be split so the part before it fits
     * maxWidth, or -1. It stores the number of words found in wordCount[0], which is 0 for a null
     * text or when skip is set. A first word that overflows returns 0 when its width is within
     * hardLimit and -1 when it is beyond it.
     */
    static int findSplitIndex(final TextElement metaDocument, final String text, final float maxWidth, final float hardLimit, final int fontIndex, final float fontSize, final boolean skip, final int[] wordCount) {
        wordCount[0] = 0;
        if (skip || text == null) {
            return -1;
        }
        final String[][] words = { null };
        String source = text;
        final int index = StringUtils.indexOf(text, "-");
        boolean splitHyphens = index >= 0;
        // a double hyphen is not treated as a break point
        if (splitHyphens && source.length() >= index + 2 && source.charAt(index) == '-' && source.charAt(index + 1) == '-') {
            splitHyphens = false;
        }
        // Words are split on spaces and tabs. Hyphenated text is split too, unless its first
        // hyphen starts a double hyphen.
        if (StringUtils.indexOf(source, " ") >= 0 || StringUtils.indexOf(source, "\t") >= 0 || splitHyphens) {
            final char[] separators = { ' ', '\t' };
            if (splitHyphens) {
                // Adding a space after each hyphen makes the hyphen end its own word, so
                // "well-known" becomes the words "well-" and "known".
                source = StringUtils.replace(source, "-", "- ");
            }
            words[0] = StringUtils.split(source, separators);
        }
        else {
            words[0] = new String[] { String.valueOf(source) };
        }
        final String[] parts = words[0];
        if (ArrayHelper.wrap(parts).length() > 0) {
            wordCount[0] = ArrayHelper.wrap(parts).length();
        }
        boolean overflow = false;
        String line = "";
        String previous = "";
        float width = 0.0f;
        for (int i = 0; i < ArrayHelper.wrap(parts).length(); ++i) {
            previous = line;
            line = StringUtils.concat(line, parts[i]);
            // Allows half a unit of overflow before treating the line as too wide.
            if ((width = metaDocument.measureString(line, fontIndex, fontSize)) > maxWidth + 0.5f) {
                overflow = true;
                break;
            }
            // No space is added after a word ending in a hyphen, so the rebuilt line keeps the
            // same character offsets as the original text when words are separated by single
            // spaces.
            if (i < ArrayHelper.wrap(parts).length() - 1 && !StringUtils.endsWith(line, "-")) {
                line = StringUtils.concat(line, " ");
            }
        }
        // previous includes the trailing space, so for "aa bb cc" where "aa bb cc" overflows, this
        // returns 6, the index where "cc" starts.
        if (overflow && previous.length() > 0) {
            return previous.length();
        }
        // The first word already overflows. Beyond hardLimit it cannot be placed at all; otherwise
        // 0 tells the caller to move the whole text on.
        if (overflow && previous.length() == 0 && width > hardLimit) {
            return -1;
        }
        if (overflow && previous.length() == 0 && width > maxWidth) {
            return 0;
        }
        // Reached when no word pushed the line past the tolerance. This finds the first prefix
        // strictly wider than maxWidth, which can only lie within the 0.5 tolerance band, and
        // returns -1 if every prefix fits.
        final int length = text.length();
        String prefix = "";
        for (int j = 0; j < length; ++j) {
            prefix = StringUtils.concat(prefix, CharUtils.charToString(text.charAt(j)));
            float prefixWidth;
            if ((prefixWidth = metaDocument.measureString(prefix, fontIndex, fontSize)) > maxWidth) {
                if (j == 0) {
                    return -1;
                }
                return j;
            }
        }
        return -1;
    }
    
    /**
     * Sums the widths of items after startIndex, stopping before an item whose content starts with
     * a tab or that is marked end of line. It returns 0 when the paragraph has no such items.
     */
    static float measureLineWidthAfter(final PdfDocument pdfDocument, final Paragraph paragraph, final int startIndex) {
        if (paragraph != null && paragraph.getItems() != null && paragraph.getItems().size() > 0 && paragraph.getItems().size() > startIndex) {
            float width = 0.0f;
            for (int i = startIndex + 1; i < paragraph.getItems().size(); ++i) {
                final TextRun textRun = paragraph.getItems().get(i);
                if (textRun.getContent() != null && StringUtils.startsWith(textRun.getContent(), "\t") || textRun.isEndOfLine) {
                    break;
                }
                // Side effect: when the scan reaches the paragraph's last item, its content is
                // trimmed in place before measuring.
                if (i == paragraph.getItems().size() - 1 && textRun.getContent() != null) {
                    textRun.setContent(StringUtils.trim(textRun.getContent()));
                }
                width += measureElementWidth(pdfDocument, textRun);
            }
            return width;
        }
        return 0.0f;
    }
    
    /**
     * Sums the widths of items after startIndex until one starts with a tab. The scan also ends
     * after the first item containing the current culture's decimal separator, and that item's
     * full width is included.
     */
    static float measureTextWidthAfter(final PdfDocument pdfDocument, final Paragraph paragraph, final int startIndex) {
        if (paragraph != null && paragraph.getItems() != null && paragraph.getItems().size() > 0 && paragraph.getItems().size() > startIndex) {
            float width = 0.0f;
            final Culture culture = CultureContext.current().getCulture();
            final String decimalSeparator = culture.getNumberFormat().getDecimalSeparator();
            boolean found = false;
            for (int i = startIndex + 1; i < paragraph.getItems().size() && !StringUtils.startsWith(paragraph.getItems().get(i).getContent(), "\t"); ++i) {
                if (i == paragraph.getItems().size() - 1) {
                    paragraph.getItems().get(i).setContent(StringUtils.trim(paragraph.getItems().get(i).getContent()));
                }
                final String content;
                // The decimal separator comes from the thread's culture, so the stopping item
                // depends on CultureContext at call time.
                if ((content = paragraph.getItems().get(i).getContent()) != null && StringUtils.indexOf(content, decimalSeparator) >= 0) {
                    StringUtils.substring(content, 0, StringUtils.indexOf(content, decimalSeparator));
                    found = true;
                }
                width += measureElementWidth(pdfDocument, paragraph.getItems().get(i));
                if (found) {
                    break;
                }
            }
            return width;
        }
        return 0.0f;
    }
    
    /**
     * Prepends complete clones of all of a paragraph's items. The duplicated flag makes any later
     * call a no-op.
     */
    static void duplicateItems(final Paragraph paragraph) {
        if (paragraph.duplicated) {
            return;
        }
        final LineBreakMarker copies = new LineBreakMarker();
        final Iterator iterator = paragraph.getItems().iterator();
        while (iterator.hasNext()) {
            copies.add(CssUtils.cast(((TextRun) iterator.next()).completeClone(), TextRun.class));
        }
        // the clones are inserted in reverse order at the start of the paragraph
        for (int i = copies.size() - 1; i >= 0; --i) {
            // Position copies.size() - 1 - i paired with copies.get(i) puts the clones first.
            // Example: items A, B, C become C', B', A', A, B, C.
            paragraph.getItems().insert(copies.size() - 1 - i, copies.get(i));
        }
        paragraph.duplicated = true;
    }
    
    /**
     * Returns the horizontal space a run takes. Plain text is measured with its text style, and
     * shapes, images, form fields, annotations and choice buttons report their own width. A null
     * run or any other element type gives 0.
     */
    static float measureElementWidth(final PdfDocument pdfDocument, final TextRun textRun) {
        if (textRun == null) {
            return 0.0f;
        }
        float width = 0.0f;
        if (textRun.getElement() == null) {
            if (textRun.getContent() == null || StringUtils.startsWith(textRun.getContent(), "")) {
                return 0.0f;
            }
            String content = textRun.getContent();
            // Formula runs containing a dollar sign are measured using substitute text, so their
            // width stays stable whatever value they later receive.
            if (textRun.isFormula && StringUtils.indexOf(textRun.getContent(), "$") >= 0) {
                if (textRun.isWhitespace) {
                    content = " ";
                }
                else if ("".equals(textRun.getContent())) {
                    content = DateFormatter.format(DateFormatter.getInstance().getDefault(), textRun.getDateFormat(), pdfDocument.defaultCulture);
                }
                else if (!textRun.isEndOfLine) {
                    content = "888";
                }
            }
            if (content != null) {
                // Turns the escape sequence "#$UNICODE(36)" back into a dollar sign before
                // measuring.
                content = StringUtils.replace(StringUtils.replace(content, "", "\t"), "#$UNICODE(36)", "$");
            }
            width = pdfDocument.metaDocument.measureTextWidth(content, textRun.getTextStyle());
        }
        else if (textRun.getElement() instanceof Shape2) {
            width = CssUtils.cast(textRun.getElement(), Shape2.class).getWidth();
        }
        else if (textRun.getElement() instanceof ImageElement) {
            // A fixed width of 0 means the image's natural width is used, preparing the image
            // first if ImageLoader has not done so yet.
            final ImageElement imageElement;
            if ((imageElement = CssUtils.cast(textRun.getElement(), ImageElement.class)).getImageData().getFixWidth() == 0.0f) {
                if (!imageElement.prepared) {
                    ImageLoader.prepareImage(pdfDocument, imageElement);
                }
                width = imageElement.getImageWidth();
            }
            else {
                width = imageElement.getImageData().getFixWidth();
            }
        }
        else if (textRun.getElement() instanceof FormField) {
            width = CssUtils.cast(textRun.getElement(), FormField.class).getWidth();
        }
        else if (textRun.getElement() instanceof Annotation) {
            width = CssUtils.cast(textRun.getElement(), Annotation.class).getWidth();
        }
        else if (textRun.getElement() instanceof ChoiceOption) {
            width = CssUtils.cast(textRun.getElement(), ChoiceOption.class).getButtonWidth();
        }
        return width;
    }
    
    /**
     * Same measurement as measureElementWidth, but any element wider than a positive maxWidth is
     * shrunk to it. The new width is written back into the element, so the clamp lasts into
     * layout. Text runs are measured but never clamped, and a maxWidth of zero or less disables
     * clamping.
     */
    static float clampElementWidth(final PdfDocument pdfDocument, final TextRun textRun, final float maxWidth) {
        if (textRun == null) {
            return 0.0f;
        }
        final TextElement metaDocument = pdfDocument.metaDocument;
        float width = 0.0f;
        if (textRun.getElement() == null) {
            if (textRun.getContent() == null || StringUtils.startsWith(textRun.getContent(), "")) {
                return 0.0f;
            }
            String content = textRun.getContent();
            if (textRun.isFormula && StringUtils.indexOf(textRun.getContent(), "$") >= 0) {
                if (textRun.isWhitespace) {
                    content = " ";
                }
                else if ("".equals(textRun.getContent())) {
                    content = DateFormatter.format(DateFormatter.getInstance().getDefault(), textRun.getDateFormat(), pdfDocument.defaultCulture);
                }
                else if (!textRun.isEndOfLine) {
                    content = "888";
                }
            }
            width = metaDocument.measureTextWidth(content, textRun.getTextStyle());
        }
        else if (textRun.getElement() instanceof Shape2) {
            final Element2 element = CssUtils.cast(textRun.getElement(), Shape2.class);
            // The write-back means a later measureElementWidth on this shape returns the clamped
            // width.
            if ((width = ((Shape2)element).getWidth()) > maxWidth && maxWidth > 0.0f) {
                width = maxWidth;
                ((Shape2)element).width = maxWidth;
            }
        }
        else if (textRun.getElement() instanceof ImageElement) {
            final ImageElement imageElement;
            if ((imageElement = CssUtils.cast(textRun.getElement(), ImageElement.class)).getImageData().getFixWidth() == 0.0f) {
                if (!imageElement.prepared) {
                    ImageLoader.prepareImage(pdfDocument, imageElement);
                }
                width = imageElement.getImageWidth();
            }
            else {
                width = imageElement.getImageData().getFixWidth();
            }
            // Example: a 300-wide image with maxWidth 200 gets a fixed width of 200, and 200 is
            // returned.
            if (width > maxWidth && maxWidth > 0.0f) {
                imageElement.getImageData().setFixWidth(maxWidth);
                width = maxWidth;
            }
        }
        else if (textRun.getElement() instanceof FormField) {
            final Element2 element = CssUtils.cast(textRun.getElement(), FormField.class);
            if ((width = ((FormField)element).getWidth()) > maxWidth && maxWidth > 0.0f) {
                width = maxWidth;
                ((FormField)element).width = maxWidth;
            }
        }
        else if (textRun.getElement() instanceof Annotation) {
            final Element2 element = CssUtils.cast(textRun.getElement(), Annotation.class);
            if ((width = ((Annotation)element).getWidth()) > maxWidth && maxWidth > 0.0f) {
                width = maxWidth;
                ((Annotation)element).width = maxWidth;
            }
        }
        else {
            final ChoiceOption choiceOption;
            if (textRun.getElement() instanceof ChoiceOption && (width = (choiceOption = CssUtils.cast(textRun.getElement(), ChoiceOption.class)).getButtonWidth()) > maxWidth && maxWidth > 0.0f) {
                width = maxWidth;
                choiceOption.setButtonWidth(maxWidth);
            }
        }
        return width;
    }
    
    /**
     * Builds a run at font size 1 in Times New Roman. findFirstNonBlank skips a run like this when
     * its content is a single space.
     */
    static TextRun createTextItem(final String content) {
        final TextRun textRun = new TextRun("");
        textRun.setContent(content);
        textRun.getTextStyle().setFontSize(1.0f);
        textRun.getTextStyle().setFontName("Times New Roman");
        return textRun;
    }
    
    /**
     * Returns an inline element's height plus 0.21 times fontSize; for example, a 30-high shape at
     * font size 10 gives 32.1. A null run, or a run with no element, returns 0 without the added
     * term. An unlisted element type gives only the added term.
     */
    public static float measureElementHeight(final PdfDocument pdfDocument, final TextRun textRun, final float fontSize) {
        if (textRun == null || textRun.getElement() == null) {
            return 0.0f;
        }
        final TextElement metaDocument = pdfDocument.metaDocument;
        float height = 0.0f;
        if (textRun.getElement() instanceof Shape2) {
            final Element2 element = CssUtils.cast(textRun.getElement(), Shape2.class);
            height = ((Shape2)element).height;
        }
        else if (textRun.getElement() instanceof Table) {
            height = ((Table)textRun.getElement()).height;
        }
        else if (textRun.getElement() instanceof ImageElement) {
            final ImageElement imageElement;
            if ((imageElement = CssUtils.cast(textRun.getElement(), ImageElement.class)).getImageData().getFixHeight() == 0.0f) {
                if (!imageElement.prepared) {
                    ImageLoader.prepareImage(pdfDocument, imageElement);
                }
                height = imageElement.getImageHeight();
            }
            else {
                height = imageElement.getImageData().getFixHeight();
            }
        }
        else if (textRun.getElement() instanceof FormField) {
            height = CssUtils.cast(textRun.getElement(), FormField.class).getFormHeight();
        }
        else if (textRun.getElement() instanceof Annotation) {
            final Element2 element = CssUtils.cast(textRun.getElement(), Annotation.class);
            height = ((Annotation)element).height;
        }
        else if (textRun.getElement() instanceof ChoiceOption) {
            height = CssUtils.cast(textRun.getElement(), ChoiceOption.class).getButtonHeight();
        }
        // The fontSize term is added for every element type, including ones that contributed no
        // height.
        return height + 0.21f * fontSize;
    }
    
    /**
     * For images, uses the natural image height when no fixed width is set, plus 0.21 times
     * fontSize. Non-image elements get only the fontSize term, and a run without an element
     * returns 0.
     */
    static float measureImageHeight(final PdfDocument pdfDocument, final TextRun textRun, final float fontSize) {
        if (textRun == null || textRun.getElement() == null) {
            return 0.0f;
        }
        float height = 0.0f;
        if (textRun.getElement() instanceof ImageElement) {
            final ImageElement imageElement;
            if ((imageElement = CssUtils.cast(textRun.getElement(), ImageElement.class)).getImageData().getFixWidth() == 0.0f) {
                if (!imageElement.prepared) {
                    ImageLoader.prepareImage(pdfDocument, imageElement);
                }
                height = imageElement.getImageHeight();
            }
            else {
                height = imageElement.getImageData().getFixWidth();
            }
        }
        return height + 0.21f * fontSize;
    }
    
    /**
     * Lays out one inline element by dispatching to the layout routine for its type, with a
     * FontState temporarily adjusted for the line. The saved ascent, descent, baseline and stroke
     * style are restored at the end, so the caller's FontState is unchanged.
     */
    static void layoutElement(final PdfDocument pdfDocument, final Section2 section, final Container2 container, final Table table, final TableRow tableRow, final TableCell tableCell, final Element2 element, final FontState fontState, final float lineHeight, final float offset, final Paragraph paragraph) {
        final float ascent = fontState.ascent;
        final float descent = fontState.descent;
        final float baseline = fontState.baseline;
        // The stroke style is deep-cloned both when saved and when restored, so layout routines
        // that change fontState.strokeStyle cannot alter the saved copy.
        final Margins margins = CssUtils.cast(fontState.strokeStyle.deepClone(), Margins.class);
        final float available = lineHeight - offset;
        // Spacing is added to the ascent only for the duration of this layout.
        fontState.ascent += fontState.spacing;
        if (element instanceof ImageElement) {
            final ImageElement imageElement;
            if ((imageElement = CssUtils.cast(element, ImageElement.class)).getImageData().getFixHeight() == 0.0f) {
                if (!imageElement.prepared) {
                    ImageLoader.prepareImage(pdfDocument, imageElement);
                }
                imageElement.height = imageElement.getImageHeight();
            }
            else {
                imageElement.height = imageElement.getImageData().getFixHeight();
            }
        }
        // Moves the descent by the unused part of the line. Example: lineHeight 20, offset 4 and
        // element height 10 give available 16, so the descent drops by 6.
        if (element.height < lineHeight) {
            fontState.descent -= available - element.height;
        }
        if (element instanceof Shape2) {
            GraphDrawer.layoutGraph(pdfDocument, section, null, table, tableRow, tableCell, (Shape2)element, fontState, 5, false);
        }
        else if (element instanceof Table) {
            ((Table)element).laidOut = true;
            // The table is marked laid out before layoutTable runs. The states holder receives a
            // continuation state, and the loop below repeats layout while that state's finished
            // flag is set.
            final TableColumnLayout.LayoutState[] states = { null };
            TableLayout.layoutTable(pdfDocument, section, null, (Table)element, fontState, 5, false, states);
            // keep laying out the table while a continuation state is reported
            for (TableColumnLayout.LayoutState layoutState = states[0]; layoutState.finished; layoutState = states[0]) {
                states[0] = layoutState;
                TableLayout.layoutTable(layoutState.page, layoutState.pageSettings, layoutState.frame, CssUtils.cast(layoutState.table, Table.class), layoutState.position, layoutState.cursor, false, states);
            }
            // After all continuations, the table's height is subtracted from the descent so
            // following content sits below it.
            fontState.descent -= element.height;
        }
        else if (element instanceof FormField) {
            final FormField formField = CssUtils.cast(element, FormField.class);
            // The form field's height is added to the descent before FormFieldProcessor lays it
            // out.
            fontState.descent += formField.getFormHeight();
            FormFieldProcessor.layoutFormField(pdfDocument, section, null, table, tableRow, tableCell, formField, fontState, 5, false);
        }
        else if (element instanceof Annotation) {
            AnnotationParser.layoutAnnotation(pdfDocument, section, table, tableRow, tableCell, (Annotation)element, fontState, 5, false);
        }
        else if (element instanceof ImageElement) {
            ImageElementReader.layoutImage(pdfDocument, section, null, table, tableRow, tableCell, (ImageElement)element, fontState, 5, false);
        }
        else if (element instanceof ChoiceOption) {
            // an inline radio button is laid out as a form field of the same size
            final ChoiceOption choiceOption = CssUtils.cast(element, ChoiceOption.class);
            final FormField formField = new FormField();
            formField.setFormHeight(choiceOption.getButtonHeight());
            formField.setFormWidth(choiceOption.getButtonWidth());
            formField.isFirstParagraph(choiceOption.isFirstParagraph());
            formField.isFirstParagraphInColumn(choiceOption.isFirstParagraphInColumn());
            formField.isKeptTogether(choiceOption.isKeptTogether());
            formField.isKeptWithNext(choiceOption.isKeptWithNext());
            formField.isOnOddPage(choiceOption.isOnOddPage());
            // The field name comes from the paragraph, so all inline radio buttons in one
            // paragraph share a field.
            formField.setFieldName(paragraph.getInlineRadioButtonFieldName());
            formField.parentParagraph = paragraph;
            formField.setMargins((Margins)choiceOption.getMargins().deepClone());
            // The descent is reset from the saved value, not the adjusted one, so the earlier
            // height adjustment does not apply to choice options.
            fontState.descent = descent + formField.getFormHeight() - 3.0f;
            FormFieldProcessor.layoutFormField(pdfDocument, section, null, table, tableRow, tableCell, formField, fontState, 5, false);
            // The proxy field's position is copied back to the choice option, shifted down by 1.5.
            choiceOption.posX = formField.posX;
            choiceOption.posY = formField.posY + 1.5f;
        }
        // Restores the state saved on entry whatever branch ran, including any changes the layout
        // routines made.
        fontState.ascent = ascent;
        fontState.descent = descent;
        fontState.baseline = baseline;
        fontState.strokeStyle = CssUtils.cast(margins.deepClone(), Margins.class);
    }
    
    /**
     * Returns the first item with usable content, or null for a null or empty paragraph or when
     * none qualifies. A single-space item at font size 1, the kind createTextItem can make, is
     * skipped.
     */
    static TextRun findFirstNonBlank(final Paragraph paragraph) {
        if (paragraph == null || paragraph.getItems() == null || paragraph.getItems().size() == 0) {
            return null;
        }
        final Iterator iterator = paragraph.getItems().iterator();
        while (iterator.hasNext()) {
            final TextRun textRun;
            final String content;
            String trimmed;
            if ((content = (textRun = (TextRun) iterator.next()).getContent()) != null && content.length() != 0 && (!" ".equals(content) || textRun.getTextStyle().getFontSize() != 1.0f) && (trimmed = StringUtils.trimChars(content, new char[] {})).length() > 0) {
                return textRun;
            }
        }
        return null;
    }
    
    /**
     * Finds the first word of the run that no longer fits availableWidth and hands it to
     * splitLine, which splits the run in two inside the paragraph. It returns -1 only when skip is
     * set and 0 otherwise, including when every word fits and nothing changes.
     */
    static int wrapText(final PdfDocument pdfDocument, final boolean noSpace, final PdfTextWriter pdfTextWriter, final float availableWidth, final Paragraph paragraph, final TextRun textRun, final XmlDocument xmlDocument, final float reservedWidth, final boolean skip) {
        if (skip) {
            return -1;
        }
        // Words are split on space, tab, newline and carriage return, so the original whitespace
        // is lost when splitLine rebuilds the text.
        final String[] words = StringUtils.split(textRun.getContent(), ' ', '\t', '\n', '\r');
        String wordName = null;
        float usedWidth = 0.0f;
        final float maxWidth = availableWidth;
        char hyphenChar = '-';
        // The document is serialized to a memory stream and read back with XmlReader. The first
        // HyphenChar element ends the search; if it has no Value, the character stays '-'.
        if (xmlDocument != null) {
            char configuredChar = '-';
            char[] value = null;
            final ByteBuffer2 stream = new ByteBuffer2();
            xmlDocument.save(stream);
            stream.setPosition(0L);
            final XmlReader xmlReader = new XmlReader(stream);
            // the hyphen character comes from the Value attribute of the HyphenChar element
            while (xmlReader.read()) {
                if (xmlReader.getNodeType() == 15 || xmlReader.getNodeType() == 8 || xmlReader.getNodeType() != 1 || StringUtils.compareIgnoreCase(xmlReader.getName(), "HyphenChar", true) != 0) {
                    continue;
                }
                xmlReader.moveToChild();
                if (StringUtils.compareIgnoreCase(xmlReader.getName(), "Value", true) == 0) {
                    value = StringUtils.toCharArray(xmlReader.getValue());
                }
                if (ArrayHelper.wrap(value).length() > 0) {
                    configuredChar = value[0];
                }
                break;
            }
            xmlReader.close();
            stream.close();
            hyphenChar = configuredChar;
        }
        int i = 0;
        // The index advances only while words fit, so the loop ends either after all words or at
        // the first word that overflows.
        while (i < ArrayHelper.wrap(words).length()) {
            String word = words[i];
            if (i > 0) {
                word = StringUtils.concat(new String[] { " ", word });
            }
            float wordWidth;
            // Every word after the first is measured with a leading space, and the fit test is
            // strict, so a word that lands exactly on maxWidth counts as overflowing.
            if ((wordWidth = pdfTextWriter.measureText(word, textRun.getTextStyle())) + usedWidth < maxWidth) {
                usedWidth += wordWidth;
                ++i;
            }
            else {
                if (StringUtils.compareIgnoreCase(word, " ", true) != 0) {
                    word = StringUtils.trimEnd(word);
                }
                final char[] separators = {};
                int hyphenIndex;
                // Removes the first hyphen character from the stored word in place, and splitLine
                // works on this changed array.
                if ((hyphenIndex = StringUtils.indexOf(words[i], hyphenChar)) >= 0) {
                    words[i] = StringUtils.concat(new String[] { StringUtils.substring(words[i], 0, hyphenIndex), StringUtils.substring(words[i], hyphenIndex + 1, words[i].length() - hyphenIndex - 1) });
                }
                if (StringUtils.compareIgnoreCase(word, " ", true) != 0) {
                    word = removeDelimiter(word, separators, hyphenChar);
                }
                int useHyphenation;
                if (xmlDocument != null) {
                    String entry = null;
                    // On the first call the cache is only filled and entry stays null, so
                    // dictionary hyphenation can start only from the next call.
                    if (pdfDocument.styleCache.size() == 0) {
                        loadWordNames(pdfDocument, xmlDocument);
                    }
                    else {
                        entry = (String)pdfDocument.styleCache.get_Item(word);
                    }
                    wordName = entry;
                    // Syllable mode is used only when the cache knows the word and the word still
                    // occurs in the stored word with its hyphen removed.
                    if (entry != null && StringUtils.indexOf(words[i], word) >= 0) {
                        useHyphenation = 1;
                    }
                    else {
                        useHyphenation = 0;
                    }
                }
                else {
                    useHyphenation = 0;
                }
                if (word != null) {
                    // removeDelimiter returns null when nothing is kept, and in that case the run
                    // is left unsplit.
                    splitLine(noSpace, pdfTextWriter, maxWidth, paragraph, textRun, hyphenChar, wordName, i, word, words, reservedWidth, useHyphenation);
                }
                break;
            }
        }
        return 0;
    }
    
    /**
     * Splits text, drops every part equal to the delimiter character, and concatenates the rest.
     * The result starts as null and stays null when there are no parts or every part is the
     * delimiter.
     */
    private static String removeDelimiter(final String text, final char[] separators, final char delimiter) {
        final String[] parts = StringUtils.split(text, separators);
        String result = null;
        int isDelimiter = 0;
        for (int i = 0; i < ArrayHelper.wrap(parts).length(); ++i) {
            if (StringUtils.compareIgnoreCase(parts[i], CharUtils.charToString(delimiter), true) == 0) {
                isDelimiter = 1;
            }
            if (isDelimiter == 0) {
                result = StringUtils.concat(result, parts[i]);
            }
            isDelimiter = 0;
        }
        return result;
    }
    
    /**
     * Fills pdfDocument.styleCache once from the document's Word elements. It does nothing if the
     * cache already holds entries.
     */
    private static void loadWordNames(final PdfDocument pdfDocument, final XmlDocument xmlDocument) {
        if (pdfDocument.styleCache.size() == 0) {
            final ByteBuffer2 stream = new ByteBuffer2();
            xmlDocument.save(stream);
            stream.setPosition(0L);
            final XmlReader xmlReader = new XmlReader(stream);
            while (xmlReader.read()) {
                if (xmlReader.getNodeType() != 15 && xmlReader.getNodeType() != 8 && xmlReader.getNodeType() == 1 && StringUtils.compareIgnoreCase(xmlReader.getName(), "Word", true) == 0) {
                    xmlReader.moveToChild();
                    if (StringUtils.compareIgnoreCase(xmlReader.getName(), "name", true) == 0) {
                        final String name = xmlReader.getValue();
                        xmlReader.moveNext();
                        // Maps the name to what getIndex reports after moving to the next child.
                        // wrapText reads this back as a string, and splitLine splits it at the
                        // hyphen character into syllables.
                        pdfDocument.styleCache.addItem(name, xmlReader.getIndex());
                    }
                }
            }
            xmlReader.close();
            stream.close();
        }
    }
    
    /**
     * Splits textRun at words[wordIndex]. The words before it, plus as much of the overflowing
     * word as fits with a trailing hyphen, stay in textRun; the rest goes into a cloned run
     * inserted right after it. The break works per character when useHyphenation is 0, or per
     * syllable from wordName when it is 1.
     */
    private static void splitLine(final boolean noSpace, final PdfTextWriter pdfTextWriter, final float maxWidth, final Paragraph paragraph, final TextRun textRun, final char hyphenChar, final String wordName, final int wordIndex, final String word, final String[] words, final float reservedWidth, final int useHyphenation) {
        String head = null;
        String tail = null;
        String remainder = null;
        int firstHead = 1;
        // head joins the words before the overflowing one with single spaces; it stays null when
        // wordIndex is 0.
        for (int i = 0; i < wordIndex; ++i) {
            if (firstHead == 0) {
                head = StringUtils.concat(head, " ");
            }
            head = StringUtils.concat(head, words[i]);
            firstHead = 0;
        }
        String line = head;
        String[] syllables = null;
        if (wordName != null) {
            syllables = StringUtils.split(wordName, hyphenChar);
        }
        int wordStart = 0;
        char[] chars = null;
        // Character mode breaks anywhere in the word. Syllable mode locates word inside the stored
        // word, and any text before that position is kept ahead of the first syllable.
        if (useHyphenation == 0 && word != null) {
            chars = StringUtils.toCharArray(words[wordIndex]);
        }
        else if (useHyphenation == 1 && word != null) {
            wordStart = StringUtils.indexOf(words[wordIndex], word);
        }
        int pieceCount = 0;
        if (useHyphenation == 0) {
            pieceCount = ArrayHelper.wrap(chars).length();
        }
        else if (useHyphenation == 1 && syllables != null) {
            pieceCount = ArrayHelper.wrap(syllables).length();
        }
        // The candidate starts with the hyphen, preceded by a space unless noSpace is set. The
        // hyphen's position inside it is used below to cut out the part of the word that fits.
        String candidate;
        if (noSpace) {
            candidate = CharUtils.charToString(hyphenChar);
        }
        else {
            candidate = StringUtils.concat(new Object[] { " ", hyphenChar });
        }
        if (useHyphenation == 1) {
            candidate = StringUtils.concat(candidate, StringUtils.substring(words[wordIndex], 0, wordStart));
        }
        int j;
        for (j = 0; j < pieceCount; ++j) {
            if (useHyphenation == 0) {
                candidate = StringUtils.concat(candidate, CharUtils.charToString(chars[j]));
            }
            else if (useHyphenation == 1 && syllables != null) {
                candidate = StringUtils.concat(candidate, syllables[j]);
            }
            // The reserved width is kept free, so the fitted line plus hyphen must be no wider
            // than maxWidth minus reservedWidth.
            if (pdfTextWriter.measureText(StringUtils.concat(new String[] { line, candidate }), textRun.getTextStyle()) > maxWidth - reservedWidth) {
                // Not even the first character or syllable fits, so the line keeps only the
                // earlier words and the whole word moves to the next run.
                if (j == 0) {
                    line = StringUtils.concat(line, "");
                    break;
                }
                // Takes the characters between the hyphen and the overflowing one. Example:
                // candidate " -abcd" with "d" overflowing gives hyphen index 1, start 2 and length
                // 3, so " abc-" is appended to the line.
                if (useHyphenation == 0) {
                    if (line == null && noSpace) {
                        line = StringUtils.concat(line, StringUtils.concat(new Object[] { StringUtils.substring(candidate, StringUtils.indexOf(candidate, hyphenChar) + 1, candidate.length() - StringUtils.indexOf(candidate, hyphenChar) - 2), hyphenChar }));
                        break;
                    }
                    line = StringUtils.concat(line, StringUtils.concat(new Object[] { " ", StringUtils.substring(candidate, StringUtils.indexOf(candidate, hyphenChar) + 1, candidate.length() - StringUtils.indexOf(candidate, hyphenChar) - 2), hyphenChar }));
                    break;
                }
                else {
                    // Keeps the prefix of the stored word covering everything before the
                    // overflowing syllable. Example: candidate " -hyphen" with syllables "hy" and
                    // "phen" overflowing at "phen" gives a length of 8 - 1 - 4 - 1 = 2, so " hy-"
                    // is appended.
                    if (useHyphenation == 1 && syllables != null) {
                        if (line == null && noSpace) {
                            line = StringUtils.concat(line, StringUtils.concat(new Object[] { StringUtils.substring(words[wordIndex], 0, candidate.length() - StringUtils.indexOf(candidate, hyphenChar) - syllables[j].length() - 1), hyphenChar }));
                            break;
                        }
                        line = StringUtils.concat(line, StringUtils.concat(new Object[] { " ", StringUtils.substring(words[wordIndex], 0, candidate.length() - StringUtils.indexOf(candidate, hyphenChar) - syllables[j].length() - 1), hyphenChar }));
                        break;
                    }
                    break;
                }
            }
        }
        // The remainder starts at the character or syllable that did not fit. For example, after
        // "abc-" the word "abcdef" leaves "def".
        if (useHyphenation == 0) {
            remainder = StringUtils.substring(words[wordIndex], j, words[wordIndex].length() - j);
        }
        else if (useHyphenation == 1 && syllables != null) {
            final int length = StringUtils.substring(words[wordIndex], 0, candidate.length() - StringUtils.indexOf(candidate, hyphenChar) - syllables[j].length() - 1).length();
            if (j != 0) {
                remainder = StringUtils.concat(null, StringUtils.substring(words[wordIndex], length, words[wordIndex].length() - length));
            }
            else {
                remainder = StringUtils.concat(null, words[wordIndex]);
            }
        }
        int firstTail = 1;
        for (int l = wordIndex + 1; l < ArrayHelper.wrap(words).length(); ++l) {
            if (firstTail == 0) {
                tail = StringUtils.concat(tail, " ");
            }
            tail = StringUtils.concat(tail, words[l]);
            firstTail = 0;
        }
        // The next run holds the remainder followed by a space and the later words, so it can be
        // wrapped again by a further wrapText call.
        final String nextContent = StringUtils.concat(remainder, StringUtils.concat(new String[] { " ", tail }));
        textRun.setContent(line);
        final TextRun nextRun = CssUtils.cast(textRun.completeClone(), TextRun.class);
        nextRun.setContent(nextContent);
        nextRun.setHasContent(!"".equals(textRun.getContent()));
        // The clone goes directly after textRun, and is appended when textRun is the paragraph's
        // last item.
        if (paragraph.getItems().indexOf(textRun) == paragraph.getItems().size() - 1) {
            paragraph.getItems().add(nextRun);
            return;
        }
        paragraph.getItems().insertAfter(textRun, nextRun);
    }
    
    /**
     * Measures the width of text by drawing it and finding its rightmost non-white pixel column.
     * The font is scaled by fontSizeFactor, and a RenderException makes the method return 0.
     */
    public static float measureStringWidth(final String text, final TextStyle textStyle) {
        try {
            // Estimated canvas: each character gets fontSize units of width and the height is
            // twice the font size. For example, "abc" at size 12 uses a 36 by 24 bitmap drawn with
            // a font of size 8.4.
            float width = text.length() * textStyle.getFontSize();
            float height = textStyle.getFontSize() * 2.0f;
            if (width <= 0.0f) {
                return 0.0f;
            }
            if (height <= 0.0f) {
                return width;
            }
            final GlyphMetrics glyphMetrics = new GlyphMetrics(0.0f, 0.0f, width, height);
            final Bitmap bitmap;
            final Graphics graphics = Graphics.fromBitmap(bitmap = new Bitmap((int)MathUtil.floor(width), (int)MathUtil.floor(height), 137224));
            graphics.clear(Colors.white(), glyphMetrics.getBounds());
            // Drawing at 0.7 times the size keeps the rendered glyphs well inside the estimated
            // canvas.
            graphics.drawString(text, new NativeFont(textStyle.getFontName(), textStyle.getFontSize() * TextWrapper.fontSizeFactor), Colors.black(), new Point2(0.0f, 0.0f));
            graphics.drawBitmap(bitmap, 0, 0);
            // the rightmost column holding a non-white pixel gives the rendered width
            int x = (int)MathUtil.floor(width - 1.0f);
            while (x >= 0) {
                for (int y = (int)MathUtil.floor(height - 1.0f); y >= 0; --y) {
                    final DisplayMode color = bitmap.getPixel(x, y).getColor();
                    if ((color.getRed() & 0xFF) < 255 || (color.getGreen() & 0xFF) < 255 || (color.getBlue() & 0xFF) < 255) {
                        return x;
                    }
                }
                --x;
            }
            // No dark pixel was found, so the canvas estimate is returned instead.
            return width;
        }
        catch (RenderException ex) {
            PdfDocument.ignoreError(ex);
            return 0.0f;
        }
    }
    
    static {
        // Sets the static factors once when the class is loaded.
        TextWrapper.minThreshold = 0.01f;
        TextWrapper.fontSizeFactor = 0.7f;
    }
}
