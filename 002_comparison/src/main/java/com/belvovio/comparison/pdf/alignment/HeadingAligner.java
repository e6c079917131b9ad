/*
 * Aligns two lists of text items through DiffAligner, using compareHeadings as the pair score.
 * Texts are passed through am.m and then tested with am.equals. A matching pair where both items
 * are level 1 earns twice matchCount, any other matching pair earns 1, and a non-matching pair
 * earns -10. matchCount lives on the instance and is never reset, so the level-1 reward keeps
 * growing across diff calls.
 */
package com.belvovio.comparison.pdf.alignment;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.pdf.diff.TextItem;

public class HeadingAligner {

    private int matchCount = 0;
    private int firstPage;
    private int secondPage;

    /**
     * Example on a fresh instance: the first level-1 pair with non-empty text raises matchCount to
     * 1 and scores 2, and the next such pair scores 4. A level-1 pair with empty text scores twice
     * the current count without raising it, which gives 0 if it comes first.
     */
    private int compareHeadings(TextItem item1, TextItem item2) {
        if (item1 == null && item2 == null)
            return 1;
        if (item1 == null)
            return -1;
        if (item2 == null)
            return -1;

        if (am.equals(am.m(item1.getText()), am.m(item2.getText()))) {
            if ((item1.getLevel() == 1) && (item2.getLevel() == 1)) {
                if (!"".equals(item1.getText())) matchCount++;
                return 2 * matchCount;
            }
            return 1;
        }

        return -10;
    }

    private boolean recordPages(TextItem el1, TextItem el2) {
        firstPage = el1.getNumberPage();
        secondPage = el2.getNumberPage();
        return true;
    }

    public <T extends TextItem> GenericList<T> [] align(GenericList<T> first, GenericList<T> second, int[] commonCount) {
        DiffAligner<T> aligner = new DiffAligner<T>(
                new DiffAligner.ItemComparer<T>()
                {
                    @Override
                    public int invoke(T el1, T el2) {
                        return compareHeadings(el1, el2);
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
        return aligner.diff(first, second, commonCount);
    }
}
