/*
 * Draws a text comparison as a picture in three steps. diffWords walks the changes against the
 * tokenized source and target words and yields segments of kind SAME, REMOVED, ADDED or NEW_LINE.
 * layoutWords measures those words with the drawing font and wraps them into TextRun pieces within
 * the content width. renderTextResult then sizes the image from the last used line, paints each
 * run and converts the drawing with toImage; each call works on fresh local lists, so calls share
 * no state.
 */
package com.belvovio.comparison.rendering;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.imaging2.ax;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.ocr.TextChange;
import com.belvovio.comparison.options.CompareOptions;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Draws the result of a text comparison as an image: the target text in black, with removed and
 * added text highlighted in the font colors of the deleted and inserted item styles.
 *
 * <p>The image is drawn with java.awt, encoded as PNG and loaded back as an imaging-library
 * image. */
public final class TextResultRenderer
{
    /** Segment kinds. */
    private static final int SAME = 0;
    private static final int REMOVED = 1;
    private static final int ADDED = 2;

    /** A break between two input lines. */
    private static final int NEW_LINE = 3;

    /**
     * The width is fixed and only the height grows, by LINE_HEIGHT per line, with PADDING kept on
     * all four sides.
     */
    private static final int WIDTH = 900;
    private static final int PADDING = 24;
    private static final int LINE_HEIGHT = 20;

    private TextResultRenderer()
    {
    }

    public static ax renderTextResult(String[] sourceWords, String[] targetWords,
                                      List<TextChange> changes, CompareOptions options)
    {
        List<Segment> segments = diffWords(sourceWords, targetWords, changes, options);
        java.awt.Color removedColor = options.getDeletedItemStyle().getFontColor();
        java.awt.Color addedColor = options.getInsertedItemStyle().getFontColor();
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 14);
        List<TextRun> runs = layoutWords(segments, font);
        int lines = 1;
        for (TextRun run : runs)
        {
            lines = Math.max(lines, run.line + 1);
        }
        int height = PADDING * 2 + lines * LINE_HEIGHT;

        BufferedImage buffer = new BufferedImage(WIDTH, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = buffer.createGraphics();
        try
        {
            enableTextHints(graphics);
            graphics.setColor(java.awt.Color.WHITE);
            graphics.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());
            graphics.setFont(font);
            FontMetrics metrics = graphics.getFontMetrics();
            // The font height is centered in the 20-pixel line and the ascent added to reach the
            // baseline: with a height of 17 and an ascent of 13, integer (20 - 17) / 2 = 1, so
            // text sits 14 pixels below the line top.
            int baseline = (LINE_HEIGHT - metrics.getHeight()) / 2 + metrics.getAscent();
            for (TextRun run : runs)
            {
                int x = PADDING + (int) Math.round(run.x);
                int y = PADDING + run.line * LINE_HEIGHT;
                java.awt.Color ink = java.awt.Color.BLACK;
                // Unchanged runs are plain black. A changed run first gets a fill in its style
                // color at alpha 0x21 (33 of 255), as wide as the run rounded up and a full line
                // tall, and then its text in that color made opaque.
                if (run.kind == REMOVED || run.kind == ADDED)
                {
                    java.awt.Color color = run.kind == REMOVED ? removedColor : addedColor;
                    graphics.setColor(new java.awt.Color(color.getRed(), color.getGreen(), color.getBlue(), 0x21));
                    graphics.fillRect(x, y, (int) Math.ceil(run.width), LINE_HEIGHT);
                    ink = new java.awt.Color(color.getRed(), color.getGreen(), color.getBlue());
                }
                graphics.setColor(ink);
                graphics.drawString(run.text, x, y + baseline);
            }
        }
        finally
        {
            graphics.dispose();
        }
        return toImage(buffer);
    }

    /** Places the words on lines, breaking a line when the next word would reach past the content
     * width. */
    private static List<TextRun> layoutWords(List<Segment> segments, Font font)
    {
        // A separate 1x1 image gives a context used only for measuring; it gets the same hints as
        // the drawing context so that the widths found here match the drawn text.
        Graphics2D measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        try
        {
            enableTextHints(measure);
            FontMetrics metrics = measure.getFontMetrics(font);
            double space = metrics.getStringBounds(" ", measure).getWidth();
            // Positions are relative to the content area, 900 - 2·24 = 852 pixels wide;
            // renderTextResult adds PADDING back when drawing.
            double limit = WIDTH - 2 * PADDING;
            List<TextRun> runs = new ArrayList<>();

            int line = 0;
            double x = 0;
            boolean lineStart = true;
            for (Segment segment : segments)
            {
                // A NEW_LINE segment carries no text and only moves the cursor to the start of the
                // next line.
                if (segment.kind == NEW_LINE)
                {
                    line++;
                    x = 0;
                    lineStart = true;
                    continue;
                }
                TextRun run = null;
                // Text is split on single spaces and the empty pieces from doubled spaces are
                // skipped, so a multi-word REMOVED segment is placed word by word.
                for (String word : segment.text.split(" "))
                {
                    if (word.isEmpty())
                    {
                        continue;
                    }
                    double width = metrics.getStringBounds(word, measure).getWidth();
                    // gap is the cursor plus one space. With the cursor at 840, a space of 4 and a
                    // word 20 wide, 864 > 852 and the word wraps; the first word on a line never
                    // wraps, so a word wider than 852 runs past the edge.
                    double gap = lineStart ? 0 : space + x;
                    if (!lineStart && gap + width > limit)
                    {
                        line++;
                        lineStart = true;
                        x = 0;
                        run = null;
                    }
                    x = lineStart ? 0 : x + space;
                    // Words of one segment on one line join into one run whose width spans spaces
                    // included. run is reset for each segment and at each wrap, so a new segment
                    // or a new line always starts a new run.
                    if (run != null && run.line == line)
                    {
                        run.text = run.text + " " + word;
                        run.width = x + width - run.x;
                    }
                    else
                    {
                        run = new TextRun(word, segment.kind, line, x, width);
                        runs.add(run);
                    }
                    x += width;
                    lineStart = false;
                }
            }
            return runs;
        }
        finally
        {
            measure.dispose();
        }
    }

    /**
     * Fractional metrics change measured widths, so measuring and drawing use these same hints for
     * the wrap positions to fit the drawn text.
     */
    private static void enableTextHints(Graphics2D graphics)
    {
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    private static ax toImage(BufferedImage drawn)
    {
        try
        {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // The drawing is encoded as PNG in memory and loaded back with ax.load, the same
            // loader ComparisonImageRenderer uses.
            ImageIO.write(drawn, "png", out);
            return ax.load(new ByteArrayInputStream(out.toByteArray()));
        }
        catch (IOException e)
        {
            ComparisonLogger.error(e, "1e7b04c9d5f3 - the text result could not be drawn");
            throw new ComparisonException(e);
        }
    }

    /** Turns the changes into segments in the target's reading order: unchanged and added words
     * of the target, removed text of the source, and line breaks between input lines. */
    private static List<Segment> diffWords(String[] sourceWords, String[] targetWords,
                                           List<TextChange> changes, CompareOptions options)
    {
        // sourceIndex and targetIndex only move forward, and each change is searched for at or
        // after them, so a change whose text lies before a cursor is not found.
        List<Segment> segments = new ArrayList<>();
        List<Word> source = tokenize(sourceWords);
        List<Word> target = tokenize(targetWords);
        int sourceIndex = 0;
        int targetIndex = 0;
        for (TextChange change : changes)
        {
            // For source "a b c d", target "a x c d" and one change b→x, both phrases are found at
            // 1. "a" becomes SAME, "b" REMOVED and "x" ADDED, both cursors move to 2, and "c d"
            // follows as SAME after the loop.
            int removedIndex = change.getSourceText() == null
                    ? -1
                    : findPhrase(source, sourceIndex, change.getSourceText());
            int addedIndex = change.getTargetText() == null
                    ? -1
                    : findPhrase(target, targetIndex, change.getTargetText());
            if (addedIndex < 0)
            {
                // With no target text, or target text not found, the place in the target is
                // guessed from the source words that follow the removed phrase.
                addedIndex = findSourceMatch(source, removedIndex, change, target, targetIndex);
            }
            if (addedIndex < targetIndex)
            {
                addedIndex = targetIndex;
            }
            appendWords(segments, target, targetIndex, addedIndex, SAME);
            targetIndex = addedIndex;
            // Removed text is added whole as one segment, and only when deleted content is shown.
            if (change.getSourceText() != null && options.isShowDeletedContent())
            {
                segments.add(new Segment(change.getSourceText(), REMOVED));
            }
            if (removedIndex >= 0)
            {
                // The source cursor moves only if the removed phrase was found; otherwise it stays
                // for the next change.
                sourceIndex = removedIndex + countWords(change.getSourceText());
            }
            if (change.getTargetText() != null)
            {
                int added = countWords(change.getTargetText());
                if (options.isShowInsertedContent())
                {
                    appendWords(segments, target, targetIndex, targetIndex + added, ADDED);
                }
                // The target cursor skips the inserted words even when they are hidden, so they
                // are not repeated later as unchanged text.
                targetIndex += added;
            }
        }
        appendWords(segments, target, targetIndex, target.size(), SAME);
        // If nothing was produced, as with an empty target and no removed text shown, the source
        // words are shown unchanged instead; appendWords cuts MAX_VALUE to the list size.
        if (segments.isEmpty() && sourceWords.length > 0)
        {
            appendWords(segments, tokenize(sourceWords), 0, Integer.MAX_VALUE, SAME);
        }
        return segments;
    }

    /**
     * Tries 3, then 2, then 1 source words right after the removed phrase as an anchor in the
     * target, longest first. For source "a b c d", target "a c d" and a removal of "b", three
     * words would pass the end, so "c d" is tried, found at 1 and returned; with no found removal
     * or no anchor the target cursor is returned.
     */
    private static int findSourceMatch(List<Word> source, int removedIndex, TextChange change,
                                       List<Word> target, int targetIndex)
    {
        if (removedIndex < 0)
        {
            return targetIndex;
        }
        int after = removedIndex + countWords(change.getSourceText());
        for (int length = 3; length >= 1; length--)
        {
            if (after + length <= source.size())
            {
                StringBuilder phrase = new StringBuilder();
                for (int i = 0; i < length; i++)
                {
                    if (phrase.length() > 0)
                    {
                        phrase.append(' ');
                    }
                    phrase.append(source.get(after + i).word);
                }
                int matched = findPhrase(target, targetIndex, phrase.toString());
                if (matched >= 0)
                {
                    return matched;
                }
            }
        }
        return targetIndex;
    }

    private static int findPhrase(List<Word> words, int from, String phrase)
    {
        // The limit -1 keeps trailing empty pieces, and tokens are never empty, so a phrase with a
        // doubled, leading or trailing space matches nowhere and gives -1.
        String[] parts = phrase.split(" ", -1);
        if (parts.length == 0)
        {
            return -1;
        }
        // Returns the first start at or after from where every piece equals the next token
        // exactly, case included.
        for (int start = Math.max(0, from); start + parts.length <= words.size(); start++)
        {
            boolean matches = true;
            for (int i = 0; i < parts.length && matches; i++)
            {
                matches = words.get(start + i).word.equals(parts[i]);
            }
            if (matches)
            {
                return start;
            }
        }
        return -1;
    }

    private static int countWords(String text)
    {
        // Splits the same way as findPhrase, so a found phrase moves a cursor by exactly the
        // number of tokens it matched.
        return text.split(" ", -1).length;
    }

    private static void appendWords(List<Segment> segments, List<Word> target, int from, int to, int kind)
    {
        // The range is clipped to the list, and a NEW_LINE segment goes before each token that
        // begins a later input string.
        for (int i = Math.max(0, from); i < Math.min(to, target.size()); i++)
        {
            if (target.get(i).spaceBefore)
            {
                segments.add(new Segment(null, NEW_LINE));
            }
            segments.add(new Segment(target.get(i).word, kind));
        }
    }

    private static List<Word> tokenize(String[] words)
    {
        List<Word> tokens = new ArrayList<>();
        for (String word : words)
        {
            int token = 0;
            // Each input string is split on runs of spaces and tabs; an empty piece from leading
            // blanks is skipped and not counted.
            for (String part : word.split("[ \t]+"))
            {
                if (part.isEmpty())
                {
                    continue;
                }
                // The flag marks the first token of each input string except the very first token:
                // ["a b", "c"] gives a and b unflagged and c flagged, and a blank string adds
                // nothing.
                tokens.add(new Word(part, token == 0 && !tokens.isEmpty()));
                token++;
            }
        }
        return tokens;
    }

    private static final class Word
    {
        private final String word;
        private final boolean spaceBefore;

        private Word(String word, boolean spaceBefore)
        {
            this.word = word;
            this.spaceBefore = spaceBefore;
        }
    }

    private static final class Segment
    {
        private final String text;
        private final int kind;

        private Segment(String text, int kind)
        {
            this.text = text;
            this.kind = kind;
        }
    }

    /** A run of words of one kind placed on one line. */
    private static final class TextRun
    {
        /**
         * text and width grow as layoutWords appends further words of the same segment on the same
         * line.
         */
        private String text;
        private final int kind;
        private final int line;
        private final double x;
        private double width;

        private TextRun(String text, int kind, int line, double x, double width)
        {
            this.text = text;
            this.kind = kind;
            this.line = line;
            this.x = x;
            this.width = width;
        }
    }
}
