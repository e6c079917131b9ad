/*
 * Aligns two lists of text tokens by wiring label-based scoring and page-tracking callbacks into
 * SequenceAligner, with gap-aware run tracking and split matching both off. During the backtrack
 * the aligner passes each matched pair to recordPages, which overwrites firstPage and secondPage.
 * matchesFirstPage and matchesSecondPage then compare the tokens met at later gaps with those
 * pages, so unmatched tokens on the current page pair are emitted before the walk moves to other
 * pages.
 */
package com.belvovio.comparison.pdf.alignment;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.pdf.diff.TextToken;

/// <summary>
/// Aligns two token lists, matching tokens with equal labels.
/// </summary>
public class FragmentAligner {

    private int firstPage;
    private int secondPage;

    /**
     * Any agreement under am.equals on the labels scores 1, so the best alignment is the one with
     * the most matched tokens. A -10 pair always scores below two gaps at -2 each, so tokens whose
     * labels differ are never paired.
     */
    private int compareFragments(TextToken token1, TextToken token2)
    {
        if (token1 == null && token2 == null)
            return 1;
        if (token1 == null)
            return -1;
        if (token2 == null)
            return -1;

        if (am.equals(token1.getLabel(), token2.getLabel()))
        {
            return 1;
        }
        return -10;
    }

    private boolean gapAllowed() {
        return false;
    }

    /**
     * Returns true unconditionally, which keeps the backtrack guard set after every diagonal step.
     */
    private boolean recordPages(TextToken token1, TextToken token2) {
        firstPage = token1.getNumberPage();
        secondPage = token2.getNumberPage();
        return true;
    }

    private boolean matchesFirstPage(TextToken token1) {
        if (token1.getNumberPage() == firstPage)
            return true;
        else
            return false;
    }

    private boolean matchesSecondPage(TextToken token1) {
        if (token1.getNumberPage() == secondPage)
            return true;
        else
            return false;
    }

    /**
     * commonCount needs at least one slot; element 0 is overwritten with the number of matched
     * pairs.
     */
    public <T extends TextToken> GenericList<T> [] align(GenericList<T> first, GenericList<T> second, int[] commonCount) {
        SequenceAligner<T> aligner = new SequenceAligner<T>(
                new SequenceAligner.Comparer<T>()
                {
                    @Override
                    public int invoke(T el1, T el2) {
                        return compareFragments(el1, el2);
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
