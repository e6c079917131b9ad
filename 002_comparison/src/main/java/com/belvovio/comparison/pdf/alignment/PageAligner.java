/*
 * Aligns two lists of pages with SequenceAligner. A pair counts as matching only when the counts
 * agree, am.equals holds for the contents, and mergeWith and differsFrom both return true. Every
 * pair and filter callback returns true, so the backtrack guard never drops and gaps simply follow
 * the direction matrix. Gap-aware run tracking and split matching are both off.
 */
package com.belvovio.comparison.pdf.alignment;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;

public class PageAligner {

    /**
     * Scores 1 for an agreeing pair and -10 otherwise. Since -10 is below the cost of two gaps,
     * only agreeing pairs or pairs involving null can become diagonal steps. Because &&
     * short-circuits, mergeWith runs only after counts and contents agree, and differsFrom only
     * after mergeWith returns true. Both run while the matrix is filled, once for each candidate
     * pair, and not only for pairs that end up aligned.
     */
    private <T extends ComparisonPageBase> int comparePages(T el1, T el2) {
        if (el1 == null && el2 == null)
            return 1;
        if (el1 == null)
            return -1;
        if (el2 == null)
            return -1;

        if (el1.getCount() == el2.getCount()) {
            if (
                am.equals(el1.getContent(), el2.getContent()) &&
                el1.mergeWith(el2) &&
                    el1.differsFrom(el2))
                return 1;
        }
        return -10;
    }

    private boolean gapAllowed() {
        return false;
    }

    private <T extends ComparisonPageBase> boolean pairAccepted(T el1, T el2){return true;}
    private <T extends ComparisonPageBase> boolean firstFilterAccepts(T el){return true;}
    private <T extends ComparisonPageBase> boolean secondFilterAccepts(T el){return true;}

    public <T extends ComparisonPageBase> GenericList<T> [] align(GenericList<T> first, GenericList<T> second, int[] commonCount) {

        SequenceAligner<T> aligner = new SequenceAligner<T>(
                new SequenceAligner.Comparer<T>()
                {
                    @Override
                    public int invoke(T el1, T el2) {
                        return comparePages(el1, el2);
                    }
                },
                new SequenceAligner.PairMatcher<T>() {
                    @Override
                    public boolean matchesPair(T el1, T el2) {
                        return pairAccepted(el1, el2);
                    }
                },
                new SequenceAligner.LeftFilter<T>() {
                    @Override
                    public boolean invoke(T el) {
                        return firstFilterAccepts(el);
                    }
                },
                new SequenceAligner.RightFilter<T>() {
                    @Override
                    public boolean invoke(T el) {
                        return secondFilterAccepts(el);
                    }
                },
                new SequenceAligner.GapPolicy<T>() {
                    @Override
                    public boolean isGapAware() { return gapAllowed(); }
                },
                false);

        return aligner.align(first, second, commonCount);
    }
}
