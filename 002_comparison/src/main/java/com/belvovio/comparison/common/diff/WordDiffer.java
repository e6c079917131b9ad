/*
 * Diffs two texts word by word with LcsDiffer, without the alignment step or character refinement
 * that AlignedWordDiffer adds. Null inputs are replaced by am.dAb, and equal texts short-circuit
 * to one unchanged segment holding the whole text. Other texts are split into words and passed
 * whole to LcsDiffer, and its segment list is returned as is.
 */
package com.belvovio.comparison.common.diff;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.h;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.i.a.a_2;

public class WordDiffer {

    public GenericList<DiffSegment> diff(String oldText, String newText, a_2 wordSplitter) {
        // A null text is compared as am.dAb, so later calls never receive null.
        String oldTextNotNull = am.dAb;
        String newTextNotNull = am.dAb;

        if (oldText != null) {
            oldTextNotNull = oldText;
        }
        if (newText != null) {
            newTextNotNull = newText;
        }
        // Equal texts skip tokenizing, so their single segment keeps the original text, spacing
        // included, instead of separate words.
        if (am.equals(oldTextNotNull, newTextNotNull)) {
            GenericList<DiffSegment> segments = new GenericList<>();
            // 0 marks text that is the same in source and target
            segments.addItem(new DiffSegment(0, oldTextNotNull));
            return segments;
        }

        // split source and target strings to words arrays
        Tokenizer tokenizer = new Tokenizer();
        ComparisonLogger.debug("splitting source string to array of words.");
        h<String> leftWords = tokenizer.splitWords(oldTextNotNull, wordSplitter);
        ComparisonLogger.debug("source string was split to array of words.");
        ComparisonLogger.debug("splitting target string to array of words.");
        h<String> rightWords = tokenizer.splitWords(newTextNotNull, wordSplitter);
        ComparisonLogger.debug("target string was split to array of words.");

        ComparisonLogger.debug("comparing words arrays by LcsDiffer.");
        LcsDiffer differ = new LcsDiffer();
        // Both word lists are compared over their full ranges, and changed words are not split
        // into characters here.
        GenericList<DiffSegment> result = differ.diffRange(
                leftWords, 0, leftWords.size(),
                rightWords, 0, rightWords.size(),
                new com.belvovio.comparison.internal.c.a.ms.a.a.a.b.a_2<>());
        ComparisonLogger.debug("words arrays were compared by LcsDiffer.");
        return result;
    }
}
