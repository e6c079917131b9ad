/*
 * Builds a flat list of diff segments for two sequences by recursive splitting around the longest
 * common run. diffRange finds the longest run of items the comparer reports equal and diffs the
 * ranges before it. It then emits the run as a kind-0 segment holding source text and diffs the
 * ranges after it. When no run exists, the leftover source range becomes one kind-3 segment and
 * the leftover target range one kind-2 segment. Segments come out in sequence order, and every
 * search over a range pair is brute force.
 */
package com.belvovio.comparison.common.diff;

import com.belvovio.comparison.common.logger.ComparisonLogger;
import com.belvovio.comparison.internal.c.a.ms.a.J;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.g;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.h;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.c.b;

import java.util.Iterator;

public class LcsDiffer {
    /**
     * Tries every start pair in the ranges and extends each hit with commonPrefixLength. Only a
     * strictly longer run replaces the best, so among equal lengths the smallest source index,
     * then the smallest target index, wins. With no hit, the not-found default LcsMatch is
     * returned.
     */
    private <T> LcsMatch findLongestMatch(h<T> source, int sourceStart, int sourceEnd, h<T> target, int targetStart, int targetEnd, g<T> comparer) {
        LcsMatch match = new LcsMatch();
        for (int i = sourceStart; i < sourceEnd; i++) {
            for (int j = targetStart; j < targetEnd; j++) {
                if (comparer.equals(source.get_Item(i), target.get_Item(j))) {
                    int length = commonPrefixLength(source, i, sourceEnd, target, j, targetEnd, comparer);
                    if (length > match.getLength()) {
                        match = new LcsMatch(i, j, length);
                    }
                }
            }
        }
        return match;
    }

    /**
     * Counts how many items match pairwise from the two start positions, stopping at a mismatch or
     * at either range end.
     */
    private <T> int commonPrefixLength(h<T> source, int sourceStart, int sourceEnd, h<T> target, int targetStart, int targetEnd, g<T> comparer) {
        int length = 0;
        while(sourceStart < sourceEnd && targetStart < targetEnd && comparer.equals(source.get_Item(sourceStart), target.get_Item(targetStart))) {
            sourceStart++;
            targetStart++;
            length++;
        }
        return length;
    }

    /**
     * Ranges are half-open [start, end), and two empty ranges return an empty list. Each found run
     * has length of at least 1, so every recursive call works on smaller ranges. Example: source a
     * b c d against target x b c y finds b c at (1, 1). The left part yields kind 3 a and kind 2
     * x, then comes kind 0 for b c, then kind 3 d and kind 2 y.
     */
    public GenericList<DiffSegment> diffRange(h<String> source, int sourceStart, int sourceEnd,
                                    h<String> target, int targetStart, int targetEnd,
                                    g<String> comparer)
    {
        GenericList<DiffSegment> flatDiff = new GenericList<>();

        ComparisonLogger.debug("Getting the longest substring");
        LcsMatch lcsMatch = this.findLongestMatch(source, sourceStart, sourceEnd,
                target, targetStart, targetEnd, comparer);
        lcsMatch = lcsMatch.copy();
        ComparisonLogger.debug("Longest substring was received");

        GenericList<DiffSegment> subDiff;
        if (lcsMatch.isFound()) {
            ComparisonLogger.debug("Common substring was found");
            ComparisonLogger.debug("Getting the longest substring from the section before previous longest substring");
            subDiff = this.diffRange(source, sourceStart, lcsMatch.getSourceStart(),
                    target, targetStart, lcsMatch.getTargetStart(), comparer);
            ComparisonLogger.debug("Common substring was received");
            ComparisonLogger.debug("Adding result from previous section to common result");

            // The finally block disposes the iterator through J whenever b.j holds for it, even if
            // copying the segments throws.
            Iterator beforeIter = subDiff.aDg_2();
            try {
                while (beforeIter.hasNext()) {
                    DiffSegment segm = (DiffSegment)beforeIter.next();
                    flatDiff.addItem(segm);
                }
            } finally {
                if (b.j(beforeIter, J.class)) {
                    ((J)beforeIter).dispose();
                }
            }

            ComparisonLogger.debug("result was added");
            ComparisonLogger.debug("Getting substring from array of words");
            String segmentValue = joinWords(source, lcsMatch.getSourceStart(), lcsMatch.getLength());
            ComparisonLogger.debug("Substring was get");

            // The second argument goes to DiffSegment's startPosition; the segment's length is the
            // character length of segmentValue, not the item count.
            DiffSegment equalSegment = new DiffSegment(0, lcsMatch.getLength(), segmentValue);
            flatDiff.addItem(equalSegment);
            ComparisonLogger.debug("Looking for the longest substring in the section after previous longest substring");
            // The right-hand recursion resumes just past the run on both sides.
            subDiff = diffRange(source, lcsMatch.getSourceStart() + lcsMatch.getLength(), sourceEnd,
                    target, lcsMatch.getTargetStart() + lcsMatch.getLength(), targetEnd, comparer);
            ComparisonLogger.debug("Adding result from the section after longest substring to common result");

            Iterator afterIter = subDiff.aDg_2();
            try {
                while(afterIter.hasNext()) {
                    DiffSegment segm = (DiffSegment)afterIter.next();
                    flatDiff.addItem(segm);
                }
            } finally {
                if (b.j(afterIter, J.class)) {
                    ((J)afterIter).dispose();
                }
            }

            ComparisonLogger.debug("result was added");
        } else {
            // Both checks run independently, so a range pair with items on both sides yields a
            // deletion followed by an insertion.
            if (sourceStart < sourceEnd) {
                ComparisonLogger.debug("No substring was found");
                ComparisonLogger.debug("Length of source section is more than 0");
                int segmentLength = sourceEnd - sourceStart;
                ComparisonLogger.debug("Getting substring from array of words");
                String segmentValue = joinWords(source, sourceStart, segmentLength);
                ComparisonLogger.debug("Substring was get");
                ComparisonLogger.debug("Adding current section as deleted");
                flatDiff.addItem(new DiffSegment(3, segmentLength, segmentValue));
            }

            if (targetStart < targetEnd) {
                ComparisonLogger.debug("No substring was found");
                ComparisonLogger.debug("Length of target section is more than 0");
                int segmentLength = targetEnd - targetStart;
                ComparisonLogger.debug("Getting substring from array of words");
                String segmentValue = joinWords(target, targetStart, segmentLength);
                ComparisonLogger.debug("Substring was get");
                ComparisonLogger.debug("Adding current section as added");
                flatDiff.addItem(new DiffSegment(2, segmentLength, segmentValue));
            }
        }
        return flatDiff;
    }

    /**
     * Walks the whole sequence from index 0 and keeps the items whose index lies in [start, start
     * + length). It then folds them with am.S, starting from an empty string, so the cost grows
     * with the sequence size rather than with length.
     */
    private String joinWords(h<String> words, int start, int length) {
        GenericList substr = new GenericList<>();
        int i = 0;
        int j = 0;
        for (String segm : words)
        {
            if ((i >= start) && (j < length))
            {
                substr.addItem(segm);
                j++;
            }
            i++;
        }
        String result = "";

        Iterator wordIter = substr.aDg_2();
        try
        {
            while (wordIter.hasNext())
            {
                String s = (String) wordIter.next();
                result = am.S(result, s);
            }

        }
        finally {
            if (b.j(wordIter, J.class)) {
                ((J)wordIter).dispose();
            }
        }

        return result;
    }
}
