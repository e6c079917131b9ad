/*
 * Realigns the text items of an original and a derived document, dropping leading pages from one
 * side whenever the alignment shows a run of items with no partner on the other. It also replaces
 * a page's table regions when the two page classifications disagree. alignSequences runs a loop:
 * it aligns the non-blank items with HeadingAligner, scans the parallel result for a leading
 * unmatched run, trims the lists, realigns and repeats. The helper methods hand new alignments
 * back through single-element array holders. Every trim is mirrored in the shared fields
 * originalChanges, targetWords, pageIndexes, originalIndexes and the row index in state, so those
 * must stay in step with the lists passed in.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.common.api.ms.lang.Operators;
import com.belvovio.comparison.internal.common.api.ms.system.IDisposable;
import com.belvovio.comparison.internal.common.api.ms.system.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.common.api.ms.system.collections.generic.List;
import com.belvovio.comparison.pdf.contracts.ComparisonPdfDocumentBase;
import com.belvovio.comparison.pdf.contracts.TableRegion;
import com.belvovio.comparison.pdf.align.PageContent;
import com.belvovio.comparison.pdf.alignment.HeadingAligner;
import com.belvovio.comparison.pdf.alignment2.ParagraphAligner;
import com.belvovio.comparison.pdf.changes.Container2;
import com.belvovio.comparison.pdf.pagechanges.ChangeTracker;

import java.util.Iterator;

/**
 * Holds the per-document bookkeeping that the alignment passes trim from the front as pages are
 * consumed on either side.
 */
public class PageDiffer {
    private final ComparisonPdfDocumentBase document;

    /**
     * Change containers of the original side; their leading entries are removed together with the
     * matching leading pages of the original item list.
     */
    private List<Container2> originalChanges;

    /**
     * Containers of the derived side, cut from the front together with derivedList, or by page
     * range in removeChangeRange.
     */
    private List<Container2> targetWords;
    /**
     * Queried for the original page type, the split page, the page-state list and the first
     * differing page.
     */
    private final ChangeTracker documentInfo;
    private final PageContent layoutComparer;

    /**
     * One entry per remaining derived page; leading entries are removed as derived pages are
     * dropped.
     */
    private List<Integer> pageIndexes;

    /**
     * One leading entry is removed for each original page that is dropped.
     */
    private List<Integer> originalIndexes;

    /**
     * Shared progress state; the row index falls as derived pages are dropped, and several paths
     * treat a row index of 0 as the end of the comparison.
     */
    public ChangeContext state;

    // Replaces the page's tables unless both sides report the same page state.
    private void rebuildPage(int origPageIndex, int targetPageIndex) {
        // Type 6 is folded into 0 on each side before the two types are compared.
        int origStateType = documentInfo.classifyPage(origPageIndex);
        if (origStateType == 6) {
            origStateType = 0;
        }
        int targetStateType = layoutComparer.getPageType(origPageIndex);
        if (targetStateType == 6) {
            targetStateType = 0;
        }
        // Only the equal pairs 0/0, 3/3 and 2/2 leave the page alone; any other pair, for example
        // 1 and 1 or 0 and 2, rebuilds it.
        if (origStateType == 0 && targetStateType == 0) {
            return;
        }
        if (origStateType == 3 && targetStateType == 3) {
            return;
        }

        if (origStateType == 2 && targetStateType == 2) {
            return;
        }
        // The page is flagged with 1 before its tables are replaced.
        document.getPageItems().get_Item(origPageIndex).setTypeChanged(1);
        List<TableRegion> tableItems;
        tableItems = layoutComparer.getItemsByPage(origPageIndex);
        // Clearing first means the page ends up holding exactly the regions returned for it, not a
        // merge with its old ones.
        document.getPageItems().get_Item(origPageIndex).getTableItems().clear();
        Iterator<TableRegion> item_iterator16 = tableItems.iterator();
        try {
            while (item_iterator16.hasNext()) {
                final TableRegion item = item_iterator16.next();
                document.getPageItems().get_Item(origPageIndex).addTable(item);
            }
        } finally {
            // The iterator is disposed in finally, so this also happens when addTable throws.
            if (Operators.is(item_iterator16, IDisposable.class))
                ((IDisposable) item_iterator16).dispose();
        }
        // reset runs only after the full new table set is in place.
        document.getPageItems().get_Item(origPageIndex).reset();
    }

    /**
     * Returns false when a helper reports that the comparison has ended (no original changes left,
     * or the row index reaching 0), and true otherwise; originalPair[0] and matchCount receive the
     * last full alignment.
     */
    private boolean alignSequences(List<TextItem>[][] originalPair, List<TextItem> originalList, List<TextItem> derivedList, int[] matchCount) {
        List<TextItem> originalExtractedList = ParagraphAligner.withoutBlank(originalList);
        List<TextItem> derivedExtractedList = ParagraphAligner.withoutBlank(derivedList);
        // Nothing is realigned when either side has no non-blank items or neither side has blanks;
        // for example 10 of 10 original and 8 of 8 derived items non-blank returns true at once.
        if (originalExtractedList.size() <= 0 || derivedExtractedList.size() <= 0 || originalExtractedList.size() == originalList.size() && derivedExtractedList.size() == derivedList.size()) {
            return true;
        }

        // Receives a value from align that is passed along but never read here.
        final int[] adjustedGain = new int[1];
        final double similarityThreshold = 0.25;
        HeadingAligner aligner = new HeadingAligner();
        List<TextItem>[] pair;
        // pair[0] and pair[1] are parallel rows; the scans below treat a null in one row facing a
        // non-null in the other as an item without a partner.
        pair = aligner.align(originalExtractedList, derivedExtractedList, adjustedGain);

        // Each pass that drops pages realigns and continues, so the scan always sees the current
        // leading items; the loop leaves only through break or return.
        while (true) {
            int startThirdId = -1;
            int lastDerivedId = -1;
            int newId = -1;
            // Last derived page as of the start of this pass, used below as the limit for the
            // detected page run.
            int splitPage = derivedList.get_Item(derivedList.size() - 1).getNumberPage();
            boolean restartAlignment = false;
            // true: pages are dropped from the original side, false: from the derived side
            boolean needRestart = true;
            List<TextItem> mismatchFirst = new List<TextItem>();
            List<TextItem> mismatchSecond = new List<TextItem>();
            // Every original item's change type is reset to 0 on each pass.
            Iterator<TextItem> item_iterator17 = originalList.iterator();
            try {
                while (item_iterator17.hasNext()) {
                    final TextItem item = item_iterator17.next();
                    item.setTypeChanged(0);
                }
            } finally {
                if (Operators.is(item_iterator17, IDisposable.class))
                    ((IDisposable) item_iterator17).dispose();
            }

            // Leading original-only run: startThirdId is its first page, its items go to
            // mismatchFirst, and derived-only items met later go to mismatchSecond.
            if (pair[0].get_Item(0) != null && pair[1].get_Item(0) == null) {
                startThirdId = pair[0].get_Item(0).getNumberPage();
                mismatchFirst.addItem(pair[0].get_Item(0));
                for (int iInd = 1; iInd < pair[0].size(); iInd++) {
                    // More original-only items extend the run, but once derived-only items have
                    // been collected the scan stops.
                    if (pair[0].get_Item(iInd) != null && pair[1].get_Item(iInd) == null) {
                        if (mismatchSecond.size() > 0) {
                            break;
                        }
                        mismatchFirst.addItem(pair[0].get_Item(iInd));
                    } else if ((pair[0].get_Item(iInd) != null) && (pair[0].get_Item(iInd).getNumberPage() != startThirdId) && pair[1].get_Item(iInd) != null) {
                        if (mismatchSecond.size() == 0) {
                            newId = pair[0].get_Item(iInd).getNumberPage();
                            restartAlignment = true;
                            break;
                        }
                        double similarityIndex = similarity(mismatchFirst, mismatchSecond);
                        if ((pair[0].get_Item(iInd).getNumberPage() - startThirdId >= 1) && similarityIndex < similarityThreshold) {
                            newId = pair[0].get_Item(iInd).getNumberPage();
                            restartAlignment = true;
                            break;
                        }
                    } else if ((pair[0].get_Item(iInd) != null) && (pair[0].get_Item(iInd).getNumberPage() == startThirdId)) {
                        if (mismatchFirst.size() == 0) {
                            newId = pair[1].get_Item(iInd).getNumberPage();
                            needRestart = false;
                            restartAlignment = true;
                            break;
                        } else if (mismatchSecond.size() > 0) {
                            double similarityIndex = similarity(mismatchFirst, mismatchSecond);
                            if (pair[1].get_Item(iInd).getNumberPage() - startThirdId >= 1 && similarityIndex < similarityThreshold) {
                                newId = pair[1].get_Item(iInd).getNumberPage();
                                needRestart = false;
                                restartAlignment = true;
                            }
                        }
                        break;
                    } else {
                        // The remaining case is an empty original entry, so the derived item
                        // counts as derived-only.
                        mismatchSecond.addItem(pair[1].get_Item(iInd));
                    }
                }
            }
            // Mirror scan for a leading derived-only run starting on page lastDerivedId.
            if (pair[0].get_Item(0) == null && pair[1].get_Item(0) != null) {
                lastDerivedId = pair[1].get_Item(0).getNumberPage();
                for (int iInd = 1; iInd < pair[1].size(); iInd++) {
                    if (pair[0].get_Item(iInd) == null && pair[1].get_Item(iInd) != null) {
                        if (mismatchFirst.size() > 0)
                            break;
                        mismatchSecond.addItem(pair[1].get_Item(iInd));
                    } else if ((pair[1].get_Item(iInd) != null) && (pair[1].get_Item(iInd).getNumberPage() != lastDerivedId) && pair[0].get_Item(iInd) != null) {
                        if (mismatchFirst.size() == 0) {
                            newId = pair[1].get_Item(iInd).getNumberPage();
                            needRestart = false;
                            restartAlignment = true;
                            break;
                        } else {
                            double similarityIndex = similarity(mismatchFirst, mismatchSecond);
                            // This side needs a page gap of more than 1; with lastDerivedId 4, a
                            // matched item on derived page 5 never restarts, while page 6 does
                            // when similarity is below 0.25.
                            if ((pair[1].get_Item(iInd).getNumberPage() - lastDerivedId > 1) && similarityIndex < similarityThreshold) {
                                newId = pair[1].get_Item(iInd).getNumberPage();
                                needRestart = false;
                                restartAlignment = true;
                                break;
                            }
                        }
                    } else {
                        mismatchFirst.addItem(pair[0].get_Item(iInd));
                    }
                }
            }

            if (restartAlignment) {
                if (needRestart) {
                    // The count given to removeRange is the index of the first item on page newId,
                    // so every item before that page is removed.
                    originalList.removeRange(0, ItemFinder.indexOfPage(originalList, newId));
                    originalExtractedList.removeRange(0, ItemFinder.indexOfPage(originalExtractedList, newId));
                    int firstOrgNum = ItemFinder.indexOfFirstOnPage(originalChanges, newId);

                    originalChanges.removeRange(0, firstOrgNum);
                    List<Integer> deletedPages = new List<Integer>();
                    // With startThirdId 3 and newId 5 the dropped pages are 3 and 4, so two
                    // originalIndexes entries go and the derived side is shifted by 2.
                    for (int i = startThirdId; i < newId; i++) {
                        deletedPages.addItem(i);
                    }
                    insertPages(deletedPages);
                    originalIndexes.removeRange(0, deletedPages.size());
                    shiftPageNumbers(deletedPages.size(), targetWords, derivedList, pageIndexes);
                } else {
                    // When the restart came from the original-side scan, lastDerivedId is still
                    // -1, so the first derived item's page starts the range.
                    if (lastDerivedId == -1) {
                        lastDerivedId = derivedList.get_Item(0).getNumberPage();
                    }

                    derivedList.removeRange(0, ItemFinder.indexOfPage(derivedList, newId));
                    derivedExtractedList.removeRange(0, ItemFinder.indexOfPage(derivedExtractedList, newId));
                    int firstIndex = ItemFinder.indexOfFirstOnPage(targetWords, newId);

                    targetWords.removeRange(0, firstIndex);
                    List<Integer> pagesToInsert = new List<Integer>();
                    // With lastDerivedId 7 and newId 9, pages 7 and 8 are passed on, two
                    // pageIndexes entries go and the row index drops by 2.
                    for (int i = lastDerivedId; i < newId; i++) {
                        pagesToInsert.addItem(i);
                    }
                    markShiftedPages(pagesToInsert);
                    pageIndexes.removeRange(0, pagesToInsert.size());
                    state.setRowIndex(state.getRowIndex() - pagesToInsert.size());
                }

                // Both the non-blank and the full alignment are rebuilt on the trimmed lists
                // before the next scan.
                pair = aligner.align(originalExtractedList, derivedExtractedList, adjustedGain);
                originalPair[0] = aligner.align(originalList, derivedList, matchCount);
                continue;
            }
            // Fewer than half of the derived items are non-blank.
            if (2 * derivedExtractedList.size() < derivedList.size()) {
                boolean[] italicMatch = new boolean[1];
                // The first original page is offset by the state's delete count before lookup;
                // italicMatch is an out flag.
                int splitDerivedStartPage = documentInfo.findSplitPage(originalList.get_Item(0).getNumberPage() + state.getDeleteCount(), italicMatch);
                // A result of -1, or one past the last original page once the delete count is
                // removed, means no split page, marked as Integer.MAX_VALUE.
                if (splitDerivedStartPage == -1 || splitDerivedStartPage - state.getDeleteCount() > originalList.get_Item(originalList.size() - 1).getNumberPage()) {
                    splitDerivedStartPage = Integer.MAX_VALUE;
                } else if (!italicMatch[0]) {
                    if (hasNoPairedPage(splitDerivedStartPage - state.getDeleteCount(), pair)) {
                        italicMatch[0] = true;
                    } else {
                        splitDerivedStartPage = Integer.MAX_VALUE;
                    }
                }
                // When the split falls on the first original page, that page is dropped as a whole
                // and the loop retries.
                if (splitDerivedStartPage == originalList.get_Item(0).getNumberPage() + state.getDeleteCount()) {
                    // A single-element holder lets the helper replace pair; its new value is
                    // copied back at once.
                    List<TextItem>[][] pairHolder = new List[][]{pair};
                    boolean advanced = advanceAlignment(originalPair, pairHolder, originalList, originalExtractedList, derivedList, derivedExtractedList, matchCount, adjustedGain);
                    pair = pairHolder[0];
                    if (!advanced) {
                        return false;
                    }
                    continue;
                }

                int firstDerivedForDetectedItalic = Integer.MAX_VALUE;
                List<Integer> italicPages = new List<Integer>();
                boolean isDetectedItalic = false;
                int startDerivatedItalic = -1;
                // Only when no split page was found are page states built from pageIndexes; a
                // first entry with value 2 records where that state begins.
                if (splitDerivedStartPage == Integer.MAX_VALUE) {
                    List<KeyValuePair<Integer, Integer>> pageStates = documentInfo.buildPageStates(pageIndexes);
                    if (pageStates.get_Item(0).getValue() == 2) {
                        isDetectedItalic = true;
                        startDerivatedItalic = pageStates.get_Item(0).getKey();
                    }
                    List<KeyValuePair<Integer, Integer>> states;
                    states = ParagraphAligner.alignPageStates(pageStates, pair);
                    boolean realEndDetected = false;
                    // Keeps the first contiguous run of value 2: states
                    // (3,0),(4,2),(5,2),(6,0),(7,2) give a first page of 4 and run pages [4, 5].
                    for (int i = 0; i < states.size(); i++) {
                        if (states.get_Item(i).getValue() == 2) {
                            if (!realEndDetected) {
                                firstDerivedForDetectedItalic = states.get_Item(i).getKey();
                                realEndDetected = true;
                            }
                            italicPages.addItem(states.get_Item(i).getKey());
                        } else if (realEndDetected) {
                            break;
                        }
                    }
                }
                // The target containers from the run's first page through its last page are
                // removed, then the non-blank lists are realigned unless the row index reached 0.
                if (firstDerivedForDetectedItalic != Integer.MAX_VALUE) {
                    int firstPageItem1 = ItemFinder.indexOfFirstOnPage(targetWords, firstDerivedForDetectedItalic);
                    int lastPageItem1 = ItemFinder.lastIndexOfPage(targetWords, italicPages.get_Item(italicPages.size() - 1));
                    // -1 means no container lies on that page, so nothing is removed.
                    if (firstPageItem1 != -1) {
                        removeChangeRange(firstPageItem1, lastPageItem1, firstDerivedForDetectedItalic, italicPages, derivedList, derivedExtractedList);
                        if (state.getRowIndex() == 0) {
                            return false;
                        }
                        pair = aligner.align(originalExtractedList, derivedExtractedList, adjustedGain);
                    }
                }
                // Also true when no run was found, since Integer.MAX_VALUE exceeds any page
                // number.
                if (firstDerivedForDetectedItalic > splitPage) {
                    int adjustedId = documentInfo.findFirstDifferentPage(derivedList.get_Item(0).getNumberPage(), derivedList.get_Item(derivedList.size() - 1).getNumberPage(), originalList.get_Item(0).getNumberPage());
                    // findPairEnd is only a fallback, used while the state's italic flag is set.
                    if (adjustedId == -1 && state.isItalic()) {
                        adjustedId = findPairEnd(originalList.get_Item(0).getNumberPage(), derivedList.get_Item(0).getNumberPage(), pair);
                    }
                    if (adjustedId != -1) {
                        // If adjustedId is past this pass's last derived page, alignAfterShift
                        // handles it and a true result ends the comparison; otherwise alignPages
                        // realigns from adjustedId and the loop retries.
                        if (derivedList.get_Item(0).getNumberPage() != adjustedId) {
                            if (adjustedId > splitPage) {
                                List<TextItem>[][] pairHolder = new List[][]{pair};
                                boolean finished = alignAfterShift(originalPair, pairHolder, originalList, originalExtractedList, derivedList, derivedExtractedList, matchCount, adjustedGain);
                                pair = pairHolder[0];
                                if (!finished) {
                                    continue;
                                }
                                return false;
                            } else {
                                List<TextItem>[][] pairHolder = new List[][]{pair};
                                alignPages(originalPair, pairHolder, adjustedId, originalList, originalExtractedList, derivedList, derivedExtractedList, matchCount, adjustedGain);
                                pair = pairHolder[0];
                                continue;
                            }
                        } else if (startDerivatedItalic == adjustedId && isDetectedItalic) {
                            int firstPageItem1 = ItemFinder.indexOfFirstOnPage(targetWords, adjustedId);
                            int lastPageItem1 = ItemFinder.lastIndexOfPage(targetWords, adjustedId);
                            if (firstPageItem1 != -1) {
                                List<Integer> newPages = new List<Integer>();
                                newPages.addItem(adjustedId);
                                removeChangeRange(firstPageItem1, lastPageItem1, adjustedId, newPages, derivedList, derivedExtractedList);
                                if (state.getRowIndex() == 0) {
                                    return false;
                                }
                            }
                        }
                    }
                }

                // The split page survives only outside italic state and only if a non-blank
                // original item lies on it; the non-blank original list is then cut to the items
                // before that page.
                if (splitDerivedStartPage != Integer.MAX_VALUE && !state.isItalic()) {
                    int st_index = ItemFinder.indexOfPage(originalExtractedList, splitDerivedStartPage);
                    if (st_index == -1) {
                        splitDerivedStartPage = Integer.MAX_VALUE;
                    } else {
                        originalExtractedList = originalExtractedList.getRange(0, st_index);
                    }
                } else {
                    splitDerivedStartPage = Integer.MAX_VALUE;
                }
                List<Integer> lastINOriginalNoBl;
                List<Integer> lastINOriginal;
                // Both page lists use the limits found above, Integer.MAX_VALUE where none was
                // found.
                lastINOriginal = ParagraphAligner.collectPages(originalList, splitDerivedStartPage);
                lastINOriginalNoBl = ParagraphAligner.collectPages(derivedList, firstDerivedForDetectedItalic);
                boolean[] bIsItalicsCurrent = new boolean[1];
                // alignBlocks fills matchCount and the italic flag and yields the full alignment
                // stored for the caller.
                originalPair[0] = ParagraphAligner.alignBlocks(bIsItalicsCurrent, pair, originalList, originalExtractedList, lastINOriginal, derivedList, derivedExtractedList, lastINOriginalNoBl, matchCount);
                // With no matches and no italic flag, the first original page is dropped and the
                // loop tries again.
                if (matchCount[0] == 0 && !(bIsItalicsCurrent[0])) {
                    List<TextItem>[][] pairHolder = new List[][]{pair};
                    boolean advanced = advanceAlignment(originalPair, pairHolder, originalList, originalExtractedList, derivedList, derivedExtractedList, matchCount, adjustedGain);
                    pair = pairHolder[0];
                    if (!advanced) {
                        return false;
                    }
                    continue;
                }
                break;
            } else {
                // When at least half of the derived items are non-blank, the full alignment
                // already in originalPair stands.
                break;
            }
        }
        return true;
    }

    // Drops the first original page as deleted; returns false when no original changes remain.
    private boolean advanceAlignment(List<TextItem>[][] originalPair, List<TextItem>[][] pair, List<TextItem> originalList,
                                     List<TextItem> originalExtractedList, List<TextItem> derivedList, List<TextItem> derivedExtractedList, int[] matchCount, int[] adjustedGain) {
        // The count lastIndexOfPageInList plus 1 removes every item of the first original page.
        int firstNum = originalList.get_Item(0).getNumberPage();
        originalList.removeRange(0, ItemFinder.lastIndexOfPageInList(originalList, firstNum) + 1);
        // The non-blank list is rebuilt from the trimmed list instead of being trimmed separately.
        originalExtractedList.clear();
        originalExtractedList.addRange(ParagraphAligner.withoutBlank(originalList));
        // Original changes through the last one on that page are removed; the result is compared
        // with zero next.
        int derivedPage = ItemFinder.lastIndexOfPage(originalChanges, firstNum);
        originalChanges.removeRange(0, derivedPage + 1);
        List<Integer> pages = new List<Integer>();
        pages.addItem(firstNum);
        insertPages(pages);
        originalIndexes.removeRange(0, 1);
        // With no original changes left, every remaining derived index is raised by one (for
        // example [4, 5] becomes [5, 6]), passed to markPages, then cleared, and the row index is
        // set to 0.
        if (originalChanges.size() == 0) {
            for (int i = 0; i < pageIndexes.size(); i++) {
                pageIndexes.set_Item(i, (int) pageIndexes.get_Item(i) + 1);
            }
            markPages(pageIndexes);
            this.pageIndexes.removeRange(0, this.pageIndexes.size());
            state.setRowIndex(0);
            return false;
        }

        // Otherwise the derived side is shifted by the one dropped page and both alignments are
        // rebuilt.
        shiftPageNumbers(1, targetWords, derivedList, pageIndexes);
        HeadingAligner aligner = new HeadingAligner();
        pair[0] = aligner.align(originalExtractedList, derivedExtractedList, adjustedGain);
        originalPair[0] = aligner.align(originalList, derivedList, matchCount);
        return true;
    }

    /**
     * Splits the list at the first item on splitPage: the list keeps the earlier items and the
     * tail from that page on is returned.
     */
    private List<TextItem> detachTail(List<TextItem> items, int splitPage) {
        int startIndex = ItemFinder.indexOfPage(items, splitPage);
        List<TextItem> tail = items.getRange(startIndex, items.size() - startIndex);
        items.removeRange(startIndex, items.size() - startIndex);
        return tail;
    }

    /**
     * Same split for containers, using the first container found on splitPage.
     */
    private List<Container2> detachTailItems(List<Container2> items, int splitPage) {
        int startOrgNum = ItemFinder.indexOfFirstOnPage(items, splitPage);
        List<Container2> tail = items.getRange(startOrgNum, items.size() - startOrgNum);
        items.removeRange(startOrgNum, items.size() - startOrgNum);
        return tail;
    }

    // Compares only the first original page against the derived list; returns true when that ends the comparison.
    private boolean alignAfterShift(List<TextItem>[][] originalPair, List<TextItem>[][] pair, List<TextItem> originalList,
                                    List<TextItem> originalExtractedList, List<TextItem> derivedList, List<TextItem> derivedExtractedList, int[] matchCount, int[] adjustedGain) {

        final HeadingAligner aligner = new HeadingAligner();
        // Limits the original side to its first page; the later items and changes are held back
        // and restored below.
        int splitPage = originalList.get_Item(0).getNumberPage() + 1;
        List<TextItem> finalOrig = detachTail(originalList, splitPage);
        detachTail(originalExtractedList, splitPage);
        List<Container2> finalOrgChanges = detachTailItems(originalChanges, splitPage);
        // Pages are collected from the trimmed original list and from the whole derived list.
        List<Integer> lastINDerived = ParagraphAligner.collectPages(originalList, splitPage);
        List<Integer> lastINDerivedNoBl = ParagraphAligner.collectAllPages(derivedList);
        pair[0] = aligner.align(originalExtractedList, derivedExtractedList, adjustedGain);
        boolean[] bItalic = new boolean[1];
        originalPair[0] = ParagraphAligner.alignBlocks(bItalic, pair[0], originalList, originalExtractedList, lastINDerived, derivedList, derivedExtractedList, lastINDerivedNoBl, matchCount);
        // The italic flag is forced on only for compareBlocks, updatePageState and
        // trimMatchedPages, and is restored afterwards.
        boolean oldItalic = state.isItalic();
        state.setItalic(true);
        compareBlocks(originalPair[0], matchCount[0], derivedList.size(), false);
        updatePageState();
        trimMatchedPages();
        // If no original changes remain, the original side becomes just the held-back tail;
        // otherwise items before the first remaining change are dropped first, found by frame or,
        // failing that, by page.
        if (originalChanges.size() == 0) {
            originalList.clear();
            originalList.addRange(finalOrig);
            originalChanges.clear();
            originalChanges.addRange(finalOrgChanges);
        } else {
            int indx = ItemFinder.indexOfFrameAndOffset(originalList, originalChanges.get_Item(0).getOrigin().getFrame(), 0);
            if (indx == -1) {
                indx = ItemFinder.indexOfPage(originalList, originalChanges.get_Item(0).getNumberPage());
            }
            originalList.removeRange(0, indx);
            originalList.addRange(finalOrig);
            originalChanges.addRange(finalOrgChanges);
        }
        state.setItalic(oldItalic);
        // A row index of 1 is treated as the last derived row: the derived side is emptied, one
        // page index is dropped and true tells the caller to stop.
        if (state.getRowIndex() == 1) {
            state.setRowIndex(0);
            derivedList.clear();
            targetWords.clear();
            pageIndexes.removeRange(0, 1);
            return true;
        }

        // Otherwise the non-blank lists are rebuilt and both alignments recomputed, and false lets
        // the caller's loop continue.
        originalExtractedList.clear();
        originalExtractedList.addRange(ParagraphAligner.withoutBlank(originalList));
        derivedExtractedList.clear();
        derivedExtractedList.addRange(ParagraphAligner.withoutBlank(derivedList));
        pair[0] = aligner.align(originalExtractedList, derivedExtractedList, adjustedGain);
        originalPair[0] = aligner.align(originalList, derivedList, matchCount);
        return false;
    }
}
