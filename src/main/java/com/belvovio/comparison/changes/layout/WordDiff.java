package com.belvovio.comparison.changes.layout;

import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.aa;
import com.belvovio.comparison.internal.pdf.ab;
import com.belvovio.comparison.internal.pdf.Rectangle;
import com.belvovio.comparison.internal.pdf.hH;
import com.belvovio.comparison.internal.pdf.TextFragment;
import com.belvovio.comparison.internal.pdf.ht;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Word-level PDF diff engine.
 *
 * <p>Extracts words (with their rectangles) from each page of a document,
 * compares the words of the old document with the words of the new document
 * and returns the words that were deleted and the words that were inserted.</p>
 *
 * <p>Algorithm</p>
 * <ol>
 *   <li><b>Line split:</b> words on each page are grouped into lines by comparing
 *       their position.</li>
 *   <li><b>Line-level diff:</b> whole lines are compared.</li>
 *   <li><b>Word-level diff:</b> each run of changed lines is analysed word by
 *       word.</li>
 * </ol>
 */
public final class WordDiff {
    /**
     * Both lists keep document order, and the getters return these lists themselves.
     */
    private final List<Word> deletedWords;
    private final List<Word> insertedWords;

    private WordDiff(List<Word> deletedWords, List<Word> insertedWords) {
        this.deletedWords = deletedWords;
        this.insertedWords = insertedWords;
    }


    public List<Word> getDeletedWords() {
        return deletedWords;
    }


    public List<Word> getInsertedWords() {
        return insertedWords;
    }


    /**
     * Runs line-based word diff between {@code oldDoc} and {@code newDoc}.
     */
    public static WordDiff diffPages(Document2 oldDoc, Document2 newDoc) {
        // Words carry 1-based page numbers, which TextComparer uses to index its page maps.
        return diffWords(extractWords(oldDoc), extractWords(newDoc));
    }


    /**
     * Runs case-sensitive word diff between two word sequences. Words are
     * compared by their text only.
     */
    public static WordDiff diffWords(List<Word> oldWords, List<Word> newWords) {
        // One token interner shared by all passes so identical words and
        // identical lines map to the same int and comparisons are just int compares.
        Map<String, Integer> intern = new HashMap<String, Integer>();

        // A line is a [start, end) range of word indexes sharing one lineIndex. Lines never span
        // pages.
        List<int[]> oldLines = groupByLine(oldWords);
        List<int[]> newLines = groupByLine(newWords);

        // --- Pass 1: diff on whole lines -------------------------------------
        boolean[] oldLineUnchanged = new boolean[oldLines.size()];
        boolean[] newLineUnchanged = new boolean[newLines.size()];
        // Lines compare by exact text, so one changed word marks its whole line as changed. Pass 2
        // narrows this to words.
        SequenceDiff.compareArrays(encodeLines(oldWords, oldLines, intern), encodeLines(newWords, newLines, intern),
                oldLineUnchanged, newLineUnchanged);

        // --- Pass 2: inside each run of changed lines, diff on words ---------
        List<Word> deleted = new ArrayList<Word>();
        List<Word> inserted = new ArrayList<Word>();

        int oi = 0;
        int ni = 0;
        // Each iteration takes the run of changed lines on both sides up to the next unchanged
        // line, then steps over that line on both sides together. This assumes the n-th unchanged
        // old line pairs with the n-th unchanged new line.
        while (oi < oldLines.size() || ni < newLines.size()) {
            int oStart = oi;
            int nStart = ni;

            while (oi < oldLines.size() && !oldLineUnchanged[oi]) {
                oi++;
            }
            while (ni < newLines.size() && !newLineUnchanged[ni]) {
                ni++;
            }

            diffRange(oldWords, oldLines, oStart, oi, newWords, newLines, nStart, ni, intern, deleted, inserted);

            // Skip the unchanged line we just stopped at
            oi++;
            ni++;
        }
        return new WordDiff(deleted, inserted);
    }


    /**
     * Word-level diff in line range [oStart, oEnd) vs [nStart, nEnd).
     */
    private static void diffRange(List<Word> oldWords, List<int[]> oldLines, int oStart, int oEnd, List<Word> newWords, List<int[]> newLines, int nStart, int nEnd, Map<String, Integer> intern, List<Word> deleted,
            List<Word> inserted) {
        List<Word> oRange = subRange(oldWords, oldLines, oStart, oEnd);
        List<Word> nRange = subRange(newWords, newLines, nStart, nEnd);

        // There are no changed lines on either side between these two unchanged ones.
        if (oRange.isEmpty() && nRange.isEmpty()) {
            return;
        }

        boolean[] oUnchanged = new boolean[oRange.size()];
        boolean[] nUnchanged = new boolean[nRange.size()];
        SequenceDiff.compareArrays(encodeWords(oRange, intern), encodeWords(nRange, intern), oUnchanged, nUnchanged);

        for (int i = 0; i < oUnchanged.length; i++) {
            if (!oUnchanged[i]) {
                deleted.add(oRange.get(i));
            }
        }
        for (int j = 0; j < nUnchanged.length; j++) {
            if (!nUnchanged[j]) {
                inserted.add(nRange.get(j));
            }
        }
    }


    private static List<Word> subRange(List<Word> words, List<int[]> lines, int from, int to) {
        // An empty line range gives a new empty list. Otherwise the result is a subList view from
        // the first line's start to the last line's end.
        if (from >= to) {
            return new ArrayList<Word>();
        }
        int start = lines.get(from)[0];
        int end = lines.get(to - 1)[1];
        return words.subList(start, end);
    }


    private static List<int[]> groupByLine(List<Word> words) {
        List<int[]> lines = new ArrayList<int[]>();
        int start = 0;
        // Running i up to words.size() closes the last line. Example: lineIndex values 0, 0, 1
        // give [0,2) and [2,3). Empty input gives no lines.
        for (int i = 1; i <= words.size(); i++) {
            if (i == words.size() || words.get(i).lineIndex != words.get(start).lineIndex) {
                lines.add(new int[] { start, i });
                start = i;
            }
        }
        return lines;
    }


    private static int[] encodeLines(List<Word> words, List<int[]> lines, Map<String, Integer> intern) {
        int[] codes = new int[lines.size()];
        for (int i = 0; i < codes.length; i++) {
            StringBuilder sb = new StringBuilder();
            for (int w = lines.get(i)[0]; w < lines.get(i)[1]; w++) {
                // '\n' never occurs inside a word because whitespace ends words. A line key
                // therefore cannot equal a word key or a differently split line in the shared map.
                sb.append(words.get(w).text).append('\n');
            }
            String key = sb.toString();
            Integer existing = intern.get(key);
            if (existing == null) {
                // Each new code is the map's current size, so codes run 0, 1, 2, ... and are never
                // reused.
                existing = intern.size();
                intern.put(key, existing);
            }
            codes[i] = existing;
        }
        return codes;
    }


    private static int[] encodeWords(List<Word> words, Map<String, Integer> intern) {
        int[] codes = new int[words.size()];
        for (int i = 0; i < codes.length; i++) {
            String key = words.get(i).text;
            Integer existing = intern.get(key);
            if (existing == null) {
                existing = intern.size();
                intern.put(key, existing);
            }
            codes[i] = existing;
        }
        return codes;
    }


    /**
     * Extracts words (by page) including their rectangles from the text of
     * each page.
     */
    public static List<Word> extractWords(Document2 doc) {
        List<Word> words = new ArrayList<Word>();
        // Line counter shared across pages so words on different pages are
        // never placed in the same "line" group.
        int[] lineCounter = new int[] { -1 };

        // Page numbers start at 1 and are stored in each Word.
        for (int i = 1; i <= doc.lko().size(); i++) {
            ht ex = new ht();
            doc.lko().aWy(i).a(ex);

            WordCollector collector = new WordCollector(words, i, lineCounter);
            for (Object line : ex.lAY()) {
                for (hH run : ((TextFragment) line).lAM()) {
                    collector.addTextRun(run);
                }
            }
            // Flushing after every page keeps a word from joining text on the next page.
            collector.flushWord();
        }
        return words;
    }


    /**
     * Builds the words of one page from characters in order. A word ends at whitespace, at
     * punctuation, at a line break, or at a gap before a new run.
     */
    private static final class WordCollector {
        private final List<Word> words;
        private final int pageIndex;
        private final int[] lineCounter;
        private final StringBuilder buffer = new StringBuilder();
        private double llx;
        private double lly;
        private double urx;
        private double ury;

        // previous char state (for line break detection)
        private boolean hasPrevious;
        private double previousLlx;
        private double previousUrx;
        private double previousLly;
        private double previousHeight;


        private WordCollector(List<Word> words, int pageIndex, int[] lineCounter) {
            this.words = words;
            this.pageIndex = pageIndex;
            this.lineCounter = lineCounter;
            // Each page starts on a fresh line number. Starting the counter at -1 makes the first
            // line 0.
            this.lineCounter[0]++;
        }


        private void addTextRun(hH run) {
            String text = run.getText();
            if (text == null || text.isEmpty()) {
                return;
            }

            ab glyphInfo = run.lCa();
            Rectangle rect = run.lkS();
            // Per-glyph rects are used only when there is exactly one per character; otherwise the
            // run's width is split evenly. Example: a 4-character run 40 wide starting at x = 100
            // puts character 2 at 120..130.
            boolean hasGlyphs = glyphInfo != null && glyphInfo.size() == text.length();
            List<aa> glyphList = new ArrayList<aa>();
            if (hasGlyphs) {
                for (Object g : glyphInfo) {
                    glyphList.add((aa) g);
                }
            }

            double estWidth = rect.getWidth() / text.length();
            for (int k = 0; k < text.length(); k++) {
                double llx;
                double lly;
                double urx;
                double ury;
                if (hasGlyphs) {
                    Rectangle gr = glyphList.get(k).lkS();
                    llx = gr.lwv();
                    lly = gr.lww();
                    urx = gr.lwx();
                    ury = gr.lwy();
                } else {
                    llx = rect.lwv() + estWidth * k;
                    lly = rect.lww();
                    urx = llx + estWidth;
                    ury = rect.lwy();
                }
                addChar(text.charAt(k), k == 0, llx, lly, urx, ury);
            }
        }


        private void addChar(char ch, boolean first, double gllx, double glly, double gurx, double gury) {
            // Heights below 1 are raised to 1 so the tolerances below stay positive.
            double charHeight = Math.max(gury - glly, 1);

            // Line break on large Y delta or a clear return to the left margin.
            if (hasPrevious) {
                double minH = Math.max(Math.min(charHeight, previousHeight), 1);
                // Example: heights 10 and 12 give yTol 5. A lower-y change over 5, or a step left
                // of more than 5, starts a new line. A gap over 2.5 before a new run starts a new
                // word.
                double yTol = minH * 0.5;
                boolean yJump = Math.abs(glly - previousLly) > yTol;
                boolean returnLeft = gllx < previousLlx - yTol;
                if (yJump || returnLeft) {
                    flushWord();
                    lineCounter[0]++;
                } else if (first) {
                    // A gap before the first character of a text run
                    // starts a new word.
                    double gapX = gllx - previousUrx;
                    if (gapX > yTol * 0.5) {
                        flushWord();
                    }
                }
            }
            // The previous position also updates for whitespace, so the next run's gap is measured
            // from the space's glyph.
            hasPrevious = true;
            previousLlx = gllx;
            previousUrx = gurx;
            previousLly = glly;
            previousHeight = charHeight;

            // Whitespace only ends the current word and is never stored.
            if (Character.isWhitespace(ch) || Character.isSpaceChar(ch)) {
                flushWord();
                return;
            }

            // Punctuation becomes a standalone token.
            boolean isPunct = !Character.isLetterOrDigit(ch);

            // Flushing both before and after makes every non-letter, non-digit character a
            // one-character Word with its own rect.
            if (isPunct) {
                flushWord();
            }

            if (buffer.length() == 0) {
                llx = gllx;
                lly = glly;
                urx = gurx;
                ury = gury;
            } else {
                llx = Math.min(llx, gllx);
                lly = Math.min(lly, glly);
                urx = Math.max(urx, gurx);
                ury = Math.max(ury, gury);
            }
            buffer.append(ch);

            if (isPunct) {
                flushWord();
            }
        }


        private void flushWord() {
            if (buffer.length() > 0) {
                // An empty buffer adds nothing, so repeated flushes do no harm.
                words.add(new Word(buffer.toString(), pageIndex, lineCounter[0], llx, lly, urx, ury));
                buffer.setLength(0);
            }
        }
    }


    /**
     * diffWords matches words by text alone. Page and position play no part in matching.
     */
    public static final class Word {
        private final String text;
        private final int pageIndex;
        private final int lineIndex;
        private final double left;
        private final double top;
        private final double right;
        private final double bottom;


        /**
         * Callers pass llx, lly, urx, ury under the names left, top, right, bottom, and getRect
         * hands them back in that same order.
         */
        public Word(String text, int pageIndex, int lineIndex, double left, double top, double right, double bottom) {
            this.text = text;
            this.pageIndex = pageIndex;
            this.lineIndex = lineIndex;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }


        public int getPageIndex() {
            return pageIndex;
        }


        public Rectangle getRect() {
            return new Rectangle(left, top, right, bottom);
        }
    }
}
