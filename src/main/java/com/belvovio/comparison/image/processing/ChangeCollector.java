package com.belvovio.comparison.image.processing;

import com.belvovio.comparison.image.contracts.ChangedPage;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares the pages of two image documents pair by pair and collects the pages that show the
 * changes, in page order.
 */
public class ChangeCollector {

    /**
     * A pair whose comparison reports 3 was replaced, so both pages are kept: the source page as
     * deleted, then the target page as inserted. Otherwise the page the changes were marked on is
     * kept: the source page for 0, the target page for any other value. Pages beyond the shorter
     * document are kept as deleted or inserted.
     */
    public List<ChangedPage> collectChanges(List<? extends ChangedPage> sourcePages,
                                            List<? extends ChangedPage> targetPages,
                                            CompareOptions compareOptions) {
        List<ChangedPage> changedPages = new ArrayList<>();
        int pairs = Math.min(sourcePages.size(), targetPages.size());

        for (int i = 0; i < pairs; i++) {
            ChangedPage sourcePage = sourcePages.get(i);
            ChangedPage targetPage = targetPages.get(i);
            switch (sourcePage.comparePage(targetPage, compareOptions, i)) {
                case 3:
                    changedPages.add(sourcePage);
                    changedPages.add(targetPage);
                    break;
                case 0:
                    changedPages.add(sourcePage);
                    break;
                default:
                    changedPages.add(targetPage);
                    break;
            }
        }

        for (int i = pairs; i < sourcePages.size(); i++) {
            sourcePages.get(i).setChangeType(ChangeType.DELETED);
            changedPages.add(sourcePages.get(i));
        }

        for (int i = pairs; i < targetPages.size(); i++) {
            targetPages.get(i).setChangeType(ChangeType.INSERTED);
            changedPages.add(targetPages.get(i));
        }

        return changedPages;
    }
}
