/*
 * Prepares, positions and draws text through the renderer's Graphics2D. drawText localizes digits,
 * chooses fallback and substitute fonts, cleans the string and may switch off antialiasing for
 * some Arial styles before calling layoutText. layoutText draws text that has no usable tab stops
 * in one prepareFragment call. Otherwise it builds TextLine rows of TextSegment pieces by calling
 * layoutWords repeatedly, and alignLines shifts and draws or measures each piece through
 * layoutFragment. measureText and the monospace checks read font metrics to size text, and any
 * antialiasing change made for a call is reapplied from the current setting once layout finishes.
 */
package com.belvovio.comparison.internal.engine.core.render.drawing.graphics.layout;

import com.belvovio.comparison.internal.engine.core.render.drawing.common.Holder;
import com.belvovio.comparison.internal.engine.core.render.drawing.graphics.NullArgumentException;
import com.belvovio.comparison.internal.engine.core.render.drawing.graphics.globalization.CultureProvider;
import com.belvovio.comparison.internal.engine.core.render.drawing.graphics.layout.text.GlyphRun;
import com.belvovio.comparison.internal.engine.core.render.drawing.graphics.layout.text.TextMeasurer;
import com.belvovio.comparison.internal.engine.core.render.drawing.imaging.shared.util.ColorConverter;
import java.awt.FontMetrics;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GraphicsRenderer extends BaseRenderer {
    private int currentIndex;
    /**
     * Index into ColorConverter's scale table; measureText divides both measured dimensions by the
     * entry it selects.
     */
    private int clipMode = 1;
    /**
     * Passed as the width or height where a fragment should not be bounded, and used as the clamp
     * ceiling in measureText and adjustSize.
     */
    static int unlimited = 999999;

    /**
     * One laid-out row: its segments in order, the widths of its tab stops, and the row width that
     * alignLines measures free space against. alignLines may shrink the width by a trailing space
     * or tab.
     */
    class TextLine {
        List<TextSegment> segments = new ArrayList<TextSegment>();
        List<Float> tabWidths = new ArrayList<Float>();
        TextSegment lastSegment = null;
        float width = 0f;

        @Override
        public String toString() {
            String str = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++)
                str += i + "-" + ((Float) tabWidths.get(i)) + " ";
            return str;
        }
    }

    /**
     * A piece of text with its box. Segments with empty text only fix a position, tabbed segments
     * advance the tab index in alignLines, and setPosition records where a preview pass placed the
     * piece.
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

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + segmentWidth + ", " + segmentHeight + "), pos=" + position + ", text=[" + text + "], tabbed=" + tabbed;
        }
    }

    /**
     * Moves every segment of every line by the alignment rules in bounds, then draws it through
     * renderFragment or measureFragment. When preview is set, it stores the returned position back
     * into the segment.
     */
    private void alignLines(List<TextLine> lines, Rect rect, StyledFont font, Painter painter, Bounds bounds, boolean preview) {
        // The first segment of the first line supplies the reference top, so without it there is
        // nothing to align against.
        if (lines.isEmpty() || (lines.get(0)).segments.isEmpty())
            return;

        float adjust = TextMeasurer.adjustmentFor(bounds, font.getSize(), 0.0);
        float adjustInline = TextMeasurer.adjustmentForContext(bounds, getGraphics2().getFontRenderContext(), font, 0.0);
        // Overflowing segments are kept only when the text both auto-sizes and wraps; in every
        // other case, segments past the right edge are skipped.
        boolean isWrapped = bounds.isAutoSize() && bounds.isWrapped();
        float firstLineTop = (lines.get(0)).segments.get(0).y;
        float topOverhead = firstLineTop - rect.getY();
        // Row height is read from the second segment of the first line, or from the first segment
        // of the last line when the first holds only its empty anchor. For 3 lines of height 12
        // starting at y=10 in a rect with y=0 and height=60, topOverhead=10 and bottomOverhead=14.
        // Vertical align 2 then shifts by 4, and align 1 by 2.
        float bottomOverhead = rect.getY() + rect.getHeight() - (firstLineTop + lines.size() * ((lines.get(0)).segments.size() > 1 ? (lines.get(0)).segments.get(1) : (lines.get(lines.size() - 1)).segments.get(0)).segmentHeight);

        for (TextLine line : lines) {
            // The first segment whose right edge, taken relative to the line indent, passes the
            // usable width ends the visible part. If the segment before it is a lone space or tab,
            // its width is dropped so trailing blanks do not count in alignment, e.g. width 100
            // with a 4-wide space becomes 96.
            if ((!bounds.isScaled() || !bounds.isAutoSize()) && bounds.isWrapped()) {
                float indent = line.segments.isEmpty() ? 0 : line.segments.get(0).x;
                for (int i = 1; i < line.segments.size(); i++) {
                    TextSegment segment = line.segments.get(i);
                    if (segment.x + segment.segmentWidth - indent > line.width - adjustInline) {
                        segment = line.segments.get(i - 1);
                        if (segment.text.equalsIgnoreCase(" ") || segment.text.equalsIgnoreCase("\t"))
                            line.width -= segment.segmentWidth;
                        break;
                    }
                }
            }

            // frontOverhead is the free space left of the line and backOverhead the free space
            // right of it. Alignment shifts segments by their difference or by half of it.
            float x0 = line.segments.isEmpty() ? 0 : line.segments.get(0).x;
            float frontOverhead = x0 - rect.getX();
            float backOverhead = rect.getX() + rect.getWidth() - (x0 + line.width + adjustInline);
            int index = 0;
            int tabIdx = 0;
            float prevTabStop = line.tabWidths.isEmpty() ? 0 : line.tabWidths.get(0);
            float prevX = line.segments.isEmpty() ? 0 : line.segments.get(0).x;
            for (TextSegment segment : line.segments) {
                index++;

                if (!isWrapped && segment.x + segment.segmentWidth > rect.getWidth() + rect.getX())
                    continue;

                // Justified layout places segments from the right edge, measured back by the
                // accumulated tab stops. Each tabbed segment adds the next tab width to
                // prevTabStop and restarts the offset from its own x.
                if (bounds.isJustified() && !bounds.isRotated()) {
                    if (segment.tabbed) {
                        prevX = segment.x;
                        tabIdx++;
                        if (line.tabWidths.size() > tabIdx)
                            prevTabStop += line.tabWidths.get(tabIdx);
                    }

                    // For example, with a rect at x=0 and width 200, a first tab width of 50, and
                    // segment x equal to prevX, the segment lands at 150 minus adjust.
                    segment.x = rect.getX() + rect.getWidth() - prevTabStop + segment.x - prevX - adjust;
                    if (!isWrapped && segment.x + segment.segmentWidth > rect.getWidth() + rect.getX())
                        continue;

                    // With alignment 2, a leading tabbed segment is pinned to the rect's left
                    // edge; any other segment moves by the full overhead difference. Alignment 1
                    // moves it by half.
                    if (bounds.getHorizontalAlign() == 2) {
                        if (index == 1 && segment.tabbed)
                            segment.x = rect.getX();
                        else
                            segment.x -= backOverhead - frontOverhead;
                    }
                    else if (bounds.getHorizontalAlign() == 1)
                        segment.x -= (backOverhead - frontOverhead) / 2;

                    if (bounds.getVerticalAlign() == 2)
                        segment.y += bottomOverhead - topOverhead;
                    else if (bounds.getVerticalAlign() == 1)
                        segment.y += (bottomOverhead - topOverhead) / 2;

                    // Empty segments are positioned like any other but not drawn.
                    if (segment.text.length() == 0)
                        continue;

                    if (index == 1)
                        prevX = segment.x;

                    if (isWrapped || segment.x + segment.segmentWidth <= rect.getWidth() + rect.getX()) {
                        // Each segment is drawn on a clone with both alignments reset to 0 and
                        // flag bit 1 cleared, because its position is already final and the shared
                        // bounds must stay unchanged for later segments.
                        Bounds segmentBounds = (Bounds) bounds.deepClone();
                        segmentBounds.setHorizontalAlign(0);
                        segmentBounds.setVerticalAlign(0);
                        segmentBounds.setFlags(segmentBounds.getFlags() & ~1);

                        FloatPoint point = renderFragment(segment.text, font, painter, segment.x, segment.y, unlimited, segment.segmentHeight, segmentBounds, preview);
                        if (preview)
                            segment.setPosition(point.getX(), point.getY());
                    }
                }
                else {
                    // Non-justified layout shifts segments rightward. With alignment 2, a leading
                    // tabbed segment is placed so the whole line width ends at the right edge;
                    // otherwise the shift is backOverhead minus frontOverhead, e.g. 40 minus 0
                    // gives 40, or 20 with alignment 1.
                    if (bounds.getHorizontalAlign() == 2) {
                        if (index == 1 && segment.tabbed)
                            segment.x = rect.getX() + rect.getWidth() - (line.width - (segment.x - rect.getX()) + adjustInline);
                        else
                            segment.x += backOverhead - frontOverhead;
                    }
                    else if (bounds.getHorizontalAlign() == 1)
                        segment.x += (backOverhead - frontOverhead) / 2;

                    if (bounds.getVerticalAlign() == 2)
                        segment.y += bottomOverhead - topOverhead;
                    else if (bounds.getVerticalAlign() == 1)
                        segment.y += (bottomOverhead - topOverhead) / 2;

                    if (segment.tabbed)
                        tabIdx++;

                    // Only non-empty segments that start before the right edge are drawn, unless
                    // the text wraps.
                    if (segment.text.length() != 0 && (isWrapped || segment.x < rect.getWidth() + rect.getX())) {
                        Bounds segmentBounds = (Bounds) bounds.deepClone();
                        segmentBounds.setHorizontalAlign(0);
                        segmentBounds.setVerticalAlign(0);

                        if (bounds.isRotated()) {
                            // Rotated text swaps axes: the segment's x offset becomes the vertical
                            // coordinate, and the horizontal one is counted back from the rect's
                            // far side, corrected by the line's index within the block.
                            float top = rect.getHeight() + rect.getX() - (segment.y - rect.getY()) + segment.segmentHeight * (2 * lines.indexOf(line) - lines.size());
                            FloatPoint point = measureFragment(segment.text, font, painter, top, rect.getY() + segment.x - rect.getX(), segment.segmentHeight, bounds.isAutoSize() ? (float) unlimited : rect.getWidth() + rect.getX() - segment.x, segmentBounds, preview);
                            if (preview) segment.setPosition(point.getX(), point.getY());
                        }
                        else {
                            // The remaining width to the right edge bounds the fragment only when
                            // the text wraps without auto-sizing; otherwise the width is
                            // unlimited.
                            FloatPoint point = measureFragment(segment.text, font, painter, segment.x, segment.y, !bounds.isAutoSize() && bounds.isWrapped() ? rect.getWidth() + rect.getX() - segment.x : unlimited, segment.segmentHeight, segmentBounds, preview);
                            if (preview) segment.setPosition(point.getX(), point.getY());
                        }
                    }
                }
            }
        }
    }

    /**
     * Sizes text by walking TextMeasurer's glyph runs. The widest glyph advance gives the width
     * and the measurer's total length gives the height. Null or empty text yields a copy of the
     * empty size.
     */
    private SizeF measureText(String text, StyledFont font, Bounds format) {
        float width = unlimited;
        float height = unlimited;
        if (text == null || text.isEmpty()) {
            return SizeF.empty.copy();
        }

        TextMeasurer measurer = new TextMeasurer(this, text, font, getGraphics2().getFontRenderContext(), format, width, height);
        GlyphRun glyphRun;
        float maxWidth = 0;
        float renderedTextHeight;
        for (glyphRun = measurer.nextGlyphRun(); glyphRun != null; glyphRun = measurer.nextGlyphRun()) {
            float glyphHeight = 0;
            float glyphWidth = glyphRun.getGlyph().getAdvance();
            if (glyphWidth > maxWidth)
                maxWidth = glyphWidth;
        }

        renderedTextHeight = measurer.getTotalLength();
        // For rotated text the two measured extents trade places.
        if (format != null && format.isRotated()) {
            float copy = renderedTextHeight;
            renderedTextHeight = maxWidth;
            maxWidth = copy;
        }

        // Without auto-size, both extents are capped at unlimited.
        if (format == null || !format.isAutoSize()) {
            if (maxWidth > width)
                maxWidth = width;

            if (renderedTextHeight > height)
                renderedTextHeight = height;
        }

        // Both results are divided by the scale factor that clipMode selects from ColorConverter's
        // table.
        return new SizeF((float) (maxWidth / ColorConverter.getScaleTable()[clipMode]), (float) (renderedTextHeight / ColorConverter.getScaleTable()[clipMode]));
    }

    /**
     * Reports true only when the text has a tab character and the format defines real tab stops. A
     * single stop at 0 counts as none, so such text is drawn in one call rather than laid out line
     * by line.
     */
    private static boolean hasTabStops(String string, Bounds format) {
        if (format == null || !string.contains("\t"))
            return false;

        float[] tabStops = format.getTabStops(new float[]{0});
        if (tabStops.length == 0 || tabStops.length == 1 && tabStops[0] == 0)
            return false;
        return true;
    }

    /**
     * Appends each signed or unsigned number, with an optional decimal part, to tokens and its
     * start offset to positions. The two lists stay parallel and in string order.
     */
    private static void collectNumbers(String string, Holder<List<String>> tokens, Holder<List<Integer>> positions) {
        String regex = "((-|\\+:?)?[0-9]+((,|\\.:?)[0-9]+:?)?)";
        Pattern pattern = Pattern.compile(regex, Pattern.UNIX_LINES | Pattern.CASE_INSENSITIVE | Pattern.MULTILINE
                | Pattern.DOTALL | Pattern.UNICODE_CASE | Pattern.CANON_EQ);
        Matcher matcher = pattern.matcher(string);
        matcher.reset();
        while (matcher.find()) {
            tokens.value.add(matcher.group(1));
            positions.value.add(matcher.start(1));
        }
    }

    /**
     * Rewrites numbers in the string with the digits and decimal separator of the format's
     * language, but only for a positive language id with script 2 or 3; any other case returns the
     * string unchanged.
     */
    private String localizeNumbers(String string, Bounds format, Holder<StyledFont> font) {
        int locale = format.getLanguageId();
        if (!(locale > 0 && (format.getScript() == 3 || format.getScript() == 2)))
            return string;

        CultureProvider culture = new CultureProvider(locale);
        String coded = string;
        // Locales whose name ends in IN are replaced by a fixed culture, chosen by the script
        // value.
        if (culture.getLocaleName().endsWith("IN")) {
            if (format.getScript() == 2)
                culture = new CultureProvider("en-IN");
            else
                culture = new CultureProvider("mr-IN");
        }

        Holder<List<String>> numbers = new Holder<List<String>>(new ArrayList<String>());
        Holder<List<Integer>> indeces = new Holder<List<Integer>>(new ArrayList<Integer>());
        collectNumbers(coded, numbers, indeces);
        List<int[]> reversal = new ArrayList<int[]>();

        if (culture.getLocaleName().startsWith("ar")) {
            // Numbers separated only by whitespace form one run, written out in reverse order.
            int start = 0;
            int stop = start;
            // Each gap between neighbouring numbers is split on whitespace, and any non-blank
            // piece ends the current run. For "1 2 x 3" the numbers start at 0, 2 and 6, giving
            // runs {0,1} and {2,2}.
            for (int i = 0; i < indeces.value.size() - 1; i++) {
                int t1 = ((indeces.value.get(i)) + (numbers.value.get(i)).length());
                int t2 = indeces.value.get(i + 1);
                String text = coded.substring(t1, t2);
                String[] segments = text.split("[\\s]+");
                if (segments.length == 1 && segments[0].length() > 0 || segments.length > 1) {
                    reversal.add(new int[]{start, stop});
                    start = i + 1;
                }

                stop = i + 1;
            }

            // The last run is added when there is at least one number.
            if (!indeces.value.isEmpty())
                reversal.add(new int[]{start, stop});

            // Each run is rebuilt from its last number back to its first, with the original gap
            // text kept between them, so "1 2" becomes "2 1" in localized digits.
            culture.getNumberFormat().setNumberSystem(locale);
            for (int[] startStop : reversal) {
                String substitute = "";

                for (int pos = 0; pos <= startStop[1] - startStop[0]; pos++) {
                    String localizedNum = (numbers.value.get(startStop[1] - pos)).replaceFirst("[\\.,]", culture.getNumberFormat().getDecimalSeparator());
                    for (int i = 0; i < 10; i++) {
                        localizedNum = localizedNum.replaceAll(new Integer(i).toString(), culture.getNumberFormat().getDigits()[i]);
                    }

                    // In a run of two or more numbers, a leading sign moves to the end of its
                    // number.
                    if (startStop[1] > startStop[0] && (localizedNum.startsWith("+") || localizedNum.startsWith("-")))
                        localizedNum = localizedNum.substring(1) + localizedNum.charAt(0);

                    substitute = substitute + localizedNum;
                    if (pos < startStop[1] - startStop[0]) {
                        int l1 = indeces.value.get(startStop[1] - pos - 1);
                        int l2 = l1 + (numbers.value.get(startStop[1] - pos - 1)).length();
                        int r = indeces.value.get(startStop[1] - pos);
                        String word = coded.substring(l2, r);

                        substitute = substitute + word;
                    }
                }

                // The whole span from the run's first number to the end of its last number is
                // replaced by the rebuilt text.
                coded = coded.substring(0, indeces.value.get(startStop[0])) + substitute + coded.substring(indeces.value.get(startStop[1]) + (numbers.value.get(startStop[1])).length());
            }
        }
        else {
            // Other cultures replace each number in place, swapping its first separator and each
            // digit 0 to 9.
            for (int i = 0; i < numbers.value.size(); i++) {
                String localizedNum = (numbers.value.get(i)).replaceFirst("[\\.,]", culture.getNumberFormat().getDecimalSeparator());
                for (int j = 0; j < 10; j++) {
                    localizedNum = localizedNum.replaceAll(new Integer(j).toString(), culture.getNumberFormat().getDigits()[j]);
                }

                coded = coded.substring(0, indeces.value.get(i)) + localizedNum + coded.substring((indeces.value.get(i)) + (numbers.value.get(i)).length());
            }
        }

        return coded;
    }

    // Collapses repeated Cyrillic combining marks (U+0483..U+0486) into a single mark.
    private static String stripCombiningMarks(String text) {
        String prev = null;
        String[] marks = new String[]{"\u0483\u0483", "\u0484\u0484", "\u0485\u0485", "\u0486\u0486"};
        for (String mark : marks) {
            // A single replaceAll pass only halves a repeat, e.g. four marks become two. The loop
            // repeats until the length stops changing, which leaves one mark.
            do {
                prev = text;
                text = prev.replaceAll(mark, mark.substring(1));
            }
            while (text.length() != prev.length());
        }

        return text;
    }

    /**
     * Order matters here: digits are localized before fonts are chosen, so fallback selection sees
     * the final characters. The search for a fallback is repeated only when substitution changed
     * the font name.
     */
    private void drawText(String text, StyledFont font, Painter brush, float x, float y, float width, float height, Bounds format) {
        boolean isAntialiasOff = false;

        if (font != null) {
            if (format != null) {
                Holder<StyledFont> fontHolder = new Holder<StyledFont>(font);
                text = localizeNumbers(text, format, fontHolder);
                font = fontHolder.value;
            }

            String originalName = font.getName2();

            text = FontFamily.replaceEllipsis(font, text);
            StyledFont corrected = FontFamily.findFallbackFont(font, text);
            String fallbackName = corrected.getName2();
            corrected = substituteFont(corrected);
            boolean hasSubstitute = !fallbackName.equalsIgnoreCase(corrected.getName2());

            if (hasSubstitute)
                corrected = FontFamily.findFallbackFontFrom(corrected, text, 1);

            // Null characters and repeated combining marks are removed before symbol mapping,
            // which depends on the final font name.
            text = stripCombiningMarks(stripNulls(text));
            text = FontFamily.mapSymbolCharacters(corrected.getName2(), text);
            // The baseline is moved only for an unsubstituted font when there is no format or
            // vertical alignment 0.
            if (hasSubstitute == false && (format == null || format.getVerticalAlign() == 0))
                y = FontFamily.adjustBaseline(corrected, originalName, text, y);

            font = StyledFont.applyArialTweaks(corrected, format, getTextAntialiasing());
            isAntialiasOff = disableAntialiasing(font, format, getTextAntialiasing());
        }

        layoutText(text, font, brush, x, y, width, height, format, false);
        // disableAntialiasing set the hint on the graphics directly, so the current antialiasing
        // setting is applied again after drawing.
        if (isAntialiasOff)
            setTextAntialiasing(getTextAntialiasing());
    }

    /**
     * Turns text antialiasing off only for styled Arial that is not scaled, when the current mode
     * is 2. It returns true so drawText knows to reapply the setting afterwards.
     */
    private boolean disableAntialiasing(StyledFont font, Bounds format, int current) {
        if (font.getName2().equalsIgnoreCase("Arial") && (format == null || !format.isScaled()) && current == 2 && font.getStyle() != 0) {
            RenderingHints hints = getGraphics2().getRenderingHints();
            hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            getGraphics2().setRenderingHints(hints);
            return true;
        }

        return false;
    }

    /**
     * Widens the box along the text direction (the height when rotated) for scaled formats. Sizes
     * that are infinite, at or past the int-sized limit, or at or past unlimited are returned
     * unchanged.
     */
    private SizeF adjustSize(StyledFont font, SizeF area, Bounds format) {
        float width = (format != null && format.isRotated()) ? area.getHeight() : area.getWidth();
        if (!(width >= 2.1474836E09F) && !(width >= Float.POSITIVE_INFINITY) && !(width >= unlimited) && format != null && format.isScaled()) {
            float height = (format != null && format.isRotated()) ? area.getWidth() : area.getHeight();
            float adjustedW = width;
            float adjustedH = height;

            // Auto-size with wrapping removes the width limit. Otherwise the negative gap widens
            // the box by a tenth of the font's maximum advance, e.g. 2 for an advance of 20.
            float safetyGap = -0.1f;
            if (format.isAutoSize() && format.isWrapped())
                adjustedW = Float.POSITIVE_INFINITY;
            else {
                FontMetrics metrics = getGraphics2().getFontMetrics(StyledFont.toAwtFont(font));
                if (metrics.getFont().isItalic())
                    adjustedW -= safetyGap * metrics.getMaxAdvance();
                else
                    adjustedW -= safetyGap * metrics.getMaxAdvance();
            }

            // The result is swapped back so a rotated caller receives width and height in its own
            // axes.
            if (format != null && format.isRotated())
                return new SizeF(adjustedH, adjustedW);
            else
                return new SizeF(adjustedW, adjustedH);
        }

        return area;
    }

    /**
     * A font counts as monospace when monospaceWidth finds one common width.
     */
    private static boolean isMonospace(BaseRenderer renderer, StyledFont font) {
        return monospaceWidth(renderer, font) != -1;
    }

    // Returns the common character width, or -1 when the sampled characters differ in width.
    private static float monospaceWidth(BaseRenderer renderer, StyledFont font) {
        FontMetrics metrics = BaseRenderer.getGraphics(renderer).getFontMetrics(StyledFont.toAwtFont(font));
        int[] widths = metrics.getWidths();
        // When the metrics table has more than 8 entries, entries 0, 1, 2, 5 and 8 are compared
        // first. Zero widths are ignored until a non-zero width sets the reference.
        int[] samples = widths.length > 8 ? new int[]{0, 1, 2, 5, 8} : new int[0];
        char[] chars = new char[]{' ', '3', 'i', 'I', '|', '.', 'W', 'm', 'X', '@'};
        int one = 0;
        for (int sample : samples) {
            if (one == 0 && widths[sample] != 0)
                one = widths[sample];

            if (one != 0 && widths[sample] != one)
                return -1;
        }

        // If every sample was zero, the space width becomes the reference.
        if (one == 0)
            one = metrics.charWidth(chars[0]);

        // Ten visibly different characters must all match the reference, e.g. 7 for each in a
        // fixed-pitch font. Any mismatch returns -1.
        for (char c : chars) {
            int charWidth = metrics.charWidth(c);
            if (one == 0 && charWidth != 0)
                one = charWidth;

            if (one != 0 && charWidth != one)
                return -1;
        }

        return one;
    }

    /**
     * Draws text directly, or splits it into lines and aligns them. Returns the lines, or null
     * when the text went through renderText.
     */
    private List<TextLine> layoutText(String text, StyledFont font, Painter brush, float x, float y, float width, float height, Bounds format, boolean preview) {
        if (brush == null)
            throw new NullArgumentException("brush");

        if (font == null)
            throw new NullArgumentException("font");

        // Tabs with no format get a default format with one tab stop counted in space widths: 9.5
        // + 0.4 × size for proportional fonts and 5.5 + 0.1 × size for monospace ones. With size
        // 10 and a space of 3, that gives 40.5 and 19.5. The text then takes the line layout path.
        if (text.contains("\t") && format == null) {
            format = (Bounds) Bounds.defaults().deepClone();
            FontMetrics metrics = getGraphics(this).getFontMetrics(StyledFont.toAwtFont(font));
            float spaceWidth = metrics.charWidth(' ');
            if (!isMonospace(this, font))
                format.setTabStops(0f, new float[]{spaceWidth * (9.5f + font.getSize() * 0.4f)});
            else
                format.setTabStops(0f, new float[]{spaceWidth * (5.5f + font.getSize() * 0.1f)});
        }
        else if (format == null || !hasTabStops(text, format)) {
            // The size is adjusted only for positive sizes without tabs, and only when there is no
            // format or the format is scaled.
            if (!text.contains("\t") && (format == null || format != null && format.isScaled()) && width > 0 && height > 0) {
                SizeF newSize = adjustSize(font, new SizeF(width, height), format);
                width = newSize.getWidth();
                height = newSize.getHeight();
            }

            renderText(text, font, brush, x, y, width, height, format);
            return null;
        }

        if (format != null && format.isScaled() && format.isWrapped())
            format.setFlags(format.getFlags() | 0x4000);

        int start = 0;
        List<TextLine> lines = new ArrayList<TextLine>();
        Rect box = new Rect(x, y, width, height);
        // innerBounds is a clone, so the alignment swaps below never reach the caller's format.
        Bounds innerBounds = (Bounds) format.deepClone();

        // Rotation swaps the box's width and height. Outside justified layout it also swaps
        // vertical alignments 0 and 2.
        if (format.isRotated()) {
            box = new Rect(x, y, height, width);
            if (!innerBounds.isJustified()) {
                if (innerBounds.getVerticalAlign() == 0)
                    innerBounds.setVerticalAlign(2);
                else if (innerBounds.getVerticalAlign() == 2)
                    innerBounds.setVerticalAlign(0);
            }
        }

        // layoutWords adds lines and returns the next start offset; a negative value means the
        // whole text is consumed.
        do {
            start = layoutWords(text, lines, start, font, box, innerBounds);
        }
        while (start >= 0);

        alignLines(lines, box, font, brush, innerBounds, preview);
        return lines;
    }

    /**
     * Draws in one layoutFragment call, with both of its trailing flags false and no preview.
     */
    private void renderText(String text, StyledFont font, Painter brush, float x, float y, float width, float height, Bounds anchor) {
        prepareFragment(text, font, brush, x, y, width, height, anchor, false);
    }

    /**
     * The three helpers differ only in the two flags passed to layoutFragment: true, true here;
     * false, true for measureFragment; false, false for prepareFragment.
     */
    private FloatPoint renderFragment(String text, StyledFont font, Painter brush, float x, float y, float width, float height, Bounds format, boolean preview) {
        return layoutFragment(text, font, brush, x, y, width, height, format, preview, true, true);
    }

    private FloatPoint measureFragment(String text, StyledFont font, Painter brush, float x, float y, float width, float height, Bounds anchor, boolean preview) {
        return layoutFragment(text, font, brush, x, y, width, height, anchor, preview, false, true);
    }

    private FloatPoint prepareFragment(String text, StyledFont font, Painter brush, float x, float y, float width, float height, Bounds anchor, boolean preview) {
        return layoutFragment(text, font, brush, x, y, width, height, anchor, preview, false, false);
    }

}
