/*
 * Turns a page's text fragments into paragraph blocks and into column rectangles. For blocks,
 * buildBlocksFromWords splits fragments into lines at a baseline jump or a gap of more than 50
 * points, groups lines by vertical gap, and hands each group to createBlocks. createBlocks splits
 * a group further by line-edge alignment, trailing spaces and line spacing, and createBlock turns
 * lines into runs; bounds, style and blank-block cleanup then run in a fixed order. For columns,
 * extractColumns turns fragments into rectangles and merges them into rows, and splitColumns with
 * emitSegment cuts the rows into column rectangles, sharing state through one-element arrays.
 */
package com.belvovio.comparison.layoutbuilder;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.elements.BoundingQuad;
import com.belvovio.comparison.elements.SegmentBounds;
import com.belvovio.comparison.elements.SegmentCoordinate;
import com.belvovio.comparison.elements.TextSegment;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.style.ParagraphStyle;
import com.belvovio.comparison.render.model.parts.BlockPlacement;
import com.belvovio.comparison.render.model.page.CharacterStyle;
import com.belvovio.comparison.layout.TextStyle;
import com.belvovio.comparison.internal.runtime.aq;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.pdf.Rectangle;
import com.belvovio.comparison.internal.pdf.hH;
import com.belvovio.comparison.internal.pdf.TextFragment;
import com.belvovio.comparison.internal.pdf.hu;
import com.belvovio.comparison.internal.pdf.WebHyperlink;
import com.belvovio.comparison.license.License;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Assembles structured layout blocks (paragraphs/rows) from raw text segments and
 * provides column and word‑list utilities.
 */
public class LayoutBuilder {

    /**
     * Static, so it is shared by every instance; once measureWordSpacing sets it, the debug hint
     * is not logged again.
     */
    private static boolean loggedDebugHint = false;

    /**
     * Emits the bounding rectangle of the rows from {@code startIndex} up to {@code endIndex}
     * and moves the reference edges to the row at {@code endIndex}.
     */
    private static void emitSegment(List<Bounds> list, int[] startIndex, int endIndex, List<Bounds> segments,
                                    double[] cornerDx, double[] cornerCx, double[] cornerDy) {
        // With endIndex equal to startIndex the loop does not run, so the result is the start
        // row's origin with zero width and a height of 15; removeSmallRects later drops such a
        // rectangle.
        double minX = list.get(startIndex[0]).getX();
        double minY = list.get(startIndex[0]).getY();
        double maxX = list.get(startIndex[0]).getX();
        double maxY = list.get(startIndex[0]).getY();
        for (int j = startIndex[0]; j < endIndex; j++) {
            if (list.get(j).getX() < minX) {
                minX = list.get(j).getX();
            }
            // The right extent grows from each row's corner B x and the bottom extent from its
            // corner D y, while the minimums come from the row origins.
            if (list.get(j).getCornerB().getX() > maxX) {
                maxX = list.get(j).getCornerB().getX();
            }
            if (list.get(j).getY() < minY) {
                minY = list.get(j).getY();
            }
            if (list.get(j).getCornerD().getY() > maxY) {
                maxY = list.get(j).getCornerD().getY();
            }
        }
        // The rectangle is stretched 15 points toward smaller y: rows spanning y 100 to 160 give y
        // 85 and height 75.
        segments.add(new BoundingQuad(minX, minY - 15.0, maxX - minX, maxY - minY + 15.0));
        // startIndex is an in/out array, so the caller's scan resumes at endIndex; the reference
        // edges move only when endIndex is a real row, so the final call with list.size() leaves
        // them as they were.
        startIndex[0] = endIndex;
        if (endIndex < list.size()) {
            cornerDx[0] = list.get(endIndex).getCornerD().getX();
            cornerCx[0] = list.get(endIndex).getCornerC().getX();
            cornerDy[0] = list.get(endIndex).getCornerD().getY();
        }
    }

    /**
     * Merges fragment bounds whose tops lie within 5 points of each other into row rectangles.
     */
    private static List<Bounds> groupIntoRows(List<Bounds> list) {
        List<Bounds> rows = new ArrayList<>();
        // Callers must pass a non-empty list, because the first row's position is read from
        // element 0.
        double rowY = list.get(0).getY();
        double rowX = list.get(0).getX();
        double rowWidth = 0.0;
        for (int i = 0; i < list.size(); i++) {
            // The tolerance is measured against the y of the row's first fragment, not the
            // previous one: a row starting at y 100 accepts 104.9 and 95, but a fragment at 106
            // starts a new row.
            if (Math.abs(list.get(i).getY() - rowY) <= 5.0) {
                // Widths are summed, so gaps between fragments are not counted; the first fragment
                // lands here because its y equals rowY.
                rowWidth += list.get(i).getWidth();
            } else {
                // If no width has accumulated, the width of the row's last fragment is used.
                // Height comes from the row's last fragment.
                rows.add(new BoundingQuad(rowX, rowY, rowWidth > 0.0 ? rowWidth : list.get(i - 1).getWidth(),
                        list.get(i - 1).getHeight()));
                // The fragment that broke the row becomes the start of the next row, supplying its
                // width, x and y.
                rowWidth = list.get(i).getWidth();
                rowX = list.get(i).getX();
                rowY = list.get(i).getY();
            }
        }
        // The loop only closes a row when the next one begins, so the last row is added here.
        rows.add(new BoundingQuad(rowX, rowY, rowWidth > 0.0 ? rowWidth : list.get(list.size() - 1).getWidth(),
                list.get(list.size() - 1).getHeight()));
        return rows;
    }

    /**
     * Checks whether the left edges of the lines agree within 2 points of the second line's edge,
     * allowing one deviating line unless it is indented by more than 100 points.
     */
    private static boolean isLeftEdgeAligned(List<Double> leftValues) {
        if (!leftValues.isEmpty()) {
            boolean allowOutlier = true;
            // The second line is the reference, so an indented first line does not shift it. For
            // example, [120, 100, 101] uses 100; 120 is the one allowed outlier because 20 is not
            // more than 100, and the result is true. [250, 100, 100] returns false.
            double reference = leftValues.size() > 1 ? leftValues.get(1).doubleValue() : leftValues.get(0).doubleValue();
            for (Double value : leftValues) {
                double left = value;
                // Values within 2 points of the reference on either side, bounds included, are
                // accepted.
                if (!(reference < left - 2.0) && !(reference > left + 2.0)) {
                    continue;
                }
                // A line lying left of the reference can also use up the single outlier, since
                // left minus 100 is then below it; a second deviating line returns false.
                if (allowOutlier && !(left - 100.0 > reference)) {
                    allowOutlier = false;
                    continue;
                }
                return false;
            }
        }
        // An empty list counts as aligned.
        return true;
    }

    /**
     * Checks whether the right edges of all lines but the last agree within 2 points of the first line's edge.
     */
    private static boolean isRightEdgeAligned(List<Double> rightValues) {
        if (!rightValues.isEmpty()) {
            double reference = rightValues.get(0).doubleValue();
            int index = 0;
            for (Double value : rightValues) {
                double right = value;
                // The last line is accepted whatever its value, so a short closing line does not
                // break alignment: [500, 501, 320] gives true, and [500, 480, 320] gives false at
                // 480.
                if (!(reference < right - 2.0) && !(reference > right + 2.0) || index == rightValues.size() - 1) {
                    index++;
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Collects the left and right x-coordinates of every line in the cluster.
     */
    private static void collectLineEdges(List<SegmentBounds> lines, List<Double> leftValues, List<Double> rightValues) {
        // Both branches add one value per line in line order, so index i in either list belongs to
        // line i.
        if (lines.size() == 1) {
            leftValues.add(Double.valueOf(lines.get(0).getBounds().lwv()));
            rightValues.add(Double.valueOf(lines.get(0).getBounds().lwx()));
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            leftValues.add(Double.valueOf(lines.get(i).getBounds().lwv()));
            rightValues.add(Double.valueOf(lines.get(i).getBounds().lwx()));
        }
    }

    /**
     * Removes blocks whose text is blank.
     */
    private static void removeBlankBlocks(List<Block> list) {
        // trim strips leading and trailing characters up to U+0020, so blocks made only of spaces,
        // tabs or line breaks are removed.
        list.removeIf(block -> block.getText().trim().isEmpty());
    }

    /**
     * Passes the character style of each block's first run on to the block's paragraph style.
     */
    private static void applyFirstRunStyle(List<Block> list) {
        // Only the first run's alignment is used, so each block needs at least one run and formats
        // of the cast types.
        for (Block block : list) {
            ((ParagraphStyle) block.getFormat()).setHorizontalAlignment(((CharacterStyle) block.getRuns().get(0).getFormat()).getAlignment());
        }
    }

    /**
     * Recomputes each block's position and extent from its runs.
     */
    private static void updateBlockBounds(List<Block> list) {
        for (Block block : list) {
            // Blocks without runs are skipped and keep what createBlock set.
            if (!block.getRuns().isEmpty()) {
                // The left indent is set from the first run's x before the scan, so it is that
                // run's x, not the minimum found below.
                double minX = block.getRuns().get(0).getX();
                double maxX = block.getRuns().get(0).getBounds().getCornerB().getX();
                double maxY = block.getRuns().get(0).getBounds().getCornerC().getY();
                ((ParagraphStyle) block.getFormat()).setLeftIndent(minX);
                for (ChangeDetail change : block.getRuns()) {
                    if (change.getX() < minX) {
                        minX = change.getX();
                    }
                    if (change.getBounds().getCornerC().getY() > maxY) {
                        maxY = change.getBounds().getCornerC().getY();
                    }
                    if (change.getBounds().getCornerB().getX() > maxX) {
                        maxX = change.getBounds().getCornerB().getX();
                    }
                }
                // Only corner D is moved: x to the smallest run x and y to the largest corner C y
                // among the runs.
                block.getBounds().getCornerD().setX(minX);
                block.getBounds().getCornerD().setY(maxY);
                block.setSpaceBefore(minX);
                // spaceAfter is the largest corner C y minus the first run's font size, so 700
                // with a 12-point font gives 688.
                block.setSpaceAfter(maxY - ((CharacterStyle) block.getRuns().get(0).getFormat()).getFontSize());
                // The XForm on the next line reads the bounds after corner D was moved, so these
                // writes must come first.
                block.setIndent((float) maxX);
                ((ParagraphStyle) block.getFormat()).setXForm(new SegmentCoordinate(block.getBounds().getHeight(),
                                block.getBounds().getWidth(), block.getBounds().getX(), block.getBounds().getY()));
            }
        }
    }

    /**
     * Measures the width of the text up to and including the first space or punctuation mark.
     */
    private static double measureWordSpacing(List<TextFragment> list) {
        // Adds each character's width plus the text state's character spacing and returns as soon
        // as a space, period, comma, "!" or "?" is added, so the delimiter's width is included.
        // Widths 5, 5 and 3 for "ab " with spacing 0.5 give 14.5; with no delimiter the width of
        // all the text is returned.
        double totalWidth = 0.0;
        if (ComparisonLogger.isDebugEnabled() && !loggedDebugHint) {
            ComparisonLogger.debug("f0031252aac5 - Here can be a reason of incorrect change count");
            loggedDebugHint = true;
        }
        for (TextFragment paragraph : list) {
            // A null fragment ends the whole scan, and the width summed so far is returned.
            if (paragraph == null) {
                ComparisonLogger.warning("Restrictions connected to unlicensed version of BelvoVio.Comparison were applied.");
                break;
            }
            for (hH textSource : paragraph.lAM()) {
                // lCa() is indexed from 1 through aVT(i), while the character string is taken at
                // offset i - 1.
                for (int i = 1; i <= textSource.lCa().size(); i++) {
                    String character = StringHelper.I(textSource.getText(), i - 1, 1);
                    try {
                        totalWidth += textSource.lCa().aVT(i).lkS().getWidth()
                                + textSource.llD().getCharacterSpacing();
                        if (!Arrays.asList(" ", ".", ",", "!", "?").contains(character)) {
                            continue;
                        }
                        return totalWidth;
                    } catch (aq ex) {
                        // An aq whose message contains "At most 4 elements" ends only the current
                        // hH, with a warning, and the scan moves on to the next one; any other aq
                        // is rethrown.
                        if (ex.getMessage() != null && ex.getMessage().contains("At most 4 elements")) {
                            ComparisonLogger.warning("Restrictions connected to unlicensed version of BelvoVio.Comparison were applied.");
                            break;
                        }
                        throw ex;
                    }
                }
            }
        }
        return totalWidth;
    }

    /**
     * Splits fragments into lines at a baseline change or a horizontal gap of more than 50 points.
     */
    private static List<SegmentBounds> splitIntoLines(List<TextFragment> list) {
        List<SegmentBounds> lines = new ArrayList<>();
        // Null or empty input yields an empty list.
        if (list == null || list.isEmpty()) {
            return lines;
        }
        List<TextFragment> currentLine = new ArrayList<>();
        // The loop walks adjacent pairs, so each fragment is first added as the current one of a
        // pair, and the last fragment is added only through the check below.
        for (int i = 0; i < list.size() - 1; i++) {
            TextFragment current = list.get(i);
            TextFragment next = list.get(i + 1);
            // A pair with a null member is skipped after a warning, so neither of its fragments is
            // added here.
            if (current == null || next == null) {
                ComparisonLogger.warning("Restrictions connected to unlicensed version of BelvoVio.Comparison were applied.");
            } else {
                currentLine.add(current);
                boolean lineBreak = isLineBreak(current, next);
                // The second rule breaks the line on a wide gap: current lwx() 200 and next lwv()
                // 260 exceed the 50-point limit.
                if (!lineBreak && next.lkS().lwv() > current.lkS().lwx() + 50.0) {
                    lineBreak = true;
                }
                if (lineBreak) {
                    // The new line is marked first only when no line exists yet, and is never
                    // marked last here; alignOffsetTo ties it to the line before it.
                    SegmentBounds line = createLine(currentLine, lines.isEmpty(), false);
                    if (!lines.isEmpty()) {
                        line.alignOffsetTo(lines.get(lines.size() - 1));
                    }
                    lines.add(line);
                    currentLine = new ArrayList<>();
                }
                // On the final pair the next fragment joins the open line after any break, so the
                // last fragment ends up in the final line.
                if (i == list.size() - 2) {
                    currentLine.add(next);
                }
            }
        }
        // With one fragment the loop does not run, so the whole list becomes a single line.
        if (currentLine.isEmpty() && !list.isEmpty()) {
            currentLine.addAll(list);
        }
        if (!currentLine.isEmpty()) {
            // The closing line is marked last, and also first when it is the only line.
            SegmentBounds line = createLine(currentLine, lines.isEmpty(), true);
            if (!lines.isEmpty()) {
                line.alignOffsetTo(lines.get(lines.size() - 1));
            }
            lines.add(line);
        }
        return lines;
    }

    /**
     * Detects a vertical baseline change (line wrap) between two adjacent words.
     */
    private static boolean isLineBreak(TextFragment first, TextFragment second) {
        double firstBaseline = first.lAP().lrA();
        double secondBaseline = second.lAP().lrA();
        // The threshold is 35 percent of the mean font size and at least 0.5: sizes 10 and 12 give
        // 3.85, so baselines 4 apart break the line, and 1-point text uses 0.5.
        double threshold = Math.max(0.5, 0.35 * ((first.lAL().getFontSize() + second.lAL().getFontSize()) * 0.5));
        return Math.abs(firstBaseline - secondBaseline) > threshold;
    }

    /**
     * Assembles a line object from accumulated segments, computing bounds and the hidden flag.
     */
    private static SegmentBounds createLine(List<TextFragment> list, boolean isFirst, boolean isLast) {
        // Bounds and median are computed after the fragments are added; flag C is later read by
        // createBlock to hide the paragraph.
        SegmentBounds line = new SegmentBounds();
        line.setFlagA(isFirst);
        line.setFlagB(isLast);
        line.getSegments().addAll(list);
        line.computeBounds();
        line.computeMedian();
        line.setFlagC(hasUnlinkedHyperlink(list));
        return line;
    }

    /**
     * Groups lines into paragraphs: a vertical gap noticeably larger than a normal line spacing
     * (or a line lying above the previous one) starts a new paragraph.
     */
    private static List<List<SegmentBounds>> groupIntoParagraphs(List<SegmentBounds> list) {
        double fontSizeFactor = 1.6;
        double minGap = 4.0;
        List<List<SegmentBounds>> paragraphs = new ArrayList<>();
        // Empty input gives no groups; otherwise every line goes into exactly one group, in input
        // order.
        if (list.isEmpty()) {
            return paragraphs;
        }
        List<SegmentBounds> current = new ArrayList<>();
        current.add(list.get(0));
        for (int i = 1; i < list.size(); i++) {
            SegmentBounds previous = list.get(i - 1);
            SegmentBounds next = list.get(i);
            // The gap is the previous line's lww() minus the next line's lww().
            double gap = previous.getBounds().lww() - next.getBounds().lww();
            // The threshold is at least 4 points and otherwise 1.6 times the larger font size: a
            // 12-point maximum gives 19.2, so a gap of 20 starts a new group, and lines without
            // font data use 4.
            double threshold = Math.max(minGap, Math.max(maxFontSize(previous), maxFontSize(next)) * fontSizeFactor);
            // Independently of the gap, a next line whose lww() exceeds the previous line's lwy()
            // also starts a new group.
            boolean lineBreak = next.getBounds().lww() > previous.getBounds().lwy();
            if (gap > threshold || lineBreak) {
                paragraphs.add(current);
                current = new ArrayList<>();
            }
            current.add(next);
        }
        if (!current.isEmpty()) {
            paragraphs.add(current);
        }
        return paragraphs;
    }

    /**
     * Returns the largest font size among the words of a line.
     */
    private static double maxFontSize(SegmentBounds segmentBounds) {
        double max = 0.0;
        for (TextFragment p : segmentBounds.getSegments()) {
            // Null fragments and fragments without lAL() are skipped, so a line without any of
            // them returns 0.
            if (p != null && p.lAL() != null && p.lAL().getFontSize() > max) {
                max = p.lAL().getFontSize();
            }
        }
        return max;
    }

    /**
     * Computes the union bounding box of a set of lines.
     */
    private static Rectangle unionBounds(List<SegmentBounds> list) {
        if (!list.isEmpty()) {
            // The first line's bounds are the starting point, which kc, kd, ke and kf then widen
            // to take in every line.
            Rectangle union = list.get(0).getBounds().lwD();
            for (SegmentBounds segment : list) {
                if (segment.getBounds().lwv() < union.lwv()) {
                    union.kc(segment.getBounds().lwv());
                }
                if (segment.getBounds().lwx() > union.lwx()) {
                    union.ke(segment.getBounds().lwx());
                }
                if (segment.getBounds().lwy() > union.lwy()) {
                    union.kf(segment.getBounds().lwy());
                }
                if (segment.getBounds().lww() < union.lww()) {
                    union.kd(segment.getBounds().lww());
                }
            }
            return union;
        }
        // An empty list returns Rectangle.lwz() rather than null.
        return Rectangle.lwz();
    }

    /**
     * Copies the text state of a segment to the change and marks it when the segment carries a hyperlink.
     */
    private static void applyHyperlink(Change change, hH style) {
        // The format is replaced with a TextStyle from llD() before any hyperlink flags are set,
        // so the flags land on the new format.
        change.setFormat(new TextStyle(style.llD()));
        // Any hyperlink is cast to WebHyperlink for its URL, so another hyperlink type throws
        // ClassCastException.
        if (style.getHyperlink() != null) {
            ((CharacterStyle) change.getFormat()).setHyperlink(true);
            ((CharacterStyle) change.getFormat()).setHyperlinkUrl(((WebHyperlink) style.getHyperlink()).Rn());
            ((CharacterStyle) change.getFormat()).setUnderline(true);
        }
    }

    /**
     * Determines whether a trailing space should be appended to the fragment: true when its text
     * does not end with a space, dash or punctuation mark.
     */
    private static boolean needsTrailingSpace(hH text) {
        List<Character> punctuation = Arrays.asList('.', ' ', '-', ',', '\u2014');
        char[] chars = text.getText().toCharArray();
        // Empty text gives false, so it never gets a space; "word" gives true, while "end.", "a-"
        // and text ending in an em dash give false.
        return chars.length > 0 && !punctuation.contains(chars[chars.length - 1]);
    }

    /**
     * Replaces the block's bounds with the box around all its run bounds: minimums from the run
     * origins, maximum x from corner B and maximum y from corner D; a block without runs keeps its
     * bounds. Runs spanning x 50 to 300 give a width of 250.
     */
    private static void updateBounds(Block block) {
        if (!block.getRuns().isEmpty()) {
            double minX = block.getRuns().get(0).getBounds().getX();
            double minY = block.getRuns().get(0).getBounds().getY();
            double maxX = block.getRuns().get(0).getBounds().getX();
            double maxY = block.getRuns().get(0).getBounds().getY();
            for (ChangeDetail change : block.getRuns()) {
                if (change.getBounds().getX() < minX) {
                    minX = change.getBounds().getX();
                }
                if (change.getBounds().getCornerB().getX() > maxX) {
                    maxX = change.getBounds().getCornerB().getX();
                }
                if (change.getBounds().getY() < minY) {
                    minY = change.getBounds().getY();
                }
                if (change.getBounds().getCornerD().getY() > maxY) {
                    maxY = change.getBounds().getCornerD().getY();
                }
            }
            block.setBounds(new BoundingQuad(minX, minY, maxX - minX, maxY - minY));
        }
    }

    /**
     * Returns {@code true} when any segment of the line contains a hyperlink without a target.
     */
    private static boolean hasUnlinkedHyperlink(List<TextFragment> list) {
        for (TextFragment segment : list) {
            // instanceof is false for null, so only a WebHyperlink whose Rn() is null counts;
            // other hyperlink types are ignored.
            if (segment.getHyperlink() != null && segment.getHyperlink() instanceof WebHyperlink
                    && ((WebHyperlink) segment.getHyperlink()).Rn() == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Convenience overload: filters words to those lying inside the given area, then
     * builds blocks in one pass.
     */
    public List<Block> buildBlocks(List<TextFragment> list, Rectangle area) {
        // Filtering comes first, so fragments outside the area play no part in line or paragraph
        // detection.
        return buildBlocksFromWords(filterWordsIn(list, area));
    }

    /**
     * Builds paragraph blocks from text fragments; without a license only the first 30 lines are used.
     */
    public List<Block> buildBlocksFromWords(List<TextFragment> list) {
        List<SegmentBounds> lines = splitIntoLines(list);
        // Without a valid license and without metering, lines beyond the 30th are removed from the
        // end before grouping, so later lines never become blocks.
        if (!License.isValidLicense() && !License.isMetered()) {
            while (lines.size() > 30) {
                lines.remove(lines.size() - 1);
            }
        }
        List<List<SegmentBounds>> paragraphs = groupIntoParagraphs(lines);
        // Order matters: updateBlockBounds overwrites the spaceBefore, spaceAfter and left indent
        // that createBlock set, both passes read each block's first run, and blank blocks are
        // removed last.
        List<Block> blocks = createBlocks(paragraphs);
        updateBlockBounds(blocks);
        applyFirstRunStyle(blocks);
        removeBlankBlocks(blocks);
        // The line count after truncation decides this, so with more than one line every Paragraph
        // is marked merged, including those built from a single line.
        if (lines.size() > 1) {
            for (Block block : blocks) {
                if (block instanceof com.belvovio.comparison.elements.Paragraph) {
                    ((com.belvovio.comparison.elements.Paragraph) block).setMerged(true);
                }
            }
        }
        return blocks;
    }

    /**
     * Groups fragment bounds into rows and splits rows into column rectangles.
     */
    public List<Bounds> extractColumns(List<TextFragment> list) {
        // An empty input returns a new empty list without grouping rows.
        if (!list.isEmpty()) {
            List<Bounds> bounds = new ArrayList<>();
            for (TextFragment paragraph : list) {
                // A null fragment ends collection with a warning; the rectangles gathered so far
                // are still grouped.
                if (paragraph == null) {
                    ComparisonLogger.warning("Restrictions connected to unlicensed version of BelvoVio.Comparison were applied.");
                    break;
                }
                bounds.add(new BoundingQuad(paragraph.lkS().lwv(), paragraph.lkS().lww(),
                        paragraph.lkS().getWidth(), paragraph.lkS().getHeight()));
            }
            return splitColumns(groupIntoRows(bounds));
        }
        return new ArrayList<>();
    }

    /**
     * Starts a new column rectangle where both the left and the right edge of a row shift by
     * at least 50 points.
     */
    private List<Bounds> splitColumns(List<Bounds> list) {
        ArrayList<Bounds> columns = new ArrayList<>();
        // One-element arrays let emitSegment update the start index and reference edges in place.
        double[] cornerDx = {list.get(0).getCornerD().getX()};
        double[] cornerCx = {list.get(0).getCornerC().getX()};
        double[] cornerDy = {list.get(0).getCornerD().getY()};
        int[] startIndex = {0};
        int[] scanIndex = {0};
        // scanIndex counts rows examined; after a split the for loop restarts at the new start
        // row, and the break row is counted on that next pass, so the loop ends once every row has
        // been counted.
        while (scanIndex[0] < list.size()) {
            for (int i = startIndex[0]; i < list.size(); i++) {
                // Both edges must shift by 50 points or more: with references 72 and 300, a row at
                // 320 and 550 starts a new column, while a row at 72 and 550 stays in the current
                // one.
                if (Math.abs(cornerDx[0] - list.get(i).getX()) >= 50.0
                        && Math.abs(cornerCx[0] - list.get(i).getCornerC().getX()) >= 50.0) {
                    emitSegment(list, startIndex, i, columns, cornerDx, cornerCx, cornerDy);
                    break;
                }
                scanIndex[0]++;
                cornerDy[0] = list.get(i).getCornerD().getY();
            }
        }
        // Rows after the last split are flushed here, and then rectangles that are too small are
        // dropped.
        emitSegment(list, startIndex, list.size(), columns, cornerDx, cornerCx, cornerDy);
        removeSmallRects(columns);
        return columns;
    }

    /**
     * Removes rectangles whose width is at most 30 or whose height is at most 15.
     */
    private void removeSmallRects(List<Bounds> list) {
        // The index advances only when nothing is removed, so adjacent small rectangles are all
        // caught; the limits include their bounds, so a width of exactly 30 is removed.
        int i = 0;
        while (i < list.size()) {
            if (list.get(i).getWidth() <= 30.0 || list.get(i).getHeight() <= 15.0) {
                list.remove(i);
            } else {
                i++;
            }
        }
    }

    /**
     * Splits each paragraph group into blocks, depending on how the line edges are aligned,
     * on trailing spaces and on the vertical gap between lines.
     */
    private List<Block> createBlocks(List<List<SegmentBounds>> groups) {
        // pendingLines collects lines until a break closes a block and is cleared after each
        // multi-line group's final block.
        List<SegmentBounds> pendingLines = new ArrayList<>();
        List<Block> blocks = new ArrayList<>();
        double pendingSpacing = 0.0;
        for (List<SegmentBounds> paragraphLines : groups) {
            List<Block> blocksOfGroup = new ArrayList<>();
            // The union is computed once per group; it serves as the reference in the break tests
            // and as the indent of the group's blocks.
            Rectangle union = unionBounds(paragraphLines);
            if (!paragraphLines.isEmpty()) {
                // A single-line group becomes one block, with no line spacing or indent set here.
                if (paragraphLines.size() == 1) {
                    blocksOfGroup.add(createBlock(paragraphLines));
                } else {
                    ArrayList<Double> leftValues = new ArrayList<>();
                    ArrayList<Double> rightValues = new ArrayList<>();
                    collectLineEdges(paragraphLines, leftValues, rightValues);
                    // The group's last line is not visited; it is added to the final block after
                    // the loop.
                    for (int i = 0; i < paragraphLines.size() - 1; i++) {
                        // A line consisting only of one " " fragment is skipped entirely: it is
                        // neither added to pendingLines nor tested.
                        if (paragraphLines.get(i).getSegments().size() != 1
                                || !Objects.equals(paragraphLines.get(i).getSegments().get(0).getText(), " ")) {
                            SegmentBounds current = paragraphLines.get(i);
                            SegmentBounds next = paragraphLines.get(i + 1);
                            pendingLines.add(current);
                            boolean breakHere = false;
                            // Both checks read every line of the group, so they give the same
                            // answer for each i, and the branch choice holds for the whole group.
                            boolean leftAligned = isLeftEdgeAligned(leftValues);
                            boolean rightAligned = isRightEdgeAligned(rightValues);
                            if (!leftAligned && !rightAligned) {
                                // spacing is the width of the next line's first word. With current
                                // lwx() 400 and spacing 30, a next lwx() of 450 breaks; with 420,
                                // a break happens only if 432 is below the union's lwx(), for
                                // example 500.
                                double spacing = measureWordSpacing(next.getSegments());
                                if (current.getBounds().lwx() + spacing > next.getBounds().lwx()) {
                                    assert union != null: "06f92aeb5545";
                                    if (current.getBounds().lwx() + spacing + 2.0 < union.lwx()) {
                                        breakHere = true;
                                    }
                                } else {
                                    breakHere = true;
                                }
                            } else if (leftAligned) {
                                // This is the same test as the unaligned case, but without the
                                // 2-point margin against the union.
                                double spacing = measureWordSpacing(next.getSegments());
                                if (current.getBounds().lwx() + spacing > next.getBounds().lwx()) {
                                    assert union != null: "4925e1c05359";
                                    if (current.getBounds().lwx() + spacing < union.lwx()) {
                                        breakHere = true;
                                    }
                                } else {
                                    breakHere = true;
                                }
                            } else {
                                // The right-aligned case mirrors the test on lwv(): subtracting
                                // the word width, a break needs the result, less 2 points, to stay
                                // above the union's lwv().
                                double spacing = measureWordSpacing(next.getSegments());
                                if (current.getBounds().lwv() - spacing < next.getBounds().lwv()) {
                                    assert union != null: "535d1cd36e68";
                                    if (current.getBounds().lwv() - spacing - 2.0 > union.lwv()) {
                                        breakHere = true;
                                    }
                                } else {
                                    breakHere = true;
                                }
                            }
                            // For a later line, a " " ending the previous line forces a break; for
                            // the first line, a " " ending the current line does.
                            if (paragraphLines.size() != 1 && i != 0) {
                                SegmentBounds previous = paragraphLines.get(i - 1);
                                if (Objects.equals(previous.getSegments().get(previous.getSegments().size() - 1).getText(), " ")) {
                                    breakHere = true;
                                }
                            } else if (Objects.equals(current.getSegments().get(current.getSegments().size() - 1).getText(), " ")) {
                                breakHere = true;
                            }
                            // When the vertical line gap is clearly larger than a normal line -> a new logical block starts.
                            if (current.getBounds().lwy() - next.getBounds().lwy() - 5.0
                                    > (current.getBounds().getHeight() + next.getBounds().getHeight()) / 2.0) {
                                breakHere = true;
                            }
                            if (breakHere) {
                                Block newBlock = createBlock(pendingLines);
                                // A negative spacing is replaced with 2 before it is applied, and
                                // it is reset so the next block starts fresh.
                                if (pendingSpacing < 0.0) {
                                    pendingSpacing = 2.0;
                                }
                                ((ParagraphStyle) newBlock.getFormat()).setLineSpacing(pendingSpacing);
                                pendingSpacing = 0.0;
                                newBlock.setIndent(union.lwx());
                                blocksOfGroup.add(newBlock);
                                pendingLines.clear();
                            } else {
                                // Without a break, the lwy() difference of this pair is remembered
                                // for the block that eventually closes.
                                pendingSpacing = current.getBounds().lwy() - next.getBounds().lwy();
                            }
                        }
                    }
                    // The last line always joins whatever lines are still pending, forming the
                    // group's final block.
                    pendingLines.add(paragraphLines.get(paragraphLines.size() - 1));
                    if (!pendingLines.isEmpty()) {
                        Block newBlock = createBlock(pendingLines);
                        // With two or more pending lines, the spacing comes from the first two;
                        // with one, the spacing carried in pendingSpacing is used, and a negative
                        // value becomes 2.
                        if (pendingLines.size() > 1) {
                            pendingSpacing = pendingLines.get(0).getBounds().lwy()
                                    - pendingLines.get(1).getBounds().lwy();
                        }
                        if (pendingSpacing < 0.0) {
                            pendingSpacing = 2.0;
                        }
                        ((ParagraphStyle) newBlock.getFormat()).setLineSpacing(pendingSpacing);
                        newBlock.setIndent(union.lwx());
                        blocksOfGroup.add(newBlock);
                        pendingLines.clear();
                    }
                }
            }
            blocks.addAll(blocksOfGroup);
        }
        return blocks;
    }

    /**
     * Builds a paragraph block from lines: adds a trailing space to the last word of each line
     * and computes the block's bounds, left position and first-line indent.
     */
    private Block createBlock(List<SegmentBounds> list) {
        com.belvovio.comparison.elements.Paragraph paragraph = new com.belvovio.comparison.elements.Paragraph();
        // The starting values come from the first fragment of the first line: maxY from lwy(),
        // minX from lwv(), and spaceBefore and corner D x from lwx(); an empty list gives 0 for
        // all of them.
        double maxY = !list.isEmpty() ? list.get(0).getSegments().get(0).lkS().lwy() : 0.0;
        double minX = !list.isEmpty() ? list.get(0).getSegments().get(0).lkS().lwv() : 0.0;
        double lineStartX = (!list.isEmpty()) ? minX : 0;
        paragraph.setSpaceBefore(!list.isEmpty() ? list.get(0).getSegments().get(0).lkS().lwx() : 0);
        paragraph.getBounds().getCornerD().setX(!list.isEmpty() ? list.get(0).getSegments().get(0).lkS().lwx() : 0);
        for (SegmentBounds segment : list) {
            List<TextFragment> segments = segment.getSegments();
            for (int i = 0; i < segments.size(); i++) {
                TextFragment textParagraph = segments.get(i);
                if (textParagraph == null) {
                    ComparisonLogger.warning("Restrictions connected to unlicensed version of BelvoVio.Comparison were applied.");
                    break;
                }
                // minX and spaceBefore change together, both narrowed to float, whenever a
                // fragment reaches further by lwv().
                if (textParagraph.lkS().lwv() < minX) {
                    paragraph.setSpaceBefore((float) textParagraph.lkS().lwx());
                    minX = (float) textParagraph.lkS().lwv();
                }
                if (textParagraph.lkS().lwy() > maxY) {
                    maxY = (float) textParagraph.lkS().lwy();
                }
                // hH entries are read from 1 through aXl(j), and each one becomes exactly one run.
                for (int j = 1; j <= textParagraph.lAM().size(); j++) {
                    hH textSource = textParagraph.lAM().aXl(j);
                    // Only the last hH of each line's last fragment can gain a space, and only
                    // when needsTrailingSpace allows it, so the block text joins lines with a
                    // space: "word" becomes "word ", while "end." stays as it is.
                    if (BoolUtils.allTrue(i == segments.size() - 1, j == textParagraph.lAM().size(), needsTrailingSpace(textSource))) {
                        try {
                            String text = textSource.getText();
                            // Null text is replaced by a single space.
                            if (text == null) {
                                ComparisonLogger.warning("5e638550b7b5 - Exception occurred while setting text in paragraph helper: text is null");
                                textSource.cq(" ");
                            } else {
                                textSource.cq(text + " ");
                            }
                        } catch (Exception e) {
                            // When trace is off, a failure is logged as a warning, and it is
                            // always passed to trace; in either case the run is still created with
                            // the text as it stands.
                            if (!ComparisonLogger.isTraceEnabled()) {
                                ComparisonLogger.warning("d51a7091f2d2 - Exception occurred while setting text in paragraph helper: {}", e.getMessage());
                            }
                            ComparisonLogger.trace(e, "d51a7091f2d2");
                        }
                    }
                    ChangeDetail changeDetail = new TextSegment(textSource);
                    changeDetail.setPageIndex(textParagraph.getPage().luJ());
                    applyHyperlink(changeDetail, textSource);
                    paragraph.getRuns().add(changeDetail);
                }
                // This is overwritten for every fragment, so the paragraph ends up with the last
                // fragment's page index.
                paragraph.setPageIndex(textParagraph.getPage().luJ());
            }
            // lineStartX moves right only for a line starting more than 0 and less than 50 points
            // past it: with 72, a line at 90 moves it to 90, and a line at 150 is ignored.
            if (segments.get(0).lkS().lwv() > lineStartX
                    && segments.get(0).lkS().lwv() - lineStartX < 50.0) {
                lineStartX = segments.get(0).lkS().lwv();
            }
            // One line with flag C set hides the whole paragraph.
            if (segment.getFlagC()) {
                paragraph.setHidden(true);
            }
        }
        paragraph.setSpaceAfter(maxY);
        // When the paragraph has runs, updateBounds replaces the bounds object, so the corner D x
        // set above survives only for a paragraph without runs.
        updateBounds(paragraph);
        ((ParagraphStyle) paragraph.getFormat()).setFirstLineIndent((lineStartX - minX));
        ((ParagraphStyle) paragraph.getFormat()).setLeftIndent(minX);
        paragraph.setStyle(BlockPlacement.PAGE);
        return paragraph;
    }

    /**
     * Keeps the words whose rectangle lies inside the area, allowing a margin of 6 points.
     */
    private List<TextFragment> filterWordsIn(List<TextFragment> list, Rectangle area) {
        List<TextFragment> filtered = new ArrayList<>();
        for (TextFragment paragraph : list) {
            // The 6-point margin applies on all four sides and includes its bound: an area lwv()
            // of 100 admits a word at 94 but not one at 93.9.
            if (area.lwv() - 6.0 <= paragraph.lkS().lwv()
                    && area.lww() - 6.0 <= paragraph.lkS().lww()
                    && area.lwx() + 6.0 >= paragraph.lkS().lwx()
                    && area.lwy() + 6.0 >= paragraph.lkS().lwy()) {
                filtered.add(paragraph);
            }
        }
        return filtered;
    }

    /**
     * Copies the fragments of hu in iteration order into a new list, leaving out nulls.
     */
    public List<TextFragment> toWordList(hu fragments) {
        List<TextFragment> words = new ArrayList<>();
        for (TextFragment fragment : fragments) {
            if (fragment != null) {
                words.add(fragment);
            }
        }
        return words;
    }
}
