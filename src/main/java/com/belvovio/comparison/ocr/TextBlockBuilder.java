/*
 * Builds text blocks for a page in several steps. First, each non-blank line of the full text is
 * matched onto the recognized lines by greedy longest-prefix matching on normalized whitespace,
 * with each recognized line used at most once. Next, blocks that hold lines side by side are split
 * into columns, and the blocks below them are absorbed into those columns. When the text yields no
 * blocks, each recognized line becomes its own block. Last, every block that has lines gets a
 * column index from clustered left edges and a row index from vertical banding. The blocks are
 * appended to the page's existing list rather than replacing it.
 */
package com.belvovio.comparison.ocr;

import com.belvovio.comparison.result.Rectangle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Groups the recognized lines of a page into text blocks and assigns each block a column and
 * a row.
 */
public final class TextBlockBuilder {

    /**
     * Orders lines by the x of their left edge; both the column split and the side-by-side check
     * use it.
     */
    private static final Comparator<RecognizedLine> byLeftEdge =
            Comparator.comparingDouble(l -> l.getBounds().getX());

    private TextBlockBuilder() {
    }

    /**
     * Turns the recognized lines of a page into {@linkplain TextBlock blocks}, one for each
     * non-empty line of the recognized full text, matched onto the recognized lines. If no block
     * results, each line becomes its own block.
     */
    public static void buildBlocks(OcrPageResult page) {
        if (page.getLines().isEmpty()) {
            return;
        }

        // One set for all paragraphs, so a recognized line belongs to at most one block.
        Set<RecognizedLine> mapped = new HashSet<>();
        List<TextBlock> blocks = new ArrayList<>();

        // Every non-blank text line adds a block, even when no recognized line matches it; such a
        // block has no lines.
        for (String paragraphText : splitLines(page.getText())) {
            blocks.add(matchParagraph(paragraphText, page.getLines(), mapped));
        }

        blocks = mergeColumns(blocks);
        page.getBlocks().addAll(blocks);

        // With null or blank full text no block is produced above, so each recognized line becomes
        // its own block.
        if (page.getBlocks().isEmpty()) {
            for (RecognizedLine line : page.getLines()) {
                TextBlock block = new TextBlock();
                block.getLines().add(line);
                page.getBlocks().add(block);
            }
        }

        assignPositions(page);
    }

    /**
     * Splits blocks whose lines lie side by side into column blocks, and appends the blocks that
     * follow below such columns to them.
     */
    private static List<TextBlock> mergeColumns(List<TextBlock> blocks) {
        // Leaves the list as it is unless some side-by-side block is directly followed by a block
        // that can be attached to one of its columns.
        if (!needsMerge(blocks)) {
            return blocks;
        }

        List<TextBlock> merged = new ArrayList<>();

        for (int i = 0; i < blocks.size(); i++) {
            TextBlock block = blocks.get(i);

            if (!hasSideBySideLines(block)) {
                merged.add(block);
                continue;
            }

            // Following blocks that have no side-by-side lines are attached to the new columns one
            // by one, until one does not fit.
            List<TextBlock> columns = splitIntoColumns(block);
            int j = i + 1;

            while (j < blocks.size() && !hasSideBySideLines(blocks.get(j)) && appendToColumn(columns, blocks.get(j))) {
                j++;
            }

            merged.addAll(columns);
            // Resumes at the first block that was not absorbed, because the loop's increment moves
            // i to j. Example: with blocks A (split), B (fits) and C, B joins A's columns and the
            // loop continues with C.
            i = j - 1;
        }

        return merged;
    }

    private static boolean needsMerge(List<TextBlock> blocks) {
        for (int i = 0; i < blocks.size(); i++) {
            if (hasSideBySideLines(blocks.get(i)) && i + 1 < blocks.size()
                    && !hasSideBySideLines(blocks.get(i + 1))
                    && appendToColumn(splitIntoColumns(blocks.get(i)), blocks.get(i + 1))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits a block into columns: the lines, sorted by their left edge, start a new column where
     * the gap to the previous line's right edge is at least the line height.
     */
    private static List<TextBlock> splitIntoColumns(TextBlock block) {
        List<RecognizedLine> sorted = new ArrayList<>(block.getLines());
        sorted.sort(byLeftEdge);

        List<TextBlock> columns = new ArrayList<>();
        TextBlock current = null;
        RecognizedLine previous = null;

        for (RecognizedLine line : sorted) {
            // Lines of the same column share a left edge, which makes the gap negative, so they
            // stay together. Example: a previous line ending at x=100 and a line of height 20 at
            // x=130 leave a gap of 30 ≥ 20, so a new column starts; at x=110 the gap is 10 and the
            // line joins the current column.
            double gap = previous == null ? 0
                    : line.getBounds().getX() - TopologyRasterizer.getRight(previous.getBounds());
            double threshold = Math.max(1, Math.max(1, line.getBounds().getHeight())) * 1.0;

            if (previous == null || gap >= threshold) {
                current = new TextBlock();
                columns.add(current);
            }

            current.getLines().add(line);
            previous = line;
        }

        for (TextBlock column : columns) {
            // The text of the whole block no longer fits the split columns.
            column.setText(null);
        }

        return columns;
    }

    private static boolean appendToColumn(List<TextBlock> columns, TextBlock part) {
        if (part.getLines().isEmpty()) {
            return false;
        }

        Rectangle pb = part.getBounds();

        for (TextBlock column : columns) {
            Rectangle cb = column.getBounds();

            // The part goes to the first column it lies fully below whose left edge is within the
            // column's own height to the part's left. Example: a column spanning x 50..250 and y
            // 0..100 takes a part at x=0, y=120, since 0 ≥ 50-100 and 0 ≤ 250.
            if (pb.getY() >= TopologyRasterizer.getBottom(cb)
                    && pb.getX() >= cb.getX() - cb.getHeight()
                    && pb.getX() <= TopologyRasterizer.getRight(cb)) {
                column.getLines().addAll(part.getLines());
                // Clearing the text makes getText rebuild it from all lines, including the
                // appended ones.
                column.setText(null);
                return true;
            }
        }

        return false;
    }

    /**
     * Tells whether a block has two lines at about the same height with a horizontal gap of at
     * least a line height between them.
     */
    private static boolean hasSideBySideLines(TextBlock block) {
        if (block.getLines().size() < 2) {
            return false;
        }

        List<RecognizedLine> sorted = new ArrayList<>(block.getLines());
        sorted.sort(byLeftEdge);

        for (int i = 1; i < sorted.size(); i++) {
            RecognizedLine a = sorted.get(i - 1);
            RecognizedLine b = sorted.get(i);

            double gap = b.getBounds().getX() - TopologyRasterizer.getRight(a.getBounds());
            double lineHeight = Math.max(1, Math.max(a.getBounds().getHeight(),
                    b.getBounds().getHeight()));

            // Only neighbours in left-edge order are checked; pairs whose tops differ by more than
            // the taller line's height (at least 1) are on different rows and are skipped.
            if (Math.abs(b.getBounds().getY() - a.getBounds().getY()) > lineHeight) {
                continue;
            }

            if (gap >= lineHeight * 1.0) {
                return true;
            }
        }

        return false;
    }

    private static List<String> splitLines(String text) {
        List<String> result = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return result;
        }

        // CR characters are removed first, so CRLF endings split like LF.
        for (String line : text.replace("\r", "").split("\n", -1)) {
            String trimmed = line.trim();
            if (!trimmed.isEmpty()) {
                result.add(trimmed);
            }
        }

        return result;
    }

    private static TextBlock matchParagraph(String paragraphText, List<RecognizedLine> lines,
                                            Set<RecognizedLine> used) {
        TextBlock block = new TextBlock();
        // Greedily consumes the paragraph: each step removes the longest matching line's
        // normalized text from the front and renormalizes the rest. Matching stops early when no
        // unused line fits. Example: 'Total due 42' with lines 'Total due' and '42' takes 'Total
        // due', leaves '42', then takes '42'.
        String remaining = normalizeWhitespace(paragraphText);

        while (!remaining.isEmpty()) {
            RecognizedLine match = findLongestPrefixLine(remaining, lines, used);
            if (match == null) {
                break;
            }

            block.getLines().add(match);
            remaining = normalizeWhitespace(
                    remaining.substring(normalizeWhitespace(match.getText()).length()));
        }

        // The block keeps the paragraph's text line as its text, not the joined texts of the
        // matched lines.
        block.setText(paragraphText);
        return block;
    }

    private static RecognizedLine findLongestPrefixLine(String remaining, List<RecognizedLine> lines,
                                                        Set<RecognizedLine> used) {
        RecognizedLine bestMatch = null;
        int bestLength = 0;

        for (RecognizedLine line : lines) {
            if (used.contains(line)) {
                continue;
            }

            String normalized = normalizeWhitespace(line.getText());
            if (normalized.isEmpty()) {
                continue;
            }

            // This is a plain prefix test, so a line 'Tot' also matches 'Total due'; the strict
            // comparison keeps the first line in list order among equally long matches.
            if (remaining.startsWith(normalized) && normalized.length() > bestLength) {
                bestMatch = line;
                bestLength = normalized.length();
            }
        }

        if (bestMatch != null) {
            // Claiming the line here keeps later paragraphs from matching it again.
            used.add(bestMatch);
        }

        return bestMatch;
    }

    static String normalizeWhitespace(String text) {
        StringBuilder result = new StringBuilder();
        boolean lastWasSpace = true;

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if (isSpaceLike(c)) {
                if (!lastWasSpace) {
                    result.append(' ');
                    lastWasSpace = true;
                }
                continue;
            }

            result.append(c);
            lastWasSpace = false;
        }

        // Trailing space is dropped.
        int end = result.length();
        while (end > 0 && isSpaceLike(result.charAt(end - 1))) {
            end--;
        }

        return result.substring(0, end);
    }

    static boolean isSpaceLike(char c) {
        // isSpaceChar also covers the no-break space, which isWhitespace does not.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Groups the blocks into columns by their horizontal position and into rows by their vertical
     * position.
     */
    private static void assignPositions(OcrPageResult page) {
        // Blocks without lines (text lines that matched nothing) keep their default column and row
        // of 0.
        List<TextBlock> blocks = new ArrayList<>();
        for (TextBlock block : page.getBlocks()) {
            if (!block.getLines().isEmpty()) {
                blocks.add(block);
            }
        }
        if (blocks.isEmpty()) {
            return;
        }

        List<Double> columnCenters = clusterColumnCenters(blocks);

        for (TextBlock block : blocks) {
            // The column index is the nearest cluster centre to the block's left edge, counted
            // from the leftmost cluster.
            block.setColumn(nearestIndex(columnCenters, block.getBounds().getX()));
            block.setPageWidth(page.getWidth());
        }

        List<TextBlock> byTop = new ArrayList<>(blocks);
        // Rows grow from 1 by top edge. A block starting at or below the current band's bottom
        // opens a new row; otherwise it joins the row and can extend the band. Example: tops and
        // bottoms 0..20, 10..30 and 40..60 give rows 1, 1 and 2.
        byTop.sort(Comparator.comparingDouble(b -> b.getBounds().getY()));

        int row = 0;
        double bandBottom = -Double.MAX_VALUE;

        for (TextBlock block : byTop) {
            Rectangle box = block.getBounds();
            if (box.getY() >= bandBottom) {
                row++;
                bandBottom = TopologyRasterizer.getBottom(box);
            } else {
                bandBottom = Math.max(bandBottom, TopologyRasterizer.getBottom(box));
            }

            block.setRow(row);
        }
    }

    private static List<Double> clusterColumnCenters(List<TextBlock> blocks) {
        // Example: a median line height of 20 gives a tolerance of 30; the value never falls below
        // 2.
        double tolerance = Math.max(2, medianLineHeight(blocks) * 1.5);

        List<Double> lefts = new ArrayList<>();
        for (TextBlock block : blocks) {
            lefts.add(block.getBounds().getX());
        }
        Collections.sort(lefts);

        List<Double> centers = new ArrayList<>();

        int i = 0;
        while (i < lefts.size()) {
            double first = lefts.get(i);
            double sum = first;
            int count = 1;
            i++;

            // A cluster grows while values stay within tolerance of its first value, not its last,
            // and its centre is the mean. Example: lefts 10, 25, 38 and 200 with tolerance 30 give
            // centres 24.33 and 200.
            while (i < lefts.size() && lefts.get(i) - first <= tolerance) {
                sum += lefts.get(i);
                count++;
                i++;
            }

            centers.add(sum / count);
        }

        return centers;
    }

    private static double medianLineHeight(List<TextBlock> blocks) {
        List<Double> heights = new ArrayList<>();
        for (TextBlock block : blocks) {
            for (RecognizedLine line : block.getLines()) {
                heights.add(line.getBounds().getHeight());
            }
        }
        if (heights.isEmpty()) {
            return 1;
        }

        Collections.sort(heights);
        // For an even count this takes the upper of the two middle heights, and never less than 1.
        return Math.max(1, heights.get(heights.size() / 2));
    }

    private static int nearestIndex(List<Double> values, double target) {
        int best = 0;
        double bestDistance = Double.MAX_VALUE;

        for (int i = 0; i < values.size(); i++) {
            double distance = Math.abs(values.get(i) - target);
            // The strict comparison makes ties go to the lower index.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }

        return best;
    }
}
