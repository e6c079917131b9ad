/*
 * Aligns two lists of text items through DiffAligner and then marks the items left without a
 * partner. Two items are compared by splitting each into tokens with WordSplitter and aligning
 * those tokens with a fresh FragmentAligner. Every outer comparison therefore runs a whole inner
 * token alignment, and the inner matched-token count decides the outer score. matchCount grows
 * with every comparison made on the instance, so reusing an instance raises later level-1 rewards.
 */
package com.belvovio.comparison.pdf.alignment;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.pdf.diff.TextItem;
import com.belvovio.comparison.pdf.diff.TextToken;
import com.belvovio.comparison.pdf.alignment2.WordSplitter;

public class HeadingLevelAligner {

    private int matchCount = 0;
    private int maxRun = 0;
    private int firstPage;
    private int secondPage;

    private int compareByFragments(TextItem item1, TextItem item2)
    {
        if (item1 == null && item2 == null)
            return 1;
        if (item1 == null)
            return -1;
        if (item2 == null)
            return -1;

        GenericList<TextToken> fragments1 = WordSplitter.splitNonBlankText(item1);
        GenericList<TextToken> fragments2 = WordSplitter.splitNonBlankText(item2);
        FragmentAligner aligner = new FragmentAligner();
        // One-slot out-parameter that the inner alignment fills with the number of matched tokens.
        int[] commonCount = new int[1];
        aligner.align(fragments1, fragments2, commonCount);
        // Any shared token between two level-1 items earns a reward that grows with each such hit.
        // Otherwise any overlap earns 1, and maxRun keeps the largest overlap seen so far.
        // Pairs with no shared token score -10.
        if ((commonCount[0] > 0) && (item1.getLevel() == 1) && (item2.getLevel() == 1))
        {
            // When item1 has empty text the counter is not raised, so on a fresh instance such a
            // pair returns 0.
            if (!"".equals(item1.getText())) matchCount++;
            return 2 * matchCount;
        }
        else if (commonCount[0] > 0)
        {
            maxRun = Math.max(maxRun, commonCount[0]);
            return 1;
        }
        return -10;
    }

    private boolean recordPages(TextItem el1, TextItem el2) {
        firstPage = el1.getNumberPage();
        secondPage = el2.getNumberPage();
        return true;
    }

    public <T extends TextItem> GenericList<T> [] alignAndMark(GenericList<T> first, GenericList<T> second, int[] commonCount) {
        DiffAligner<T> aligner = new DiffAligner<T>(
                new DiffAligner.ItemComparer<T>()
                {
                    @Override
                    public int invoke(T el1, T el2) {
                        return compareByFragments(el1, el2);
                    }
                },
                new DiffAligner.ItemMatcher<T>()
                {
                    @Override
                    public boolean matches(T el1, T el2) {
                        return recordPages(el1, el2);
                    }
                },
                new DiffAligner.Handler<T>()
                {
                },
                new DiffAligner.Context<T>()
                {
                },
                new DiffAligner.ScoreCell<T>()
                {
                },
                true);
        GenericList<T>[] aligned = aligner.diff(first, second, commonCount);

        // Walks positions up to the first list's size. A source item facing null is marked with
        // type 3 and a destination item facing null with type 2; positions holding two items are
        // left unmarked.
        for (int i = 0; i < aligned[0].size(); i++)
        {
            if ((aligned[0].get_Item(i) != null) && (aligned[1].get_Item(i) == null))
            {
                ((TextItem)aligned[0].get_Item(i)).setTypeChanged(3);
            }
            if ((aligned[0].get_Item(i) == null) && (aligned[1].get_Item(i) != null))
            {
                ((TextItem)aligned[1].get_Item(i)).setTypeChanged(2);
            }
        }

        // The same arrays DiffAligner returned, now carrying the changed-type marks on their
        // items.
        return aligned;
    }
}
