/*
 * Produces a word-level diff in which changed words are refined to character level. Both texts are
 * split into words, and TextMatchScorer aligns the two word lists until they have the same length.
 * Each aligned position then yields DiffSegments: a word missing on one side gives an added or
 * removed segment, and equal words give an unchanged segment. Unequal words are split into
 * characters and diffed by LcsDiffer, and its segments are spliced in at that point. Segments come
 * out in position order.
 */
package com.belvovio.comparison.common.diff;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.f_2;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.h;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.i.a.a_2;

import java.util.Iterator;

public class AlignedWordDiffer {

    /**
     * wordSplitter decides word boundaries, but splitWords drops some of the tokens it yields, so
     * the word lists can be shorter than the splitter's output.
     */
    public GenericList<DiffSegment> diff(String oldText, String newText, a_2 wordSplitter) {
        ComparisonLogger.debug("splitting source string to array of words.");

        // split source and target strings to words arrays
        Tokenizer tokenizer = new Tokenizer();
        h<String> leftWords = tokenizer.splitWords(oldText, wordSplitter);
        ComparisonLogger.debug("source string was split to array of words.");
        ComparisonLogger.debug("splitting target string to array of words.");
        h<String> rightWords = tokenizer.splitWords(newText, wordSplitter);
        ComparisonLogger.debug("target string was split to array of words.");
        h<String> newRightWords, newLeftWords;

        // align words arrays; the alignment is repeated while the aligned
        // arrays still have different lengths
        ComparisonLogger.debug("aligning words arrays.");
        GenericList[] temp;
        do {
            // Each pass feeds the previous pass's aligned lists back in, rebuilt from their arrays
            // through f_2.f, so a later pass may align lists that already hold null gaps.
            temp = new TextMatchScorer().alignWords(leftWords, rightWords);
            newLeftWords = f_2.f(temp[0].toArray(new String[temp[0].size()]));
            newRightWords = f_2.f(temp[1].toArray(new String[temp[1].size()]));
            leftWords = newLeftWords;
            rightWords = newRightWords;
        } while (newRightWords.size() != newLeftWords.size());
        ComparisonLogger.debug("words arrays were aligned.");

        // The left size is valid for both lists because the loop above exits only when their sizes
        // match.
        int length = newLeftWords.size();
        GenericList<DiffSegment> segments = new GenericList<>();

        ComparisonLogger.debug("comparing aligned words arrays by LcsDiffer.");
        for (int i = 0; i < length; ++i) {
            // A position where both sides are null adds no segment.
            if ((newRightWords.get_Item(i) == null) || (newLeftWords.get_Item(i) == null)) {
                // 2 marks a word found only in the target, 3 a word found only in the source
                if (newRightWords.get_Item(i) != null) {
                    segments.addItem(new DiffSegment(2, newRightWords.get_Item(i)));
                }
                if (newLeftWords.get_Item(i) != null) {
                    segments.addItem(new DiffSegment(3, newLeftWords.get_Item(i)));
                }
            } else if (!am.equals(newRightWords.get_Item(i), newLeftWords.get_Item(i))) {
                ComparisonLogger.debug("splitting source word to array of chars.");
                // Only differing words are refined to characters, so unchanged words stay whole in
                // the output.
                h<String> leftChars = tokenizer.splitChars(newLeftWords.get_Item(i));
                ComparisonLogger.debug("source word was split to array of chars.");
                ComparisonLogger.debug("splitting target word to array of chars.");
                h<String> rightChars = tokenizer.splitChars(newRightWords.get_Item(i));
                ComparisonLogger.debug("target word was split to array of chars.");
                ComparisonLogger.debug("comparing aligned chars arrays by LcsDiffer.");
                LcsDiffer differ = new LcsDiffer();
                GenericList<DiffSegment> result = differ.diffRange(leftChars, 0, leftChars.size(),
                        rightChars, 0, rightChars.size(),
                        new com.belvovio.comparison.internal.c.a.ms.a.a.a.b.a_2<>());
                Iterator<DiffSegment> iterator = result.aDg_2();
                try {
                    while (iterator.hasNext()) {
                        segments.addItem(iterator.next());
                    }
                } finally {
                    // This runs in finally, so the iterator is disposed through J, when the check
                    // passes, even if copying a segment throws.
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(iterator, J.class)) {
                        ((J) iterator).dispose();
                    }
                }
                ComparisonLogger.debug("aligned chars arrays were compared by LcsDiffer.");
            } else {
                // Equal words yield an unchanged segment that carries the source word. Separators
                // between words are not restored, so each word is its own segment.
                segments.addItem(new DiffSegment(0, newLeftWords.get_Item(i)));
            }

        }
        ComparisonLogger.debug("aligned words arrays were compared by LcsDiffer.");
        return segments;
    }
}
