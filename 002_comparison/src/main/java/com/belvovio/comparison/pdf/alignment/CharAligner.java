/*
 * Aligns two sequences of character tokens by giving SequenceAligner a glyph scoring rule and
 * page-tracking callbacks, with gap-aware run tracking on and split matching off. While it
 * backtracks, the aligner reports each matched pair to recordPages, which overwrites firstPage and
 * secondPage. The two filter methods then test the tokens around later gaps against those stored
 * pages. The fields stay on the instance between align calls.
 */
package com.belvovio.comparison.pdf.alignment;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.pdf.diff.CharToken;

public class CharAligner {

    private int firstPage;
    private int secondPage;

    /**
     * Scores 2 when the characters match, am.equals holds for the labels and the numbers are
     * equal; 1 when only the characters match; and -10 otherwise. A -10 pair always scores below
     * taking two gaps at -2 each, so mismatched characters never become a diagonal step. Among
     * matches, the extra point favours tokens that agree fully over tokens that only share a
     * character.
     */
    private static int compareGlyphs(CharToken el1, CharToken el2) {
        if (el1 == null && el2 == null)
            return 1;
        if (el1 == null)
            return -1;
        if (el2 == null)
            return -1;

        if (el1.getChar() == el2.getChar()) {
            if ((am.equals(el1.getLabel(), el2.getLabel())) && (el1.getNumber() == el2.getNumber()))
                return 2;
            return 1;
        }

        return -10;
    }

    private boolean gapAllowed() {
        return true;
    }

    private boolean recordPages(CharToken el1, CharToken el2) {
        firstPage = el1.getNumberPage();
        secondPage = el2.getNumberPage();
        return true;
    }

    private boolean matchesFirstPage(CharToken el1) {
        if (el1.getNumberPage() == firstPage)
            return true;
        else
            return false;
    }

    private boolean matchesSecondPage(CharToken el1) {
        if (el1.getNumberPage() == secondPage)
            return true;
        else
            return false;
    }

    public <T extends CharToken> GenericList<T> [] align(GenericList<T> first, GenericList<T> second, int[] commonCount) {
        SequenceAligner<T> aligner = new SequenceAligner<T>(
            new SequenceAligner.Comparer<T>()
            {
                @Override
                public int invoke(T el1, T el2) {
                    return compareGlyphs(el1, el2);
                }
            },
            new SequenceAligner.PairMatcher<T>()
            {
                @Override
                public boolean matchesPair(T el1, T el2) {
                    return recordPages(el1, el2);
                }
            },
            new SequenceAligner.LeftFilter<T>()
            {
                @Override
                public boolean invoke(T el) {
                    return matchesFirstPage(el);
                }
            },
            new SequenceAligner.RightFilter<T>()
            {
                @Override
                public boolean invoke(T el) {
                    return matchesSecondPage(el);
                }
            },
            new SequenceAligner.GapPolicy<T>()
            {
                @Override
                public boolean isGapAware() { return gapAllowed(); }
            },
                false);
        return aligner.align(first, second, commonCount);
    }
}
