package com.belvovio.comparison.ocr2;

import com.belvovio.comparison.ocr.OcrPageResult;
import com.belvovio.comparison.ocr.RecognizedLine;
import com.belvovio.comparison.ocr.TextBlock;
import com.belvovio.comparison.ocr.TextChange;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.Rectangle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the differences between the recognized texts of two pages, word by word over the whole
 * page or block by block, in reading order. Each change carries the boxes of the recognized lines
 * that hold its words.
 */
public final class TextDiffer {

    private TextDiffer() {
    }

    /**
     * The page's text line by line: its recognized lines, or the lines of its text when the
     * recognizer gave no lines.
     */
    public static String[] layoutPage(OcrPageResult page) {
        List<String> lines = new ArrayList<>();
        for (List<Word> line : linesOf(page)) {
            lines.add(joinWords(line));
        }
        return lines.toArray(new String[0]);
    }

    /**
     * Compares the words of the two pages in reading order.
     */
    public static List<TextChange> diffText(OcrPageResult source, OcrPageResult target) {
        List<TextChange> changes = new ArrayList<>();
        diffWords(flatten(linesOf(source)), flatten(linesOf(target)), changes);
        return numbered(changes);
    }

    /**
     * Compares the text blocks of the two pages, ordered by column and row. Blocks with the same
     * text match; the blocks between two matches are paired in order and compared word by word,
     * and those left over are deleted or inserted whole. A page without blocks counts as one block
     * of all its words.
     */
    public static List<TextChange> diffBlocks(OcrPageResult source, OcrPageResult target) {
        List<List<Word>> sourceBlocks = blocksOf(source);
        List<List<Word>> targetBlocks = blocksOf(target);
        int[][] common = commonLengths(sourceBlocks, targetBlocks, TextDiffer::joinWords);
        List<TextChange> changes = new ArrayList<>();

        int i = 0;
        int j = 0;
        int gapSource = 0;
        int gapTarget = 0;
        while (i < sourceBlocks.size() || j < targetBlocks.size()) {
            if (i < sourceBlocks.size() && j < targetBlocks.size()
                    && joinWords(sourceBlocks.get(i)).equals(joinWords(targetBlocks.get(j)))) {
                diffBlockGap(sourceBlocks.subList(gapSource, i), targetBlocks.subList(gapTarget, j), changes);
                gapSource = ++i;
                gapTarget = ++j;
            } else if (j >= targetBlocks.size() || (i < sourceBlocks.size() && common[i + 1][j] >= common[i][j + 1])) {
                i++;
            } else {
                j++;
            }
        }
        diffBlockGap(sourceBlocks.subList(gapSource, i), targetBlocks.subList(gapTarget, j), changes);
        return numbered(changes);
    }

    private static void diffBlockGap(List<List<Word>> sourceBlocks, List<List<Word>> targetBlocks, List<TextChange> changes) {
        int pairs = Math.min(sourceBlocks.size(), targetBlocks.size());
        for (int k = 0; k < pairs; k++) {
            diffWords(sourceBlocks.get(k), targetBlocks.get(k), changes);
        }
        for (int k = pairs; k < sourceBlocks.size(); k++) {
            addChange(changes, sourceBlocks.get(k), new ArrayList<>());
        }
        for (int k = pairs; k < targetBlocks.size(); k++) {
            addChange(changes, new ArrayList<>(), targetBlocks.get(k));
        }
    }

    /**
     * Aligns the words on their longest common subsequence; each run of unmatched words between
     * two matches becomes one change.
     */
    private static void diffWords(List<Word> source, List<Word> target, List<TextChange> changes) {
        int[][] common = commonLengths(source, target, word -> word.text);
        List<Word> removed = new ArrayList<>();
        List<Word> added = new ArrayList<>();

        int i = 0;
        int j = 0;
        while (i < source.size() || j < target.size()) {
            if (i < source.size() && j < target.size() && source.get(i).text.equals(target.get(j).text)) {
                addChange(changes, removed, added);
                removed = new ArrayList<>();
                added = new ArrayList<>();
                i++;
                j++;
            } else if (j >= target.size() || (i < source.size() && common[i + 1][j] >= common[i][j + 1])) {
                removed.add(source.get(i++));
            } else {
                added.add(target.get(j++));
            }
        }
        addChange(changes, removed, added);
    }

    /**
     * common[i][j] is the length of the longest common subsequence of the suffixes from i and j.
     */
    private static <T> int[][] commonLengths(List<T> source, List<T> target, java.util.function.Function<T, String> key) {
        int[][] common = new int[source.size() + 1][target.size() + 1];
        for (int i = source.size() - 1; i >= 0; i--) {
            for (int j = target.size() - 1; j >= 0; j--) {
                common[i][j] = key.apply(source.get(i)).equals(key.apply(target.get(j)))
                        ? common[i + 1][j + 1] + 1
                        : Math.max(common[i + 1][j], common[i][j + 1]);
            }
        }
        return common;
    }

    /**
     * Removed and added words together make a modification; either alone a deletion or an
     * insertion.
     */
    private static void addChange(List<TextChange> changes, List<Word> removed, List<Word> added) {
        if (removed.isEmpty() && added.isEmpty()) {
            return;
        }
        TextChange change = new TextChange();
        change.setType(removed.isEmpty() ? ChangeType.INSERTED : added.isEmpty() ? ChangeType.DELETED : ChangeType.MODIFIED);
        if (!removed.isEmpty()) {
            change.setSourceText(joinWords(removed));
            addBoxes(change.getSourceBoxes(), removed);
        }
        if (!added.isEmpty()) {
            change.setTargetText(joinWords(added));
            addBoxes(change.getTargetBoxes(), added);
        }
        changes.add(change);
    }

    private static void addBoxes(List<Rectangle> boxes, List<Word> words) {
        for (Word word : words) {
            if (word.bounds != null && !boxes.contains(word.bounds)) {
                boxes.add(word.bounds);
            }
        }
    }

    private static List<TextChange> numbered(List<TextChange> changes) {
        for (int id = 0; id < changes.size(); id++) {
            changes.get(id).setId(id);
        }
        return changes;
    }

    private static List<List<Word>> blocksOf(OcrPageResult page) {
        List<TextBlock> blocks = new ArrayList<>();
        for (TextBlock block : page.getBlocks()) {
            if (!block.getLines().isEmpty()) {
                blocks.add(block);
            }
        }
        List<List<Word>> result = new ArrayList<>();
        if (blocks.isEmpty()) {
            List<Word> words = flatten(linesOf(page));
            if (!words.isEmpty()) {
                result.add(words);
            }
            return result;
        }
        blocks.sort(Comparator.comparingInt(TextBlock::getColumn).thenComparingInt(TextBlock::getRow));
        for (TextBlock block : blocks) {
            List<Word> words = new ArrayList<>();
            for (RecognizedLine line : block.getLines()) {
                addWords(words, line.getText(), line.getBounds());
            }
            result.add(words);
        }
        return result;
    }

    private static List<List<Word>> linesOf(OcrPageResult page) {
        List<List<Word>> lines = new ArrayList<>();
        if (!page.getLines().isEmpty()) {
            for (RecognizedLine line : page.getLines()) {
                addLine(lines, line.getText(), line.getBounds());
            }
        } else if (page.getText() != null) {
            for (String text : page.getText().split("\r\n|\n|\r")) {
                addLine(lines, text, null);
            }
        }
        return lines;
    }

    private static void addLine(List<List<Word>> lines, String text, Rectangle bounds) {
        List<Word> words = new ArrayList<>();
        addWords(words, text, bounds);
        if (!words.isEmpty()) {
            lines.add(words);
        }
    }

    private static void addWords(List<Word> words, String text, Rectangle bounds) {
        for (String part : text.trim().split("\\s+")) {
            if (!part.isEmpty()) {
                words.add(new Word(part, bounds));
            }
        }
    }

    private static List<Word> flatten(List<List<Word>> lines) {
        List<Word> words = new ArrayList<>();
        for (List<Word> line : lines) {
            words.addAll(line);
        }
        return words;
    }

    private static String joinWords(List<Word> words) {
        StringBuilder text = new StringBuilder();
        for (Word word : words) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(word.text);
        }
        return text.toString();
    }

    /**
     * A recognized word with the box of the line it stands on, or none.
     */
    private static final class Word {
        private final String text;
        private final Rectangle bounds;

        private Word(String text, Rectangle bounds) {
            this.text = text;
            this.bounds = bounds;
        }
    }
}
