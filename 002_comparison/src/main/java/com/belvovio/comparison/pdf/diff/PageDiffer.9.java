/*
 * Builds and trims the per-side lists of difference elements while pages of two documents are
 * matched. collectPageItems fills originalChanges (side 0) or targetWords (any other side) from
 * page content and XForm resources. matchPageSequences and alignPages align item sequences with
 * HeadingAligner and ParagraphAligner, run compareBlocks and updatePageState, and then cut already
 * handled entries from the heads of the lists. The helpers read aligned pairs as two parallel
 * lists in which null marks a row with no partner. Most methods change the four lists and the
 * shared ChangeContext in place, so the order of calls matters.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.port.runtime.ms.lang.Operators;
import com.belvovio.comparison.internal.port.runtime.ms.system.Disposable;
import com.belvovio.comparison.internal.port.runtime.ms.system.IntConvert;
import com.belvovio.comparison.internal.port.runtime.ms.system.Strings;
import com.belvovio.comparison.internal.port.runtime.ms.system.collections.generic.GenericList;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;
import com.belvovio.comparison.pdf.contracts.ComparisonXFormBase;
import com.belvovio.comparison.pdf.alignment.FragmentAligner;
import com.belvovio.comparison.pdf.alignment.HeadingAligner;
import com.belvovio.comparison.pdf.diff.changes.DiffElement;
import com.belvovio.comparison.pdf.diff.changes.FragmentElement;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;
import com.belvovio.comparison.pdf.diff.changes.SegmentElement;
import com.belvovio.comparison.pdf.alignment2.ParagraphAligner;
import com.belvovio.comparison.pdf.alignment2.WordSplitter;

import java.util.Iterator;

public class PageDiffer {
    /**
     * Shared ChangeContext read and written by alignment, trimming and comparison; its italic
     * flag, row index, page numbers, level and hasChanges flag choose branches in several methods
     * below.
     */
    public ChangeContext state;
    /**
     * Elements of the non-zero document side. trimMatchedPages may swap in a new empty list, so a
     * reference taken earlier can go stale.
     */
    private GenericList<DiffElement> targetWords;
    /**
     * Page numbers walked by matchPageSequences when rebuilding pages; alignPages drops leading
     * entries and lowers the state's row index by the same count.
     */
    private GenericList<Integer> pageIndexes;
    /**
     * Elements of document side 0; entries at the head are removed as their pages are matched.
     */
    private GenericList<DiffElement> originalChanges;
    /**
     * Page markers for side 0, trimmed alongside originalChanges.
     */
    private GenericList<Integer> originalIndexes;

    /**
     * Runs two alignment rounds. The first round compares the first side against the second side
     * truncated at pageOffset. After comparing and trimming, the saved second-side content and
     * targetWords are put back, and the alignment is computed again on the restored lists. Results
     * come back through the one-element arrays alignedPairs, alignedRest, similarityScore and
     * pageNumberHolder.
     */
    private void alignPages(GenericList<TextItem>[][] alignedPairs, GenericList<TextItem>[][] alignedRest, int pageOffset,
                            GenericList<TextItem> firstPageItems, GenericList<TextItem> firstTextItems,
                            GenericList<TextItem> secondPageItems, GenericList<TextItem> secondTextItems,
                            int[] similarityScore, int[] pageNumberHolder)
    {
        // One aligner serves both rounds: before the comparison and after the restore.
        HeadingAligner headingAligner = new HeadingAligner();

        // Save hidden portions of secondPageItems and targetWords before truncation
        GenericList<TextItem> savedPages = detachTail(secondPageItems, pageOffset);

        // The detached part of the text list is not kept, because secondTextItems is rebuilt from
        // secondPageItems at the end.
        detachTail(secondTextItems, pageOffset);
        // The tail of targetWords is kept so it can be put back after compareBlocks and
        // trimMatchedPages consume the head.
        GenericList<DiffElement> savedPageIndexes = detachTailItems(targetWords, pageOffset);

        // Calculate relative paragraph alignment
        GenericList<TextItem> mergedFirstText = ParagraphAligner.mergeAll(firstPageItems);
        // Only second-side paragraphs up to pageOffset are merged, matching the truncated list.
        GenericList<TextItem> mergedSecondText = ParagraphAligner.mergeUpToPage(secondPageItems, pageOffset);
        // The heading alignment of the text-only lists is also passed to alignBlocks, which builds
        // the block pairs and writes the score.
        alignedRest[0] = headingAligner.align(firstTextItems, secondTextItems, pageNumberHolder);
        alignedPairs[0] = ParagraphAligner.alignBlocks(new boolean[1], alignedRest[0], firstPageItems, firstTextItems,
                mergedFirstText, secondPageItems, secondTextItems, mergedSecondText, similarityScore);

        // Compare the aligned document blocks with the italic flag set
        boolean savedItalicFlag = state.isItalic();
        state.setItalic(true);
        // The size passed here is that of the truncated second list.
        compareBlocks(alignedPairs[0], similarityScore[0], secondPageItems.size(), false);
        // updatePageState runs before trimMatchedPages so that trimming sees the lists after
        // mapped pages are inserted and reset.
        updatePageState();
        trimMatchedPages();
        // Finds where the first remaining side-0 element starts in firstPageItems, first by frame
        // key and then by page number. This requires originalChanges to still hold an element
        // after trimming.
        int firstBlockIndex = ItemFinder.indexOfFrameAndOffset(firstPageItems,
                originalChanges.get_Item(0).getFrame().getKey(), 0);
        if (firstBlockIndex == -1)
            firstBlockIndex = ItemFinder.indexOfPage(firstPageItems, originalChanges.get_Item(0).getNumberPage());
        // Drops first-side items before that position, so the second round starts where unmatched
        // side-0 content begins.
        firstPageItems.removeRange(0, firstBlockIndex);
        // Restore the saved flag
        state.setItalic(savedItalicFlag);

        // Restore the hidden blocks
        secondPageItems.clear();
        // From here on, secondPageItems holds only the saved portion.
        secondPageItems.addRange(savedPages);

        // Leading page indexes before the first restored page are dropped, and the row index falls
        // by the same amount. For example, indexes [3,4,5] with first restored page 5 give
        // removedCount 2, leaving [5] and a row index lowered by 2.
        int removedCount = ItemFinder.indexOfValue(pageIndexes, secondPageItems.get_Item(0).getNumberPage());
        pageIndexes.removeRange(0, removedCount);
        state.setRowIndex(state.getRowIndex() - removedCount);

        targetWords.clear();
        targetWords.addRange(savedPageIndexes);

        // Both text lists are rebuilt without blank items from the restored page lists, so the
        // final alignment sees the current content.
        firstTextItems.clear();
        firstTextItems.addRange(ParagraphAligner.withoutBlank(firstPageItems));
        secondTextItems.clear();
        secondTextItems.addRange(ParagraphAligner.withoutBlank(secondPageItems));
        alignedRest[0] = headingAligner.align(firstTextItems, secondTextItems, pageNumberHolder);
        // In the final round, the block pairs come from heading alignment of the full page lists
        // rather than from alignBlocks.
        alignedPairs[0] = headingAligner.align(firstPageItems, secondPageItems, similarityScore);
    }

    /**
     * Returns true when no row carrying pageNumber on side 0 has a non-null side-1 partner. Only
     * rows between the first and last index of that page are checked, and null rows or rows of
     * other pages in that span are skipped.
     */
    private boolean hasNoPairedPage(int pageNumber, GenericList<TextItem>[] alignedArrays) {
        int from = ItemFinder.indexOfPage(alignedArrays[0], pageNumber);
        int to = ItemFinder.lastIndexOfPageInList(alignedArrays[0], pageNumber);

        for (int i = from; i <= to; i++) {
            if (alignedArrays[0].get_Item(i) == null || alignedArrays[0].get_Item(i).getNumberPage() != pageNumber)
                continue;
            if (alignedArrays[1].get_Item(i) != null)
                return false;
        }

        return true;
    }

    /**
     * Walks the aligned rows while tracking a current page pair. Rows paired on exactly that pair
     * raise matchCount. After at least one match, a paired row that keeps only one of the two
     * pages ends the pair and returns pageFrom2. Otherwise the tracked pair moves to the row's
     * pages without resetting matchCount. A side-0-only row on another page after a match sets
     * nullEncountered, and a later side-1-only row on pageFrom2 then returns pageFrom2 + 1.
     * Returns -1 when no end is found. Example: rows (1,1),(1,1),(1,2) return 1 at the third row.
     */
    private int findPairEnd(int pageFrom1, int pageFrom2, GenericList<TextItem>[] alignedArrays) {
        int matchCount = 0;
        boolean nullEncountered = false;

        for (int i = 0; i < alignedArrays[0].size(); i++) {
            if (alignedArrays[0].get_Item(i) != null && alignedArrays[1].get_Item(i) != null) {

                if (alignedArrays[0].get_Item(i).getNumberPage() == pageFrom1 &&
                    alignedArrays[1].get_Item(i).getNumberPage() == pageFrom2)
                {
                    matchCount++;
                } else {
                    if ((alignedArrays[0].get_Item(i).getNumberPage() == pageFrom1 ||
                         alignedArrays[1].get_Item(i).getNumberPage() == pageFrom2) && matchCount != 0)
                    {
                        return pageFrom2;
                    }
                    pageFrom1 = alignedArrays[0].get_Item(i).getNumberPage();
                    pageFrom2 = alignedArrays[1].get_Item(i).getNumberPage();
                }
            } else if (alignedArrays[0].get_Item(i) != null && alignedArrays[1].get_Item(i) == null) {
                if (alignedArrays[0].get_Item(i).getNumberPage() != pageFrom1 && matchCount > 0)
                    nullEncountered = true;
            } else if (alignedArrays[0].get_Item(i) == null && alignedArrays[1].get_Item(i) != null) {
                if (alignedArrays[1].get_Item(i).getNumberPage() == pageFrom2 && nullEncountered)
                    return pageFrom2 + 1;
            }
        }

        return -1;
    }

    /**
     * Adds offset to the page number of every diff element and text item and to each value in
     * pageFrames; a negative offset shifts them back.
     */
    private void shiftPageNumbers(int offset, GenericList<DiffElement> pageItems, GenericList<TextItem> orderedItems,
                                  GenericList<Integer> pageFrames) {
        Iterator iterator = pageItems.iterate();
        try {
            while (iterator.hasNext()) {
                DiffElement page = (DiffElement) iterator.next();
                page.setNumberPage(page.getNumberPage() + offset);
            }
        } finally {
            // The iterator is disposed when it implements Disposable, even if the loop throws.
            if (Operators.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        Iterator itemIterator = orderedItems.iterate();
        try {
            while (itemIterator.hasNext()) {
                TextItem item = (TextItem) itemIterator.next();
                item.setNumberPage(item.getNumberPage() + offset);
            }
        } finally {
            if (Operators.isInstanceOf(itemIterator, Disposable.class)) {
                ((Disposable) itemIterator).dispose();
            }
        }

        for (int i = 0; i < pageFrames.size(); i++)
        {
            pageFrames.set_Item(i, pageFrames.get_Item(i) + offset);
        }
    }

    /**
     * Returns 2·matched/(n1+n2) over the non-empty tokens of both sides. For example, 8 and 12
     * tokens with a score of 5 give 10/20 = 0.5. With both lists empty the double division yields
     * NaN.
     */
    private double similarity(GenericList<TextItem> firstPageItems, GenericList<TextItem> secondPageItems) {
        GenericList<TextToken> list1 = filterNonEmpty(firstPageItems);
        GenericList<TextToken> list2 = filterNonEmpty(secondPageItems);
        int[] similarityScore = new int[1];

        new FragmentAligner().align(list1, list2, similarityScore);
        return 2.0 * similarityScore[0] / (list1.size() + list2.size());
    }

    /**
     * Counts leading items whose texts are equal position by position and returns that prefix from
     * each side. Both results have the same length and are empty when the first texts differ.
     */
    private GenericList<TextItem>[] splitCommonPrefix(GenericList<TextItem> firstPageItems,
                                                      GenericList<TextItem> secondPageItems) {
        GenericList<TextItem>[] result = new GenericList[2];
        result[0] = new GenericList<TextItem>();
        result[1] = new GenericList<TextItem>();
        int sharedCount = 0;
        int i = 0;
        int j = 0;

        while (i < firstPageItems.size() && j < secondPageItems.size() &&
               Strings.equals(firstPageItems.get_Item(i).getText(), secondPageItems.get_Item(j).getText())) {
            i++;
            j++;
            sharedCount++;
        }

        if (sharedCount > 0) {
            result[0].addRange(firstPageItems.getRange(0, sharedCount));
            result[1].addRange(secondPageItems.getRange(0, sharedCount));
        }

        return result;
    }

    /**
     * Tries to match two item sequences and reports whether they were handled. A second list equal
     * to the first, or a prefix of it ending at a page break, is resolved by clearing or cutting
     * the side lists. Otherwise the sequences are aligned, optionally checked for word-level
     * similarity, and compared.
     */
    private boolean matchPageSequences(GenericList<TextItem> firstPageItems, GenericList<TextItem> secondPageItems) {
        HeadingAligner headingAligner = new HeadingAligner();
        int[] similarityScore = new int[1];

        GenericList<TextItem>[] pageArrays = splitCommonPrefix(firstPageItems, secondPageItems);

        // The second list is a common prefix of the first one
        if (secondPageItems.size() == pageArrays[0].size()) {
            // Both lists are identical
            if (firstPageItems.size() == pageArrays[0].size()) {
                // For identical lists, every page in pageIndexes is rebuilt with 0, and all side
                // lists except pageIndexes are emptied.
                Iterator iterator = pageIndexes.iterate();
                try {
                    while (iterator.hasNext()) {
                        rebuildPage(Operators.unbox(iterator.next(), int.class).intValue(), 0);
                    }
                } finally {
                    if (Operators.isInstanceOf(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
                originalChanges.clear();
                targetWords.clear();
                originalIndexes.clear();
                return true;
            } else {
                // The first list goes on past the common prefix on another page
                if (firstPageItems.get_Item(pageArrays[0].size() - 1).getNumberPage() !=
                    firstPageItems.get_Item(pageArrays[0].size()).getNumberPage()) {

                    // The first list continues on a new page past the shared prefix. targetWords
                    // is dropped, and side-0 markers and elements are cut up to that next page.
                    targetWords.clear();

                    int removeIdx = ItemFinder.indexOfValue(originalIndexes, firstPageItems.get_Item(pageArrays[0].size()).getNumberPage());
                    originalIndexes.removeRange(0, removeIdx);

                    int firstIdx = ItemFinder.indexOfFirstOnPage(originalChanges, firstPageItems.get_Item(pageArrays[0].size()).getNumberPage());
                    originalChanges.removeRange(0, firstIdx);
                    return true;
                } else if (firstPageItems.get_Item(0).getNumberPage() < firstPageItems.get_Item(pageArrays[0].size()).getNumberPage()) {
                }
            }
        }

        // The alignment is wrapped in a holder so that alignSequences can replace it; sides is
        // read back afterwards.
        GenericList[][] sidesHolder = {headingAligner.align(firstPageItems, secondPageItems, similarityScore)};
        boolean pairsAligned = alignSequences(sidesHolder, firstPageItems, secondPageItems, similarityScore);
        GenericList<TextItem>[] sides = sidesHolder[0];
        boolean needsPageAlignment = !pairsAligned;
        // If the sequences cannot be aligned, the call still counts as handled while side-0
        // elements remain.
        if (needsPageAlignment) {
            if (originalChanges.size() == 0) {
                return false;
            }
            return true;
        }

        // A zero score in italic mode triggers a word-level check before anything is compared.
        if (similarityScore[0] == 0) {
            if (state.isItalic()) {
                // The first side is limited to words on its first page, while the whole second
                // side is joined into runs.
                int pageNum = firstPageItems.get_Item(0).getNumberPage();
                GenericList<TextToken> filteredFirst0 = new GenericList<TextToken>();

                for (int fi = 0; fi < firstPageItems.size(); fi++) {
                    if (pageNum == firstPageItems.get_Item(fi).getNumberPage()) {
                        filteredFirst0.addRange(WordSplitter.splitText(firstPageItems.get_Item(fi)));
                    }
                }

                GenericList<TextToken> filteredSecond0 = WordSplitter.joinTextRuns(secondPageItems);

                FragmentAligner fragmentAligner = new FragmentAligner();
                fragmentAligner.align(filteredFirst0, filteredSecond0, similarityScore);

                // p_pos0 counts the tokens of both sides minus the matched ones, and rate0 is the
                // matched percentage of that count. For example, 30 and 25 tokens with 15 matched
                // give p_pos0 40 and rate0 37, which is rejected because counts under 50 need 40.
                // With 60 and 50 tokens and 30 matched, p_pos0 is 80 and rate0 37 passes the 30
                // threshold.
                int p_pos0 = filteredFirst0.size() + filteredSecond0.size() - similarityScore[0];
                int rate0 = 100 * similarityScore[0] / p_pos0;

                if (p_pos0 < 50) {
                    if (rate0 < 40) {
                        return false;
                    }
                } else if (rate0 < 30) {
                    return false;
                }
            }
        }

        calculateAlignment(targetWords);

        // An alignment that is empty on both sides compares nothing and reports failure.
        if (sides[0].size() == 0 && sides[1].size() == 0)
        {
            return false;
        }

        // The second page number is taken only when no changes are pending. The flag is then
        // cleared, and the first page number is always updated.
        if (state.isHasChanges())
        {
        }
        else
        {
            state.setSecondPageNumber(secondPageItems.get_Item(0).getNumberPage());
        }
        state.setHasChanges(false);

        state.setFirstPageNumber(firstPageItems.get_Item(0).getNumberPage());

        // Unlike alignPages, this call passes true as the last argument.
        compareBlocks(sides, similarityScore[0], secondPageItems.size(), true);
        updatePageState();

        return true;
    }

    /**
     * Removes side-0 elements already handled, starting from the element whose frame key matches
     * the state's first point; if there is none, nothing changes. The next entry and the closed
     * state of the current layout decide how far the cut goes. targetWords and originalIndexes are
     * then trimmed or reset according to hasChanges.
     */
    private void trimMatchedPages() {
        int startIndex = 0;
        int startIndexC = ItemFinder.indexOfFirstFrame(originalChanges, state.getFirstPoint().getKey());
        if (startIndexC == -1)
            return;

        int currentPage = Operators.as(originalChanges.get_Item(startIndexC), ParagraphLayout.class).getNumberPage();
        // The replace count is taken from the current size of the state's offset map before any
        // removal.
        state.setReplaceCount(state.getOffsetMap().size());

        ParagraphLayout nextLayout = findNextEntry(startIndexC, 0, false);

        // With no following entry, everything is cleared when the current layout is closed or
        // italic mode is off. Otherwise only the elements before the start are removed.
        if (nextLayout == null) {
            if (Operators.as(originalChanges.get_Item(startIndexC), ParagraphLayout.class).isClosed(false) ||
                !state.isItalic()) {
                originalChanges.clear();
                originalIndexes.clear();
            } else {
                originalChanges.removeRange(0, startIndexC);
            }
        } else {
            // A closed current layout is removed together with the rest of its page. When the next
            // layout is also closed, the cut moves to that layout.
            if (Operators.as(originalChanges.get_Item(startIndexC), ParagraphLayout.class).isClosed(true)) {
                if (nextLayout.isClosed(true)) {
                    startIndexC = ItemFinder.indexOfFirstFrame(originalChanges, nextLayout.getFrame().getKey());
                    currentPage = nextLayout.getNumberPage();
                }

                // If the next layout lies on another page, the cut ends at the last element of the
                // current page. Otherwise the next entry is looked up again, and if there is none
                // the whole list is removed.
                if (nextLayout.getNumberPage() != originalChanges.get_Item(startIndexC).getNumberPage()) {
                    startIndexC = ItemFinder.lastIndexOfPage(originalChanges,
                            Operators.as(originalChanges.get_Item(startIndexC), ParagraphLayout.class).getNumberPage());
                } else {
                    nextLayout = findNextEntry(startIndexC, 0, false);
                    if (nextLayout != null) {
                        if (nextLayout.isClosed(true)) {
                            startIndexC = ItemFinder.lastIndexOfPage(originalChanges, nextLayout.getNumberPage());
                            currentPage = nextLayout.getNumberPage();
                        }
                    } else {
                        startIndexC = originalChanges.size() - 1;
                    }
                }

                // Removal includes startIndexC itself, unlike the branches that remove up to
                // startIndexC.
                originalChanges.removeRange(0, startIndexC + 1);

                // With pending changes, targetWords keeps entries from the first element on the
                // state's level page onward. Without them, targetWords is replaced by a new list
                // and the markers are reset from currentPage.
                if (state.isHasChanges()) {
                    int firstTargetOnPage = ItemFinder.indexOfFirstOnPage(targetWords, state.getLevel());
                    targetWords.removeRange(0, firstTargetOnPage);
                    removeProcessedPages(originalIndexes);
                } else {
                    targetWords = new GenericList<DiffElement>();
                    if (originalChanges.size() > 0) {
                        resetPageMarkers(currentPage, originalIndexes);
                    } else {
                        originalIndexes.clear();
                    }
                }
            } else {
                // An open current layout stays in the list; only earlier elements are removed.
                originalChanges.removeRange(0, startIndexC);
                if (state.isHasChanges()) {
                    int firstTargetOnPage = ItemFinder.indexOfFirstOnPage(targetWords, state.getLevel());
                    targetWords.removeRange(0, firstTargetOnPage);
                    removeProcessedPages(originalIndexes);
                } else {
                    targetWords = new GenericList<DiffElement>();
                    resetPageMarkers(currentPage, originalIndexes);
                }
            }
        }
    }

    /**
     * Mapped pages are inserted and pages reset first. Caches are cleared and pages reconciled
     * only when targetWords is non-empty.
     */
    private void updatePageState() {
        insertMappedPages();
        resetPages();

        if (targetWords.size() != 0) {
            clearPageTextCaches();
            reconcilePages();
        }
    }

    /**
     * Maps a change status to a page type: 3 to 3, 1 to 2, 5 to 7, 6 to 8, and any other value to
     * 0.
     */
    private int mapPageType(int changeStatus) {
        if (changeStatus == 3) {
            return 3;
        }

        if (changeStatus == 1) {
            return 2;
        }

        if (changeStatus == 5) {
            return 7;
        }

        if (changeStatus == 6) {
            return 8;
        }

        return 0;
    }

    /**
     * From blockIdx, collects side-0-only rows into deleted and side-1-only rows into inserted,
     * after clearing both lists. It stops at the first paired row reached once both lists are
     * non-empty and returns that row's index; otherwise it returns the row count.
     */
    private int collectUnpaired(int blockIdx, GenericList<TextItem>[] matrix, GenericList<TextItem> deleted,
                                GenericList<TextItem> inserted) {
        String previousText = "";
        int i = blockIdx;
        deleted.clear();
        inserted.clear();

        for (; i < matrix[0].size(); i++) {
            if (matrix[0].get_Item(i) != null && matrix[1].get_Item(i) == null) {
                // A first unpaired row whose text repeats the last paired text, directly after a
                // row with a side-1 item, is consumed on that previous item with code 10 and not
                // collected.
                if (deleted.size() == 0 && i > blockIdx && matrix[1].get_Item(i - 1) != null &&
                    Strings.equals(previousText, matrix[0].get_Item(i).getText())) {
                    matrix[1].get_Item(i - 1).consumeSegment(targetWords, 10, state);
                } else {
                    deleted.addItem(matrix[0].get_Item(i));
                }
            } else if (matrix[0].get_Item(i) == null && matrix[1].get_Item(i) != null) {
                // The same holds for an insertion, except that code 11 is consumed on both the new
                // item and the previous one.
                if (inserted.size() == 0 && i > blockIdx && matrix[1].get_Item(i - 1) != null &&
                    Strings.equals(previousText, matrix[1].get_Item(i).getText())) {
                    matrix[1].get_Item(i).consumeSegment(targetWords, 11, state);
                    matrix[1].get_Item(i - 1).consumeSegment(targetWords, 11, state);
                } else {
                    inserted.addItem(matrix[1].get_Item(i));
                }
            } else if (matrix[0].get_Item(i) != null && matrix[1].get_Item(i) != null) {
                // Only paired rows update previousText, and the text comes from side 0.
                previousText = matrix[0].get_Item(i).getText();
                if (deleted.size() > 0 && inserted.size() > 0) {
                    return i;
                }
            }
        }

        return i;
    }

    /**
     * Builds the difference elements of a page and of its XForm resources
     * and adds them to the list of the given document side.
     */
    private void collectPageItems(ComparisonPageBase page, int documentSide, GenericList<ResourceEntry> resourceNames) {
        GenericList<DiffElement> result = new GenericList<DiffElement>();
        // Side 0 fills originalChanges; any other side value fills targetWords. The result is
        // appended only at the end.
        GenericList<DiffElement> targetList = (0 == documentSide) ? originalChanges : targetWords;
        result.addRange(buildBlocks(page.getContentItems(), page.getNumber(), "0", documentSide, page));

        // Process embedded XForm resources
        for (int i = 0; i < page.getResources().getXForms().size(); i++) {
            ComparisonXFormBase resource = (ComparisonXFormBase) page.getResources().getXForms().get_Item(i);
            // Each XForm gets a resource entry on the page's number, and its elements take the
            // entry's frame key as their parent key.
            ResourceEntry resourceName = new ResourceEntry(page.getNumber());
            resourceName.setName(buildResourceName(resource.getName(), resource.getNumberPage(),
                    "0", i, ""));

            // Key of the nested resource
            String nestedKey = combinePath("0", IntConvert.toString(i));
            GenericList<DiffElement> resourceItems = buildBlocks(resource.getContentItems(), page.getNumber(),
                    nestedKey, documentSide, page);

            // Link each item to its resource
            Iterator iterator = resourceItems.iterate();
            try {
                while (iterator.hasNext()) {
                    ((DiffElement) iterator.next()).setParentKey(resourceName.getFrame().getKey());
                }
            } finally {
                if (Operators.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            result.addRange(resourceItems);
            resourceNames.addItem(resourceName);

            // Recursively process nested resources
            collectResources(resource, nestedKey, result, resourceNames, documentSide, "");

            // The resource's content list is emptied after its elements are built, so a second
            // pass over the same page finds no resource content.
            resource.getContentItems().clear();
        }

        // Link text fragments to difference elements
        int fragIndex = 0;
        if (state.isSelected() && page.getTextFragmentItems().size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                // Match segment elements to their text fragments
                if (Operators.isInstanceOf(result.get_Item(i), SegmentElement.class)) {
                    fragIndex = Operators.as(result.get_Item(i), SegmentElement.class)
                            .matchSegments(fragIndex, page.getTextFragmentItems());
                } else if (Operators.isInstanceOf(result.get_Item(i), ParagraphLayout.class)) {
                    ParagraphLayout entry = Operators.as(result.get_Item(i), ParagraphLayout.class);
                    // Stop at a nested entry once all fragments are matched
                    if (!"0".equals(entry.getName()) && fragIndex == page.getTextFragmentItems().size()) {
                        break;
                    }
                    fragIndex = entry.matchTextItems(fragIndex, page.getTextFragmentItems());
                }

                // Match fragment elements to text fragments
                if (Operators.isInstanceOf(result.get_Item(i), FragmentElement.class)) {
                    // A FragmentElement is advanced unless it is the last top-level layout or
                    // fragment element in the result.
                    if (!isSolePageItem(i, result)) {
                        fragIndex = Operators.as(result.get_Item(i), FragmentElement.class)
                                .advanceMatch(fragIndex, page.getTextFragmentItems());
                    }
                }
            }
        }

        targetList.addRange(result);
    }

    /**
     * Returns true when the item is named "0" and no later ParagraphLayout or FragmentElement is
     * also named "0". Later items with other names are ignored.
     */
    private boolean isSolePageItem(int idx, GenericList<DiffElement> items) {
        if (!"0".equals(items.get_Item(idx).getName()))
            return false;
        for (int j = idx + 1; j < items.size(); j++) {
            if ((Operators.isInstanceOf(items.get_Item(j), ParagraphLayout.class) ||
                    Operators.isInstanceOf(items.get_Item(j), FragmentElement.class)) &&
                    "0".equals(items.get_Item(j).getName())) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------
    // Block comparison
    // ------------------------------------------------------------------

    private boolean scanTextItems(GenericList<TextItem> list, int[] totalOut, int[] firstOut)
    {
        // Counts the items that have text and records the index of the first one. An empty list or
        // a list without text returns false, with total 0 and first -1.
        int total = 0;
        int first = -1;
        boolean flag1 = false;
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get_Item(i).hasText())
            {
                if (!flag1)
                {
                    first = i;
                }
                flag1 = true;
                total += 1;
            }
        }
        firstOut[0] = first;
        totalOut[0] = total;
        return flag1;
    }

    /**
     * Starting at positionState[0], collects text-less items until a text item has been seen, then
     * stops at the next text-less item and stores its index. Text items are skipped, not
     * collected. Example: [blank A, blank B, text C, blank D] from 0 returns [A, B] and leaves
     * position 3.
     */
    private GenericList<TextItem> takeChangedRun(GenericList<TextItem> source, int[] positionState)
    {
        GenericList<TextItem> extracted = new GenericList<TextItem>();
        boolean foundText = false;
        for (int k = positionState[0]; k < source.size(); k++)
        {
            if (!source.get_Item(k).hasText())
            {
                if (foundText)
                {
                    positionState[0] = k;
                    return extracted;
                }
                extracted.addItem(source.get_Item(k));
            }
            else
            {
                foundText = true;
                positionState[0] = k;
            }
        }
        return extracted;
    }

    /**
     * Compares the source and target item runs of a block and returns false when neither side has
     * any text. If either list consists only of text items, the whole range is compared at once.
     * Otherwise, the leading text-less run of each side decides between a whole-range comparison
     * and compareSplitRuns.
     */
    private boolean compareItemRuns(int currentBlockIndex, GenericList<TextItem> sourceList,
                                    GenericList<TextItem> targetList, GenericList<TextItem>[] processedPage)
    {
        int[] sourceTotal = new int[1];
        int[] sourcePos = {0};
        boolean flag1 = scanTextItems(sourceList, sourceTotal, sourcePos);
        int sourceCount = sourceTotal[0];
        int sourceFirst = sourcePos[0];
        int[] targetCount = new int[1];
        int[] targetPos = {0};
        boolean flag2 = scanTextItems(targetList, targetCount, targetPos);
        // targetFirst holds the target's count of text items, not a position; this is what the
        // test below compares against the list size.
        int targetFirst = targetCount[0];
        int targetFirst2 = targetPos[0];
        int[] currentBlockIndexRef = {currentBlockIndex};
        if (flag1 || flag2)
        {
            if (sourceList.size() == sourceCount || targetList.size() == targetFirst)
            {
                compareWordRange(false, currentBlockIndexRef, sourceList, targetList, processedPage);
                // After a whole-range comparison, both sides are restored from the processed row
                // holding the first target item's frame.
                int i2 = ItemFinder.indexOfFrame(processedPage[1], targetList.get_Item(0).getFrame().getKey());
                restoreBothSides(i2, processedPage);
                adjustPageChanges(targetList);
                return true;
            }
            int k = 0;
            int m = 0;
            // Both flags are cleared at the end of the body, so the loop runs exactly once.
            while (flag1 || flag2)
            {
                GenericList<TextItem> list1 = flag1 ? takeChangedRun(sourceList, new int[]
                {
                    k
                }) : sourceList;
                GenericList<TextItem> list2 = flag2 ? takeChangedRun(targetList, new int[]
                {
                    m
                }) : targetList;
                // An empty run on either side falls back to the whole-range comparison.
                if (list1.size() == 0 || list2.size() == 0)
                {
                    compareWordRange(false, currentBlockIndexRef, sourceList, targetList, processedPage);
                    int i2 = ItemFinder.indexOfFrame(processedPage[1], targetList.get_Item(0).getFrame().getKey());
                    restoreBothSides(i2, processedPage);
                    adjustPageChanges(targetList);
                }
                else
                {
                    compareSplitRuns(currentBlockIndex, sourceList, targetList, list1, list2, processedPage);
                }
                flag1 = false;
                flag2 = false;
            }
            return true;
        }
        return false;
    }
}
