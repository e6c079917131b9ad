/*
 * Draws a paragraph change onto the current page as word-wrapped text. layoutBlock merges the
 * paragraph's change details through ChangeMerger, builds a TextFragment through the page content,
 * adds link annotations for hyperlinked entries, wraps the fragment's entries into lines and draws
 * each line with same-styled neighbours joined. The wrap width comes from the paragraph bounds,
 * widened by the page settings, or for cell placement by the paragraph's line-spacing or indent
 * value. Cell paragraphs are first split at the baselines of their change details, so their source
 * lines are kept. After drawing, the covered area is stored as the cursor, which callers read to
 * place the next change.
 */
package com.belvovio.comparison.changes.layout;

import com.belvovio.comparison.elements.Paragraph;
import com.belvovio.comparison.model.Bounds;
import com.belvovio.comparison.model.Change;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.render.model.page.CharacterStyle;
import com.belvovio.comparison.render.model.page.PageSettings;
import com.belvovio.comparison.render.model.parts.BlockPlacement;
import com.belvovio.comparison.style.ParagraphStyle;
import com.belvovio.comparison.internal.pdf.F;
import com.belvovio.comparison.internal.pdf.al;
import com.belvovio.comparison.internal.pdf.bT;
import com.belvovio.comparison.internal.pdf.cj;
import com.belvovio.comparison.internal.pdf.dB;
import com.belvovio.comparison.internal.pdf.fB;
import com.belvovio.comparison.internal.pdf.Rectangle;
import com.belvovio.comparison.internal.pdf.hH;
import com.belvovio.comparison.internal.pdf.hK;
import com.belvovio.comparison.internal.pdf.TextBuilder;
import com.belvovio.comparison.internal.pdf.TextFragment;
import com.belvovio.comparison.internal.pdf.WebHyperlink;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lays out a paragraph change onto the comparison page, wrapping its
 * text segments into lines.
 */
public class ParagraphLayouter
{

    /**
     * Supplies the text builder, page index, page settings, shape factory, page content and page
     * layout used by the instance methods.
     */
    private final PageContext context;
    /**
     * Null until layoutBlock finishes without an exception or setCursor is called.
     */
    private Bounds cursor;

    public ParagraphLayouter(PageContext context)
    {
        this.context = context;
    }

    /**
     * Layout bounds of the last rendered paragraph.
     */
    public final Bounds getCursor()
    {
        return cursor;
    }

    public final void setCursor(Bounds cursor)
    {
        this.cursor = cursor;
    }

    /**
     * Renders the paragraph as word-wrapped runs and advances the layout cursor.
     *
     * @param change      the paragraph to lay out.
     * @param currentYPos the y position of the paragraph's last source line.
     */
    public final void layoutBlock(Change change, double currentYPos)
    {
        // From here on the possibly merged copy is used; the copy keeps the original bounds, so
        // the x from change.getBounds() below still matches.
        Paragraph paragraph = normalizeRuns((Paragraph) change);
        TextBuilder pageDrawer = context.getTextBoxes();

        // A null style makes lineSpacing fall back to values derived from the bounds or the font
        // sizes.
        ParagraphStyle style = (paragraph.getFormat() instanceof ParagraphStyle) ? (ParagraphStyle) paragraph.getFormat() : null;

        TextFragment textParagraph = buildRuns(paragraph);

        // Links are placed before wrapping and follow their own line stepping by the largest font
        // size, so their rectangles do not depend on lineGroups.
        drawHyperlinks(textParagraph, context.getPageIndex(),
                       paragraph.getBounds().getY(), paragraph);

        // Baseline advance between consecutive lines.
        double lineSpacing = lineSpacing(paragraph, style);

        double xPos = change.getBounds().getX();

        // Wrap the runs to the available width.
        double availableWidth = measureAvailableWidth(paragraph);
        // Non-cell paragraphs wrap freely between entries; cell paragraphs keep their source lines
        // and wrap only at whitespace.
        List<List<hH>> lineGroups = splitIntoLines(textParagraph, paragraph, availableWidth);
        lineGroups = regroupLines(textParagraph, paragraph, lineGroups);

        // The first line starts (placedLines - 1) steps above currentYPos and
        // following lines step downward; topY is the last rendered line.
        int placedLines = countLines(paragraph);
        // Never zero, because every wrapping path returns at least one line.
        int renderedLines = lineGroups.size();
        // Example: placedLines 3, lineSpacing 14 and currentYPos 100 give baseline 128; with
        // renderedLines 2, topY is 128 - 14 = 114, the y of the last drawn line.
        double baseline = currentYPos + ((placedLines - 1) * lineSpacing);
        double topY = baseline - ((renderedLines - 1) * lineSpacing);

        try
        {
            for (int li = 0; li < lineGroups.size(); li++)
            {
                List<hH> line = lineGroups.get(li);
                // Each following line is one lineSpacing lower, since y decreases down the page
                // here.
                double lineY = baseline - li * lineSpacing;
                double xPosLine = xPos;

                // Merge consecutive runs with identical style so a line
                // draws in as few text segments as possible.
                for (int s = 0; s < line.size(); )
                {
                    // Extends e while the next entry has no hyperlink and the same text state, so
                    // s..e is the longest mergeable range.
                    int e = s;
                    while (e + 1 < line.size() && sameStyleRun(line.get(e), line.get(e + 1))) e++;
                    TextFragment run = mergeRange(line, s, e);
                    // The position must be set on the fragment before it is handed to the text
                    // builder.
                    run.a(new fB(xPosLine, lineY));
                    pageDrawer.g(run);
                    // The x advance adds each entry's own width rather than measuring the merged
                    // fragment, so positions match what the wrappers used.
                    for (int r = s; r <= e; r++) xPosLine += measureRunWidth(line.get(r));
                    s = e + 1;
                }
            }

            // Set cursor to layout bounds so the next change is placed below.
            double layoutHeight = (renderedLines > 0 ? (renderedLines - 1) * lineSpacing : 0.0) + lineSpacing;
            setCursor(context.getShapeFactory().createBounds(
                paragraph.getBounds().getX(),
                topY,
                paragraph.getBounds().getWidth(),
                layoutHeight));
        }
        catch (Exception e)
        {
            // Any failure while drawing is logged and the cursor keeps its previous value;
            // fragments already handed to the text builder stay there.
            ComparisonLogger.error(e, "c330a6d421a6");
        }
    }

    /**
     * Returns a copy of the paragraph whose runs have been merged by
     * {@link ChangeMerger#mergeChangePairs}, or the paragraph itself when
     * nothing was merged.
     */
    private static Paragraph normalizeRuns(Paragraph paragraph)
    {
        // Fewer than two details leaves nothing to merge, so the paragraph is returned unchanged.
        if (paragraph.getRuns() == null || paragraph.getRuns().size() < 2) return paragraph;

        List<ChangeDetail> merged = ChangeMerger.mergeChangePairs(paragraph.getRuns());
        // The merger signals "nothing merged" by returning the same list instance, so this is an
        // identity check, not equals.
        if (merged == paragraph.getRuns()) return paragraph;

        // A deep clone keeps the caller's change untouched; bounds and format are then set from
        // the original.
        Paragraph copy = (Paragraph) paragraph.deepClone();
        copy.setRuns(merged);
        copy.setBounds(paragraph.getBounds());
        copy.setFormat(paragraph.getFormat());
        return copy;
    }

    /**
     * Estimates the usable width for the paragraph; never less than the
     * paragraph's own width.
     */
    private double measureAvailableWidth(Paragraph paragraph)
    {
        // Default: the paragraph width (fallback when no page settings)
        double available = paragraph.getBounds() != null ? paragraph.getBounds().getWidth() : 0.0;
        // Used to turn right-edge coordinates below into widths measured from the paragraph start.
        double paraX = paragraph.getBounds() != null ? paragraph.getBounds().getX() : 0.0;

        if (paragraph.getStyle() == BlockPlacement.CELL)
        {
            // For cells the line-spacing value, or the indent when that is not positive, is
            // treated as a right-edge x. Example: indent 400 and paraX 50 give 350, which wins
            // over a bounds width of 300.
            double lineSpan = (paragraph.getLineSpacing() > 0.0 ? paragraph.getLineSpacing() : paragraph.getIndent()) - paraX;
            return lineSpan > available ? lineSpan : available;
        }

        PageSettings settings = context.getCurrentAnnotation();
        // Without page settings the bounds width is the limit.
        if (settings == null) return available;

        // A single-line paragraph may use the left margin as its right gap (see selectBaseline);
        // multi-line paragraphs always use the right gap.
        double drawAreaMax = countLines(paragraph) <= 1
            ? selectBaseline(settings)
            : settings.getRightGap();

        // Measured from the paragraph start, not from the page origin.
        double availableWidth = settings.getPageWidth() - drawAreaMax - paraX;
        // Example: page width 612, right gap 72 and paraX 72 give 468; a wider bounds width would
        // be kept instead.
        return availableWidth > available ? availableWidth : available;
    }

    /** Uses the left margin when the right margin exceeds 15% of the page width. */
    private static double selectBaseline(PageSettings settings)
    {
        // Example: on a 612-wide page the threshold is 91.8, so a right gap of 100 makes the left
        // gap the one used.
        return settings.getRightGap() > settings.getPageWidth() * 0.15
            ? settings.getLeftGap()
            : settings.getRightGap();
    }

    /**
     * When a single-line paragraph wrapped into two lines and the second line
     * holds a single word, re-wraps against the page width and keeps the
     * result if it fits on one line.
     */
    private List<List<hH>> regroupLines(
        TextFragment textParagraph,
        Paragraph paragraph,
        List<List<hH>> lineGroups)
    {
        PageSettings settings = context.getCurrentAnnotation();

        // Only a non-cell paragraph that occupies one source line but wrapped into exactly two
        // lines is a candidate.
        if (lineGroups.size() != 2
            || settings == null
            || paragraph.getBounds() == null
            || paragraph.getStyle() == BlockPlacement.CELL
            || countLines(paragraph) > 1)
        {
            return lineGroups;
        }
        StringBuilder content = new StringBuilder();
        for (hH run : lineGroups.get(1))
        {
            content.append(run.getText());
        }
        String text = content.toString().trim();
        // The second line must hold exactly one word; empty or multi-word tails keep the original
        // split.
        if (text.isEmpty() || text.split("\\s+").length > 1) return lineGroups;

        // Example: page width 612 and x 72 give a retry width of 612 - 18 - 72 = 522.
        double refitted = settings.getPageWidth() - 18.0 - paragraph.getBounds().getX();
        List<List<hH>> refit =
            splitIntoLines(textParagraph, paragraph, refitted);
        // The retry is used only if it fits on one line; otherwise the first wrap stands.
        return refit.size() == 1 ? refit : lineGroups;
    }

    /**
     * Word-wraps the paragraph's runs into lines of at most {@code availableWidth}.
     * Cell blocks keep their source lines, carrying wrapped tails onto the
     * next source line. Always returns at least one line.
     */
    private static List<List<hH>> splitIntoLines(
        TextFragment textParagraph,
        Paragraph paragraph,
        double availableWidth)
    {
        if (!isCellBlock(paragraph))
        {
            return wrapRuns(collectRuns(textParagraph), availableWidth);
        }

        // Each list holds the entries of one source line, split where the detail baselines drop.
        List<List<hH>> sourceLines = splitRunsByBaselines(textParagraph, paragraph);
        List<List<hH>> result = new ArrayList<List<hH>>();
        List<hH> carry = new ArrayList<hH>();
        for (int li = 0; li < sourceLines.size(); li++)
        {
            List<hH> source = sourceLines.get(li);
            // Entries carried over from the previous source line go in front of this line's
            // entries.
            if (!carry.isEmpty())
            {
                List<hH> merged = new ArrayList<hH>(carry);
                merged.addAll(source);
                source = merged;
                carry = new ArrayList<hH>();
            }

            List<List<hH>> portions = wrapRunsAtSpaces(source, availableWidth);
            // Overflow from any but the last source line is pushed onto the next source line
            // instead of becoming its own line. Example: three source lines where the first wraps
            // into portions P and Q give P as a line, with Q prefixed to the second source line.
            if (li < sourceLines.size() - 1 && portions.size() > 1)
            {
                result.add(portions.get(0));
                for (int p = 1; p < portions.size(); p++)
                {
                    carry.addAll(portions.get(p));
                }
            }
            else
            {
                // The last source line keeps every portion it wrapped into.
                result.addAll(portions);
            }
        }
        if (!carry.isEmpty())
        {
            result.addAll(wrapRunsAtSpaces(carry, availableWidth));
        }
        if (result.isEmpty()) result.add(new ArrayList<hH>());
        return result;
    }

    private static boolean isCellBlock(Paragraph paragraph)
    {
        return paragraph.getStyle() == BlockPlacement.CELL;
    }

    private static List<hH> collectRuns(TextFragment textParagraph)
    {
        List<hH> runs = new ArrayList<hH>(textParagraph.lAM().size());
        // Indices run from 1 to size inclusive, as in every loop over lAM() in this class.
        for (int ri = 1; ri <= textParagraph.lAM().size(); ri++)
        {
            runs.add(textParagraph.lAM().aXl(ri));
        }
        return runs;
    }

    /**
     * Splits the text segments into source lines, starting a new line where
     * the matching run's baseline drops below the current one by more than
     * the tolerance. The trailing segments are matched to the runs.
     */
    private static List<List<hH>> splitRunsByBaselines(TextFragment textParagraph, Paragraph paragraph)
    {
        List<List<hH>> lines = new ArrayList<List<hH>>();
        List<hH> current = new ArrayList<hH>();
        double tolerance = baselineTolerance(paragraph);
        double lastBaseline = Double.NaN;
        // Entries are matched to change details by position, so a missing list gives every entry a
        // NaN baseline and a single line.
        int runCount = paragraph.getRuns() != null ? paragraph.getRuns().size() : 0;
        List<Double> baselines = clusterBaselines(paragraph, tolerance);
        // The last runCount entries are aligned with the details. Example: 5 entries and 3 details
        // give offset 2, so entries 3 to 5 map to details 0 to 2 and entries 1 and 2 get NaN.
        int offset = textParagraph.lAM().size() - runCount;
        if (offset < 0)
        {
            offset = 0;
        }
        for (int si = 1; si <= textParagraph.lAM().size(); si++)
        {
            hH segment = textParagraph.lAM().aXl(si);
            double y = Double.NaN;
            int ri = si - 1 - offset;
            if (ri >= 0 && ri < runCount)
            {
                y = baselineOf(paragraph.getRuns().get(ri));
            }
            // Entries without a baseline, or whose baseline is not in a kept cluster, stay on the
            // current line and never start a new one.
            if (!Double.isNaN(y) && matchesBaseline(baselines, y, tolerance))
            {
                if (Double.isNaN(lastBaseline))
                {
                    lastBaseline = y;
                }
                else if (lastBaseline - y > tolerance)
                {
                    if (!current.isEmpty())
                    {
                        lines.add(current);
                        current = new ArrayList<hH>();
                    }
                    lastBaseline = y;
                }
            }
            current.add(segment);
        }
        if (!current.isEmpty())
        {
            lines.add(current);
        }
        // With no entries at all the result is a single empty line, so callers always get at least
        // one.
        if (lines.isEmpty())
        {
            lines.add(current);
        }
        return lines;
    }

    /**
     * Distinct run baselines (within the tolerance); only those shared by at
     * least two runs when there are any.
     */
    private static List<Double> clusterBaselines(Paragraph paragraph, double tolerance)
    {
        List<Double> baselines = new ArrayList<Double>();
        List<Integer> counts = new ArrayList<Integer>();
        if (paragraph.getRuns() != null)
        {
            for (ChangeDetail run : paragraph.getRuns())
            {
                double y = baselineOf(run);
                if (Double.isNaN(y)) continue;
                // Greedy grouping: a baseline joins the first cluster within tolerance, and each
                // cluster keeps the y of its first detail.
                int found = -1;
                for (int b = 0; b < baselines.size(); b++)
                {
                    if (Math.abs(baselines.get(b) - y) <= tolerance)
                    {
                        found = b;
                        break;
                    }
                }
                if (found < 0)
                {
                    baselines.add(y);
                    counts.add(1);
                }
                else
                {
                    counts.set(found, counts.get(found) + 1);
                }
            }
        }
        List<Double> kept = new ArrayList<Double>();
        for (int b = 0; b < baselines.size(); b++)
        {
            if (counts.get(b) >= 2) kept.add(baselines.get(b));
        }
        // Example: clusters at 700 (three details) and 686 (one detail) keep only 700, so a lone
        // detail at 686 cannot start a line in splitRunsByBaselines.
        return !kept.isEmpty() ? kept : baselines;
    }

    private static boolean matchesBaseline(List<Double> baselines, double y, double tolerance)
    {
        for (int b = 0; b < baselines.size(); b++)
        {
            if (Math.abs(baselines.get(b) - y) <= tolerance)
            {
                return true;
            }
        }
        return false;
    }

    /** 60% of the largest run font size, at least 1. */
    private static double baselineTolerance(Paragraph paragraph)
    {
        double largest = 0.0;
        if (paragraph.getRuns() != null)
        {
            for (ChangeDetail run : paragraph.getRuns())
            {
                double fontSize = run.getFormat() instanceof CharacterStyle
                    ? ((CharacterStyle) run.getFormat()).getFontSize() : 0.0;
                if (fontSize > largest)
                {
                    largest = fontSize;
                }
            }
        }
        // Example: a largest font of 12 gives 7.2; with no CharacterStyle formats the floor of 1
        // applies.
        return Math.max(1.0, largest * 0.6);
    }

    /**
     * Wraps runs into lines, breaking after the last whitespace run so that
     * words are not split; a line may overflow the limit by a small tolerance.
     */
    private static List<List<hH>> wrapRunsAtSpaces(List<hH> runs, double availableWidth)
    {
        // A line may exceed availableWidth by up to this many units before a break is forced.
        final double overflowTolerance = 4.0;
        List<List<hH>> lines = new ArrayList<List<hH>>();
        List<hH> current = new ArrayList<hH>();
        double lineWidth = 0.0;
        double tailWidth = 0.0;
        // Index just after the last whitespace entry on the current line; 0 means there is no
        // break point yet.
        int breakAt = 0;
        for (int ri = 0; ri < runs.size(); ri++)
        {
            hH run = runs.get(ri);
            double width = measureRunWidth(run);
            boolean whitespace = isWhitespaceRun(run);
            // Whitespace never forces a break, and with no break point the entry is appended past
            // the limit, so a long word is never split. Example: limit 100, entries "aaa" (60), "
            // " (5), "bbb" (50): at "bbb" 65 + 50 exceeds 104, so "aaa " becomes a line and "bbb"
            // starts the next.
            if (lineWidth + width > availableWidth + overflowTolerance && !whitespace && breakAt > 0)
            {
                // Entries after the last whitespace belong to an unfinished word and move to the
                // new line together.
                List<hH> tail = new ArrayList<hH>(current.subList(breakAt, current.size()));
                current.subList(breakAt, current.size()).clear();
                widthWithoutTrailingWhitespace(current, lineWidth);
                lines.add(current);
                current = tail;
                // tailWidth holds the width of those moved entries, so the new line starts with
                // the correct width.
                lineWidth = tailWidth;
                breakAt = 0;
            }
            current.add(run);
            lineWidth += width;
            if (whitespace)
            {
                breakAt = current.size();
                // Whitespace ends the current word, so the width of the moved part starts over.
                tailWidth = 0.0;
            }
            else
            {
                tailWidth += width;
            }
        }
        if (!current.isEmpty())
        {
            lines.add(current);
        }
        if (lines.isEmpty())
        {
            lines.add(current);
        }
        return lines;
    }

    /** Wraps runs into lines, starting a new line whenever a run would overflow. */
    private static List<List<hH>> wrapRuns(List<hH> runs, double availableWidth)
    {
        final double overflowTolerance = 4.0;
        List<List<hH>> lines = new ArrayList<List<hH>>();
        List<hH> current = new ArrayList<hH>();
        double lineWidth = 0.0;
        for (int ri = 0; ri < runs.size(); ri++)
        {
            hH run = runs.get(ri);
            double width = measureRunWidth(run);
            // The first entry on a line is always added even if wider than the limit, which keeps
            // every line non-empty and the loop from stalling. Example: limit 100 with widths 60,
            // 50, 30: 110 exceeds 104, so the lines are [60] and [50, 30].
            if (!current.isEmpty() && lineWidth + width > availableWidth + overflowTolerance)
            {
                lines.add(current);
                current = new ArrayList<hH>();
                lineWidth = 0.0;
            }
            current.add(run);
            lineWidth += width;
        }
        if (!current.isEmpty())
        {
            lines.add(current);
        }
        if (lines.isEmpty())
        {
            lines.add(current);
        }
        return lines;
    }

    /** True for a non-empty run made only of whitespace. */
    private static boolean isWhitespaceRun(hH run)
    {
        // Null text or empty text counts as non-whitespace, so such entries never become break
        // points.
        if (run != null && run.getText() != null && !run.getText().isEmpty())
        {
            for (int i = 0; i < run.getText().length(); i++)
            {
                if (!Character.isWhitespace(run.getText().charAt(i)))
                {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private static double widthWithoutTrailingWhitespace(List<hH> line, double width)
    {
        // Subtracts the widths of whitespace entries at the end of the line from the given width
        // and returns the rest.
        for (int i = line.size() - 1; i >= 0 && isWhitespaceRun(line.get(i)); i--)
        {
            width -= measureRunWidth(line.get(i));
        }
        return width;
    }

    /** Width of the run's rectangle, else measured from its font; 0 when unknown. */
    private static double measureRunWidth(hH run)
    {
        // A positive width from lkS() wins; otherwise the width is computed from llD().lns() for
        // the text and font size.
        if (run.lkS() != null && run.lkS().getWidth() > 0.0)
        {
            return run.lkS().getWidth();
        }
        if (run.llD() != null && run.llD().lns() != null && run.getText() != null && !run.getText().isEmpty())
        {
            try
            {
                return run.llD().lns().m(run.getText(), run.llD().getFontSize());
            }
            catch (Exception e)
            {
                // A failed measurement counts as zero width, so the entry never forces a wrap.
                return 0.0;
            }
        }
        return 0.0;
    }

    private static TextFragment copyRun(hH run)
    {
        TextFragment fragment = new TextFragment(run.getText());
        // The new fragment's first entry takes the text state and hyperlink, so a single entry
        // keeps its link when drawn.
        copyTextState(run.llD(), fragment.lAM().aXl(1).llD());
        if (run.getHyperlink() != null)
        {
            fragment.lAM().aXl(1).setHyperlink(run.getHyperlink());
        }
        return fragment;
    }

    /** Joins the runs from {@code start} to {@code end} into one fragment styled like the first. */
    private static TextFragment mergeRange(List<hH> line, int start, int end)
    {
        if (start == end)
        {
            // Single-entry ranges go through copyRun so a hyperlink is kept.
            return copyRun(line.get(start));
        }
        StringBuilder text = new StringBuilder();
        for (int r = start; r <= end; r++)
        {
            text.append(line.get(r).getText());
        }
        TextFragment fragment = new TextFragment(text.toString());
        // Only the first entry's state is copied; sameStyleRun guarantees the rest match and carry
        // no hyperlink.
        copyTextState(line.get(start).llD(), fragment.lAM().aXl(1).llD());
        return fragment;
    }

    private static boolean sameStyleRun(hH first, hH second)
    {
        // Entries with any hyperlink never merge, so each link is drawn as its own fragment.
        if (first.getHyperlink() == null && second.getHyperlink() == null)
        {
            return sameTextState(first.llD(), second.llD());
        }
        return false;
    }

    private static boolean sameTextState(hK first, hK second)
    {
        // Also true when both are null.
        if (first == second)
        {
            return true;
        }
        if (first != null && second != null)
        {
            if (!sameFont(first.lns(), second.lns()))
            {
                return false;
            }
            if (first.getFontSize() != second.getFontSize())
            {
                return false;
            }
            if (!sameColor(first.lyi(), second.lyi()))
            {
                return false;
            }
            if (!sameColor(first.lmq(), second.lmq()))
            {
                return false;
            }
            if (first.isUnderline() != second.isUnderline())
            {
                return false;
            }
            if (first.lBh() != second.lBh())
            {
                return false;
            }
            if (first.isSubscript() != second.isSubscript())
            {
                return false;
            }
            if (first.isSuperscript() != second.isSuperscript())
            {
                return false;
            }
            if (first.jwx() != second.jwx())
            {
                return false;
            }
            try
            {
                // If the font style cannot be read, the states count as equal and the entries
                // merge.
                return first.getFontStyle() == second.getFontStyle();
            }
            catch (Exception e)
            {
                return true;
            }
        }
        return false;
    }

    private static boolean sameFont(bT first, bT second)
    {
        if (first == second)
        {
            return true;
        }
        if (first != null && second != null)
        {
            // Fonts match when their hY() values are equal or both null.
            return first.hY() == null ? second.hY() == null : first.hY().equals(second.hY());
        }
        return false;
    }

    private static boolean sameColor(al first, al second)
    {
        if (first == second)
        {
            return true;
        }
        if (first != null && second != null)
        {
            // Colours are compared by their getRGB() integers, not by reference.
            return first.lmM().getRGB() == second.lmM().getRGB();
        }
        return false;
    }

    private static void copyTextState(hK source, hK target)
    {
        if (source != null && target != null)
        {
            // Font, positive size, colours and a positive jwx() are copied only when present, so
            // the target keeps its own values otherwise; the four flags are always copied.
            if (source.lns() != null)
            {
                target.e(source.lns());
            }
            if (source.getFontSize() > 0.0F)
            {
                target.setFontSize(source.getFontSize());
            }
            if (source.lyi() != null)
            {
                target.l(source.lyi());
            }
            if (source.lmq() != null)
            {
                target.a(source.lmq());
            }
            target.E(source.isUnderline());
            target.DY(source.lBh());
            target.z(source.isSubscript());
            target.A(source.isSuperscript());
            if (source.jwx() > 0.0F)
            {
                target.hz(source.jwx());
            }
            try
            {
                target.setFontStyle(source.getFontStyle());
            }
            catch (Exception e)
            {
                // Font style is optional; keep the target's own.
            }
        }
    }

    /** The run's y, else its bounds' y; NaN when neither is set. */
    private static double baselineOf(ChangeDetail run)
    {
        // A y of exactly 0 counts as unset, so a detail at 0 falls through to its bounds and
        // otherwise yields NaN.
        if (run.getY() != 0.0)
        {
            return run.getY();
        }
        if (run.getBounds() != null && run.getBounds().getY() != 0.0)
        {
            return run.getBounds().getY();
        }
        return Double.NaN;
    }

    /**
     * Number of distinct run baselines that lie within the paragraph bounds
     * or are shared by at least two runs; at least 1.
     */
    private static int countLines(Paragraph paragraph)
    {
        if (paragraph.getRuns() == null)
        {
            return 1;
        }
        // Uses the same 60%-of-largest-font tolerance as baselineTolerance.
        double largest = 0.0;
        for (ChangeDetail run : paragraph.getRuns())
        {
            double fontSize = run.getFormat() instanceof CharacterStyle
                ? ((CharacterStyle) run.getFormat()).getFontSize() : 0.0;
            if (fontSize > largest)
            {
                largest = fontSize;
            }
        }
        double tolerance = Math.max(1.0, largest * 0.6);
        // With null bounds no cluster counts as inside, so only clusters shared by two or more
        // details are counted.
        double top = paragraph.getBounds() != null ? paragraph.getBounds().getY() : Double.NaN;
        double bottom = paragraph.getBounds() != null
            ? paragraph.getBounds().getY() + paragraph.getBounds().getHeight() : Double.NaN;
        List<Double> baselines = new ArrayList<Double>();
        List<Integer> counts = new ArrayList<Integer>();
        for (ChangeDetail run : paragraph.getRuns())
        {
            double y = baselineOf(run);
            if (Double.isNaN(y)) continue;
            int found = -1;
            for (int b = 0; b < baselines.size(); b++)
            {
                if (Math.abs(baselines.get(b) - y) <= tolerance)
                {
                    found = b;
                    break;
                }
            }
            if (found < 0)
            {
                baselines.add(y);
                counts.add(1);
            }
            else
            {
                counts.set(found, counts.get(found) + 1);
            }
        }
        int lines = 0;
        for (int b = 0; b < baselines.size(); b++)
        {
            double y = baselines.get(b);
            boolean insideBounds = !Double.isNaN(top) && !Double.isNaN(bottom)
                && y >= top - tolerance && y <= bottom + tolerance;
            boolean shared = counts.get(b) >= 2;
            if (insideBounds || shared)
            {
                lines++;
            }
        }
        // A paragraph with no usable baselines still counts as one line.
        return lines > 0 ? lines : 1;
    }

    /**
     * The style's line spacing, else the bounds height split over the lines,
     * else 120% of the largest font size (12 when unknown).
     */
    private static double lineSpacing(Paragraph paragraph, ParagraphStyle style)
    {
        double spacing = style != null ? style.getLineSpacing() : 0.0;
        if (spacing > 0.0)
        {
            // A positive style spacing is used unchanged.
            return spacing;
        }
        int lines = countLines(paragraph);
        double height = paragraph.getBounds() != null ? paragraph.getBounds().getHeight() : 0.0;
        if (lines > 1 && height > 0.0)
        {
            // Example: height 28 over 3 baselines gives 28 / 2 = 14, the distance between
            // neighbouring baselines.
            return height / (lines - 1);
        }
        if (height > 0.0 && height < 30.0)
        {
            // A single-line paragraph with a height under 30 uses the height itself as the
            // spacing.
            return height;
        }
        double largest = 0.0;
        if (paragraph.getRuns() != null)
        {
            for (ChangeDetail run : paragraph.getRuns())
            {
                double fontSize = run.getFormat() instanceof CharacterStyle
                    ? ((CharacterStyle) run.getFormat()).getFontSize() : 0.0;
                if (fontSize > largest)
                {
                    largest = fontSize;
                }
            }
        }
        // Example: a largest font of 10 gives 12.
        return largest > 0.0 ? largest * 1.2 : 12.0;
    }

    private TextFragment buildRuns(Change change)
    {
        // The cast fails with a ClassCastException if the change is not a Block.
        Block block = (Block) change;
        HashMap resourceMap = new HashMap<>();
        return context.getPageContent().buildParagraph(block, resourceMap);
    }

    /**
     * Adds a borderless link annotation on the page for every hyperlinked
     * segment, following the segments line by line from the paragraph start.
     */
    private void drawHyperlinks(TextFragment textParagraph, int pageIndex, double y, Change change)
    {
        // The largest font size is both the offset from y to the first line and the step between
        // lines.
        double largestFont = 0.0;
        for (hH segment : textParagraph.lAM())
        {
            if (segment.llD().getFontSize() > largestFont)
            {
                largestFont = segment.llD().getFontSize();
            }
        }
        double x = change.getBounds().getX();
        double lineY = y - largestFont;
        for (int si = 1; si <= textParagraph.lAM().size(); si++)
        {
            if (textParagraph.lAM().aXl(si).getHyperlink() != null)
            {
                // The rectangle starts at the tracked x and lineY and spans the entry's lkS()
                // width and height.
                dB link = new dB(context.getPageLayout().lko().aWy(pageIndex),
                    new Rectangle(x, lineY, x + textParagraph.lAM().aXl(si).lkS().getWidth(),
                        lineY + textParagraph.lAM().aXl(si).lkS().getHeight()));
                link.d(new cj(((WebHyperlink) textParagraph.lAM().aXl(si).getHyperlink()).Rn()));
                F border = new F(link);
                border.setWidth(0);
                link.setBorder(border);
                context.getPageLayout().lko().aWy(pageIndex).luD().a(link);
            }
            // An entry that passes the right edge given by getCornerC() still gets its link on the
            // current line; only the next entry moves to the paragraph start one step lower.
            // Example: x 50, width 300, right edge 320 sends the next entry to the start x.
            if (x + textParagraph.lAM().aXl(si).lkS().getWidth() > change.getBounds().getCornerC().getX())
            {
                x = change.getBounds().getX();
                lineY -= largestFont;
            }
            else
            {
                x += textParagraph.lAM().aXl(si).lkS().getWidth();
            }
        }
    }
}
