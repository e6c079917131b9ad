/*
 * Aligns the items of two documents into a left and a right result list filled row by row, with
 * null on a side that has no counterpart, and offers helpers that test or drop items blank after
 * am.trim, fold consecutive items for which sameTextAndPage holds into GroupedTextItem entries,
 * and flag page links that have matched rows. alignBlocks drives the alignment: it takes heading
 * pairs from HeadingAligner, queues unmatched headings, and flushes them through alignBlock and
 * alignTexts, while padPageRuns, both pairUnmatchedSpan methods and collectPageRun emit the items
 * between headings. All helpers share six cursors, held in one-element int arrays so callees
 * advance them.
 */
package com.belvovio.comparison.pdf.alignment2;

import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.a_2;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.j;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.pdf.alignment.HeadingAligner;
import com.belvovio.comparison.pdf.alignment.HeadingLevelAligner;
import com.belvovio.comparison.pdf.diff.GroupedTextItem;
import com.belvovio.comparison.pdf.diff.ItemFinder;
import com.belvovio.comparison.pdf.diff.TextItem;

/**
 * Holds no fields; every method is static and works only through its arguments, changing the
 * result lists, the pending lists and the cursor arrays that the caller passes in.
 */
public class ParagraphAligner {

    /**
     * Returns false at the first item whose text, after am.trim, is not equal to "", and true
     * otherwise, so an empty list counts as blank.
     */
    public static boolean isBlank(GenericList<TextItem> list) {
        for (int i = 0; i < list.size(); i++) {
            String tag = am.trim(list.get_Item(i).getText());
            if (!"".equals(tag)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a new list holding, in their original order, the same item objects whose am.trim
     * result is not ""; the input list is not changed and no item is replaced by a trimmed copy.
     */
    public static GenericList<TextItem> withoutBlank(GenericList<TextItem> list) {
        // Declared as a raw GenericList, so the addItem calls below are unchecked; the method's
        // return type restores the element type for callers.
        GenericList listOut = new GenericList<>();
        for (int i = 0; i < list.size(); i++) {
            String tag = am.trim(list.get_Item(i).getText());
            if (!"".equals(tag)) {
                listOut.addItem(list.get_Item(i));
            }
        }
        return listOut;
    }

    /**
     * Passes Integer.MAX_VALUE as the page limit, so the early stop in mergeUpToPage fires only
     * for an item whose page number is exactly that value.
     */
    public static GenericList<TextItem> mergeAll(GenericList<TextItem> listTextMerge) {
        return mergeUpToPage(listTextMerge, Integer.MAX_VALUE);
    }

    /**
     * Walks the list once and folds each run of consecutive items, where sameTextAndPage holds
     * between neighbours, into one GroupedTextItem: the run's first item seeds the group and every
     * later item goes to addFrame, while items outside runs are kept as they are. As soon as an
     * item checked in the main loop or inside a run has page number pageLimit, the result built so
     * far is returned without it. Example: A, A, B on one page gives a group of both A items
     * followed by B.
     */
    public static GenericList<TextItem> mergeUpToPage(GenericList<TextItem> listTextMerge, int pageLimit) {
        GenericList<TextItem> res = new GenericList<TextItem>();
        int i = 0;
        // len is the last index; the main loop stops one short of it because each step reads item
        // i+1, and the last item is placed after the loop. For an empty list len is -1, so the
        // loop and the tail are both skipped and an empty list comes back.
        int len = listTextMerge.size() - 1;
        while (i < len) {
            if (listTextMerge.get_Item(i).getNumberPage() == pageLimit) {
                return res;
            }
            // Item i starts or continues a run only when sameTextAndPage holds with its right
            // neighbour.
            if(listTextMerge.get_Item(i).sameTextAndPage(listTextMerge.get_Item(i+1))){
                // A run whose first item does not match the last result entry opens a fresh
                // GroupedTextItem.
                if (res.size() != 0 && !listTextMerge.get_Item(i).sameTextAndPage(res.get_Item(res.size() - 1))) {
                    res.addItem(new GroupedTextItem(listTextMerge.get_Item(i)));
                    int k = i;
                    // Extends the run while each item matches the next one; k stops at len at the
                    // latest, so k + 1 stays inside the list, and every item reached is added to
                    // the group just opened.
                    while (k < len && listTextMerge.get_Item(k).sameTextAndPage(listTextMerge.get_Item(k + 1))) {
                        k++;
                        if (listTextMerge.get_Item(k).getNumberPage() == pageLimit) {
                            return res;
                        }
                        com.belvovio.comparison.internal.c.a.ms.c.b.g(res.get_Item(res.size() - 1), GroupedTextItem.class).addFrame(listTextMerge.get_Item(k));
                    }
                    // i jumps to the run's last item; the i++ at the end of the loop then moves
                    // past the whole run.
                    i = k;
                } else {
                    // Either nothing has been built yet, so a new group is opened, or item i
                    // matches the last result entry, so it joins that entry rather than opening a
                    // second group for the same text and page.
                    if (res.size() == 0) {
                        res.addItem(new GroupedTextItem(listTextMerge.get_Item(i)));                        
                    } else {
                        com.belvovio.comparison.internal.c.a.ms.c.b.g(res.get_Item(res.size() - 1), GroupedTextItem.class).addFrame(listTextMerge.get_Item(i));                       
                    }
                    int k = i;
                    while (k < len && listTextMerge.get_Item(k).sameTextAndPage(listTextMerge.get_Item(k + 1))) {
                        k++;
                        if (listTextMerge.get_Item(k).getNumberPage() == pageLimit) {
                            return res;
                        }
                        com.belvovio.comparison.internal.c.a.ms.c.b.g(res.get_Item(res.size() - 1), GroupedTextItem.class).addFrame(listTextMerge.get_Item(k));
                    }
                    i = k;
                }                
            } else {
                // Item i does not match its right neighbour, so it is kept as a plain item and not
                // wrapped in a group.
                res.addItem(listTextMerge.get_Item(i));
            }
            i++;
        }
        // The last item is still unplaced only when i ended at len; a run reaching len leaves i at
        // len + 1. Example: A, B leaves i = 1 here, so B is placed now, while A, A leaves i = 2
        // and nothing is done.
        if (i < listTextMerge.size()) {
            // The last item joins the previous result entry when sameTextAndPage holds with it,
            // and is added as a plain item otherwise.
            if (res.size() > 0 && listTextMerge.get_Item(listTextMerge.size() - 1).sameTextAndPage(res.get_Item(res.size() - 1))) {
                com.belvovio.comparison.internal.c.a.ms.c.b.g(res.get_Item(res.size() - 1), GroupedTextItem.class).addFrame(listTextMerge.get_Item(listTextMerge.size() - 1));
            } else {
                res.addItem(listTextMerge.get_Item(listTextMerge.size() - 1));
            }
        }
        return res;
    } 
    
    /**
     * Aligns the left and right item lists by their headings and returns the left and right
     * columns as elements 0 and 1. hasChanges[0] becomes true when alignTexts finds changes
     * between pending headings and is never reset here; nBlocks is handed to HeadingAligner and
     * then reused to count matched heading pairs. listLeft and listRight must each hold an item,
     * since their first pages are read before any check, and the tail step reads the last heading
     * of each side.
     */
    public static GenericList<TextItem>[] alignBlocks(boolean[] hasChanges, GenericList<TextItem>[] blockDiffRes, GenericList<TextItem> listLeft,
                                            GenericList<TextItem> listLeftHeadings, GenericList<TextItem> listLeftTexts, GenericList<TextItem> listRight,
                                            GenericList<TextItem> listRightHeadings, GenericList<TextItem> listRightTexts, int[] nBlocks) {
        // tmp[0] and tmp[1] are read in step by index k: two non-null entries form a matched
        // heading pair, and a null on one side marks a heading that only the other side has. Only
        // the size of tmp[0] bounds the loop.
        GenericList<TextItem>[] tmp = new HeadingAligner().alignHeadings(listLeftHeadings, listRightHeadings, nBlocks);
        nBlocks[0] = 0;// from here on it counts the matched blocks - it is an out variable
        GenericList<TextItem> listLeftRes = new GenericList<TextItem>();
        GenericList<TextItem> listRightRes = new GenericList<TextItem>();
        //iterator for listLeft
        int[] ii1 = new int[1];
        //iterator for listLeftHeadings
        int[] ii1head = new int[1];
        //iterator on listLeftText
        int[] ii1text = new int[1];
        //iterator for listRight
        int[] ii2 = new int[1];
        //iterator for listRightHeadings
        int[] ii2Head = new int[1];
        //iterator on listRightText
        int[] ii2text = new int[1];
        //current page number for listLeft
        int pageLeft = listLeft.get_Item(0).getNumberPage();
        //current page number for listRight
        int pageRight = listRight.get_Item(0).getNumberPage();
        // Pending headings: unmatched left and right headings queued since the last matched pair,
        // flushed when the next pair arrives, when a right heading from another page arrives, or
        // after the loop.
        GenericList<TextItem> tmpLLeft = new GenericList<TextItem>();
        GenericList<TextItem> tmpLRight = new GenericList<TextItem>();
        // An array so alignBlock can set it. True once padPageRuns has had its chance to emit the
        // items leading into the current block; cleared when both sides cross to new pages, so the
        // next block pads its lead-in again.
        boolean[] beginBlock = {false};
        // Set when an unmatched left heading is queued from a page other than pageLeft, so
        // tmpLLeft may cross a page break and has to be split before it is aligned with the right
        // side.
        boolean added1Empty2NotEmpty = false;
        for (int k = 0; k < tmp[0].size(); k++) {
            // Matched heading pair: everything pending is flushed first, then the pair itself is
            // emitted on one row.
            if (tmp[0].get_Item(k) != null && tmp[1].get_Item(k) != null) {
                if (added1Empty2NotEmpty && tmpLLeft.size() > 0 && tmpLRight.size() > 0) {
                    // pending left lines cross a page break: align the part up to the current left page first
                    int lastPage = ItemFinder.lastIndexOfPageInList(tmpLLeft, pageLeft);
                    // The index is incremented so it serves as the end bound for cl and
                    // removeRange. If lastIndexOfPageInList yields the position of the last entry
                    // on pageLeft, pending pages 3, 3, 4 with pageLeft 3 give 1, then 2, so the
                    // two page-3 entries are split off and the page-4 entry stays pending.
                    lastPage++;
                    GenericList<TextItem> newPartList1 = tmpLLeft.cl(0, lastPage);
                    tmpLLeft.removeRange(0, lastPage);
                    // alignBlock clears both lists it receives, so the split-off prefix and all of
                    // tmpLRight are consumed, while the rest of tmpLLeft stays for the steps
                    // below.
                    ParagraphAligner.alignBlock(hasChanges, beginBlock, listLeft, newPartList1, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, pageLeft,
                                               listRight, tmpLRight, listRightHeadings, listRightRes, listRightTexts, ii2, ii2Head, ii2text, pageRight);
                }
                added1Empty2NotEmpty = false;
                //Left part contains something, right part is empty
                if (tmpLLeft.size() > 0 && tmpLRight.size() == 0) {
                    // Emits the spans up to the next headings and pads; pending left headings that
                    // it does not remove from tmpLLeft are emitted later by the alignBlock call
                    // below.
                    ParagraphAligner.alignTextsWhenRightEmpty(tmpLLeft, listLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, listRight, listRightHeadings,
                            listRightRes, listRightTexts, ii2, ii2Head, ii2text);
                    // The lead-in of this block is now emitted, so alignBlock below skips its own
                    // padding step.
                    beginBlock[0] = true;
                }
                //Right part contains something, but Left doesn't contain
                if (tmpLLeft.size() == 0 && tmpLRight.size() > 0) {
                    // Mirror case: left and right spans are paired, and any pending right heading
                    // that pairUnmatchedSpanMirrored removes from tmpLRight is emitted against
                    // null inside it.
                    ParagraphAligner.pairUnmatchedSpanMirrored(tmpLRight, listLeft, listLeftHeadings, listLeftRes, ii1, ii1head, ii1text, listRight,
                            listRightHeadings, listRightRes, ii2, ii2Head, ii2text);
                    // Recurring test: while headings remain on a side and am.equals fails between
                    // the entry at the text cursor and the heading at the heading cursor, items
                    // still stand before the next heading, and padPageRuns emits them.
                    if (ii1head[0] < listLeftHeadings.size() && !am.equals(listLeftTexts.get_Item(ii1text[0]).getText(), listLeftHeadings.get_Item(ii1head[0]).getText()) || ii2Head[0] < listRightHeadings.size() && !am.equals(listRightTexts.get_Item(ii2text[0]).getText(), listRightHeadings.get_Item(ii2Head[0]).getText())) {
                        ParagraphAligner.padPageRuns(listLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, listRight, listRightHeadings,
                                listRightRes, listRightTexts, ii2, ii2Head, ii2text);
                    }
                    beginBlock[0] = true;
                }
                // Whatever is still pending on either side is emitted here through alignBlock,
                // which also empties both pending lists.
                if (tmpLLeft.size() > 0 || tmpLRight.size() > 0) {
                    ParagraphAligner.alignBlock(hasChanges, beginBlock, listLeft, tmpLLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, pageLeft,
                                               listRight, tmpLRight, listRightHeadings, listRightRes, listRightTexts, ii2, ii2Head, ii2text, pageRight);
                    if(ii1head[0] < listLeftHeadings.size() && !am.equals(listLeftTexts.get_Item(ii1text[0]).getText(), listLeftHeadings.get_Item(ii1head[0]).getText()) || ii2Head[0] < listRightHeadings.size() && !am.equals(listRightTexts.get_Item(ii2text[0]).getText(), listRightHeadings.get_Item(ii2Head[0]).getText())) {
                        //Pad the rest of the current line so that both sides stay aligned
                        ParagraphAligner.padPageRuns(listLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, listRight, listRightHeadings,
                                listRightRes, listRightTexts, ii2, ii2Head, ii2text);
                    }
                } else {
                    //(tmpLLeft.size() == 0 && tmpLRight.size() == 0) means that on position k both parts are equal
                    if (!beginBlock[0]) {
                       // No pending headings, so the pair follows directly; only at the start of a
                       // block are the items before it emitted first. This test reads the heading
                       // at each cursor, so both heading cursors must be in range.
                       if (!am.equals(listLeftTexts.get_Item(ii1text[0]).getText(), listLeftHeadings.get_Item(ii1head[0]).getText()) || !am.equals(listRightTexts.get_Item(ii2text[0]).getText(), listRightHeadings.get_Item(ii2Head[0]).getText())) {
                           ParagraphAligner.padPageRuns(listLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, listRight, listRightHeadings,
                                   listRightRes, listRightTexts, ii2, ii2Head, ii2text);
                       }
                        beginBlock[0] = true;
                    }
                }
                // From here nBlocks counts matched pairs only.
                nBlocks[0]++;
                //the matched pair itself
                listLeftRes.addItem(listLeft.get_Item(ii1[0]++));
                // All three left cursors advance together, since the emitted item is taken to be
                // the heading at ii1head and the entry at ii1text too; the right side does the
                // same.
                ii1head[0]++;
                ii1text[0]++;
                listRightRes.addItem(listRight.get_Item(ii2[0]++));
                ii2Head[0]++;
                ii2text[0]++;
                //now we have to check may be one side finished, but the other still has items
                if (ii1[0] >= listLeft.size()) {
                    for (int i = ii2[0]; i < listRight.size(); i++) {
                        listLeftRes.addItem(null);
                        listRightRes.addItem(listRight.get_Item(i));
                        ii2[0]++;
                        ii2Head[0]++;
                        ii2text[0]++;
                    }
                    break;
                }
                
                // Same for a finished right side: remaining left items are emitted against null.
                if (ii2[0] >= listRight.size()) {
                    for (int i = ii1[0]; i < listLeft.size(); i++) {
                        listLeftRes.addItem(listLeft.get_Item(i));
                        ii1[0]++;
                        ii1head[0]++;
                        ii1text[0]++;
                        listRightRes.addItem(null);
                    }
                    break;
                }
                
                // Pads the items that follow the pair before the next heading.
                if (ii1head[0] < listLeftHeadings.size() && !am.equals(listLeftTexts.get_Item(ii1text[0]).getText(), listLeftHeadings.get_Item(ii1head[0]).getText()) || ii2Head[0] < listRightHeadings.size() && !am.equals(listRightTexts.get_Item(ii2text[0]).getText(), listRightHeadings.get_Item(ii2Head[0]).getText())) {
                    //Pad the rest of the current line so that both sides stay aligned
                    ParagraphAligner.padPageRuns(listLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, listRight, listRightHeadings,
                            listRightRes, listRightTexts, ii2, ii2Head, ii2text);
                }
                // beginBlock is cleared only when the next unread items on both sides sit on pages
                // other than the current ones; a page change on one side alone keeps the current
                // block.
                if (ii1[0] < listLeft.size()) {
                    if (pageLeft != listLeft.get_Item(ii1[0]).getNumberPage()) {
                        if (ii2[0] < listRight.size()) {
                            if (pageRight != listRight.get_Item(ii2[0]).getNumberPage()) {
                                beginBlock[0] = false;
                            }
                        }
                    }
                }
                // Track the page of the next unread item on each side; past the end of a list its
                // old page is kept.
                if (ii1[0] < listLeft.size()) {
                    pageLeft = listLeft.get_Item(ii1[0]).getNumberPage();
                }
                if (ii2[0] < listRight.size()) {
                    pageRight = listRight.get_Item(ii2[0]).getNumberPage();
                }
            } else {
                // Left-only heading: it is always queued, and when it lies on a page other than
                // pageLeft the flag records that the pending list now crosses a page.
                if (tmp[0].get_Item(k) != null && tmp[1].get_Item(k) == null) {
                    if (pageLeft == ((TextItem) tmp[0].get_Item(k)).getNumberPage()) {
                        tmpLLeft.addItem(tmp[0].get_Item(k));
                    } else {
                        tmpLLeft.addItem(tmp[0].get_Item(k));
                        added1Empty2NotEmpty = true;
                    }
                } else {
                    // Right-only heading: one from a page other than pageRight forces the pending
                    // headings to be flushed before it is queued, so tmpLRight is emptied at each
                    // right page change.
                    if (tmp[0].get_Item(k) == null && tmp[1].get_Item(k) != null) {
                        if (pageRight != ((TextItem) tmp[1].get_Item(k)).getNumberPage()) {
                            if (!beginBlock[0]) {
                                if (!am.equals(listLeftTexts.get_Item(ii1text[0]).getText(), listLeftHeadings.get_Item(ii1head[0]).getText()) || !am.equals(listRightTexts.get_Item(ii2text[0]).getText(), listRightHeadings.get_Item(ii2Head[0]).getText())) {
                                    ParagraphAligner.padPageRuns(listLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, listRight, listRightHeadings,
                                            listRightRes, listRightTexts, ii2, ii2Head, ii2text);
                                    
                                }
                                beginBlock[0] = true;
                            }
                            // As in the matched branch, a pending left list that crosses a page is
                            // split and only its part on pageLeft is aligned with the pending
                            // right headings; the rest keeps waiting, pageLeft moves to that
                            // rest's first page, and beginBlock is cleared so the next block pads
                            // again.
                            if (added1Empty2NotEmpty && tmpLLeft.size() > 0 && tmpLRight.size() > 0) {
                                int lastPage = ItemFinder.lastIndexOfPageInList(tmpLLeft, pageLeft);
                                lastPage++;
                                GenericList<TextItem> newPartList1 = tmpLLeft.cl(0, lastPage);
                                tmpLLeft.removeRange(0, lastPage);
                                ParagraphAligner.alignBlock(hasChanges, beginBlock, listLeft, newPartList1, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head,
                                                           ii1text, pageLeft, listRight, tmpLRight, listRightHeadings, listRightRes, listRightTexts, ii2, ii2Head,
                                                           ii2text, pageRight);
                                if (tmpLLeft.size() > 0) {
                                    pageLeft = ((TextItem) tmpLLeft.get_Item(0)).getNumberPage();
                                }
                                beginBlock[0] = false;
                            } else {
                                // Otherwise all pending headings are aligned at once and both
                                // lists emptied.
                                ParagraphAligner.alignTexts(hasChanges, listLeft, tmpLLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head,
                                                           ii1text, pageLeft, listRight, tmpLRight, listRightHeadings, listRightRes, listRightTexts, ii2, ii2Head,
                                                           ii2text, pageRight);
                                tmpLLeft.clear();
                                tmpLRight.clear();
                            }
                            added1Empty2NotEmpty = false;
                            // pageRight follows the right heading that caused this flush, before
                            // that heading is queued below.
                            pageRight = ((TextItem) tmp[1].get_Item(k)).getNumberPage();
                        }
                        tmpLRight.addItem(tmp[1].get_Item(k));
                    }
                }
            }
        }
        // Headings still pending after the last pair are flushed here.
        if (tmpLLeft.size() > 0 || tmpLRight.size() > 0) {
            // Stays zero unless both sides have pending headings and alignAndMark reports a
            // change; it feeds the padding test below.
            int[] hasStrChanges = new int[1];
            if (tmpLLeft.size() > 0 && tmpLRight.size() > 0) {
                HeadingLevelAligner tmpHeadingLevelAligner = new HeadingLevelAligner();
                tmpHeadingLevelAligner.alignAndMark(tmpLLeft, tmpLRight, hasStrChanges);
            }
            // The lead-in is padded only at the start of a block and only if a pair was matched or
            // changes were found; the test reads the heading at both cursors, so both must be in
            // range.
            if (!beginBlock[0] && (nBlocks[0] > 0 || hasStrChanges[0] > 0) && (!am.equals(listLeftTexts.get_Item(ii1text[0]).getText(), listLeftHeadings.get_Item(ii1head[0]).getText()) || !am.equals(listRightTexts.get_Item(ii2text[0]).getText(), listRightHeadings.get_Item(ii2Head[0]).getText()))) {
                ParagraphAligner.padPageRuns(listLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, listRight, listRightHeadings,
                        listRightRes, listRightTexts, ii2, ii2Head, ii2text);
            }
            // All pending headings are emitted, then padding follows for any items standing before
            // the next headings.
            ParagraphAligner.alignTexts(hasChanges, listLeft, tmpLLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, pageLeft,
                                       listRight, tmpLRight, listRightHeadings, listRightRes, listRightTexts, ii2, ii2Head, ii2text, pageRight);
            if((ii1head[0] < listLeftHeadings.size() && !am.equals(listLeftTexts.get_Item(ii1text[0]).getText(), listLeftHeadings.get_Item(ii1head[0]).getText())) || (ii2Head[0] < listRightHeadings.size() && !am.equals(listRightTexts.get_Item(ii2text[0]).getText(), listRightHeadings.get_Item(ii2Head[0]).getText()))){
                //Pad the rest of the current line so that both sides stay aligned
                ParagraphAligner.padPageRuns(listLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, listRight, listRightHeadings,
                        listRightRes, listRightTexts, ii2, ii2Head, ii2text);
            }
        }
        // Tail: once a side's headings are used up while its text cursor is below the text count,
        // collectPageRun emits the remaining items up to the page of the last heading. Each side
        // is then gated only by its own text count.
        if ((ii1head[0] == listLeftHeadings.size() && ii1text[0] < listLeftTexts.size()) || (ii2Head[0] == listRightHeadings.size() && ii2text[0] < listRightTexts.size())) {
            ParagraphAligner.collectPageRun(listLeft, listLeftRes, ii1, ii1text, listLeftTexts.size(), listLeftHeadings.get_Item(listLeftHeadings.size() - 1).getNumberPage(), listRight, listRightRes, ii2, ii2text, listRightTexts.size(), listRightHeadings.get_Item(listRightHeadings.size() - 1).getNumberPage());
        }
        // Element 0 is the left column and element 1 the right; entries with the same index form
        // one row.
        GenericList<TextItem>[] res = new GenericList[2];
        res[0] = listLeftRes;
        res[1] = listRightRes;
        return res;
    }

    /**
     * Left-only flush: pairUnmatchedSpan emits the spans before the next headings and may consume
     * pending left headings, then padPageRuns emits any items still standing before the next
     * heading on either side.
     */
    private static void alignTextsWhenRightEmpty(GenericList<TextItem> tmpLLeft, GenericList<TextItem> listLeft, GenericList<TextItem> listLeftHeadings, GenericList<TextItem> listLeftRes, GenericList<TextItem> listLeftTexts, int[] ii1, int[] ii1head, int[] ii1text, GenericList<TextItem> listRight, GenericList<TextItem> listRightHeadings, GenericList<TextItem> listRightRes, GenericList<TextItem> listRightTexts, int[] ii2, int[] ii2Head, int[] ii2text) {
        ParagraphAligner.pairUnmatchedSpan(tmpLLeft, listLeft, listLeftHeadings, listLeftRes, ii1, ii1head, ii1text, listRight, listRightHeadings, listRightRes, ii2, ii2Head, ii2text);
        if (ii1head[0] < listLeftHeadings.size() && !am.equals(listLeftTexts.get_Item(ii1text[0]).getText(), listLeftHeadings.get_Item(ii1head[0]).getText()) || ii2Head[0] < listRightHeadings.size() && !am.equals(listRightTexts.get_Item(ii2text[0]).getText(), listRightHeadings.get_Item(ii2Head[0]).getText())) {
            ParagraphAligner.padPageRuns(listLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, listRight, listRightHeadings,
                    listRightRes, listRightTexts, ii2, ii2Head, ii2text);
        }
    }

    /**
     * Collects the items before the next heading on each side into list1 and list2 and emits them
     * side by side. A longer left span gets nulls on the right. A longer right span is shared out
     * while pending left headings remain: each left span receives as many right items as it has
     * entries, then the heading follows against null. Example: left [L1], right [R1, R2, R3], one
     * pending heading H: c receives [L1] and [R1], H goes against null, then list1 becomes [null,
     * null] facing [R2, R3].
     */
    private static void pairUnmatchedSpan(GenericList<TextItem> list1R, GenericList<TextItem> listLeft, GenericList<TextItem> listLeftHeadings, GenericList<TextItem> listLeftRes, int[] ii1, int[] ii1head, int[] ii1text, GenericList<TextItem> listRight, GenericList<TextItem> listRightHeadings, GenericList<TextItem> listRightRes, int[] ii2, int[] ii2Head, int[] ii2text) {
        // Unmatched span 
        GenericList<TextItem> list1 = new GenericList<TextItem>();
        // Walks listLeft from ii1 until am.equals holds between the heading at ii1head and the
        // item; this needs ii1head in range and such an item ahead, or get_Item is asked for an
        // index past the list.
        while (!am.equals(listLeftHeadings.get_Item(ii1head[0]).getText(), listLeft.get_Item(ii1[0]).getText())) {
            list1.addItem(listLeft.get_Item(ii1[0]++));
        }
        //goes to the next line after span from the left page
        if (list1.size() > 0) {
            ii1text[0]++;
        }
        GenericList<TextItem> list2 = new GenericList<TextItem>();
        while (!am.equals(listRightHeadings.get_Item(ii2Head[0]).getText(), listRight.get_Item(ii2[0]).getText())) {
            list2.addItem(listRight.get_Item(ii2[0]++));
        }
        //goes to the next line after span from the right page
        if (list2.size() > 0) {
            ii2text[0]++;
        }
        // Left span longer: nulls fill the right span to the same length.
        if (list1.size() > list2.size()) {
            int dx = list1.size() - list2.size();
            for (int q = 0; q < dx; q++) {
                list2.addItem(null);
            }
        } else {
            if (list1.size() < list2.size()) {
                // Runs only while pending headings and a left span remain; each pass consumes
                // exactly one pending heading.
                while (list1R.size() > 0 && list1.size() > 0) {
                    // On the first pass list1 is the shorter span; a later left span may be
                    // longer, and then list2 is filled with nulls so that cl and removeRange have
                    // list1.size() entries to take.
                    if (list1.size() > list2.size()) {
                        int dx = list1.size() - list2.size();
                        for (int q = 0; q < dx; q++) {
                            list2.addItem(null);
                        }
                    }
                    GenericList<TextItem> begin2 = list2.cl(0, list1.size());
                    listRightRes.c(begin2);
                    list2.removeRange(0, list1.size());
                    listLeftRes.c(list1);
                    list1.clear();
                    // The item at ii1 is the heading whose text stopped the span walk; it is
                    // emitted against null and its heading and text cursors advance with it.
                    listLeftRes.addItem(listLeft.get_Item(ii1[0]++));
                    ii1head[0]++;
                    ii1text[0]++;
                    list1R.removeAt(0);
                    listRightRes.addItem(null);
                    if (list1R.size() > 0) {
                        // Unmatched span 
                        while (!am.equals(listLeftHeadings.get_Item(ii1head[0]).getText(), listLeft.get_Item(ii1[0]).getText())) {
                            list1.addItem(listLeft.get_Item(ii1[0]++));
                        }
                    }
                    //goes to next line after span from the left page
                    if (list1.size() > 0) {
                        ii1text[0]++;
                    }
                }
                // dx is never negative: either the loop did not run and list1 is still the shorter
                // span, or the loop ended with list1 empty.
                int dx = list2.size() - list1.size();
                for (int q = 0; q < dx; q++) {
                    list1.addItem(null);
                }
            }
        }
        // Both spans now have equal length before they are passed to c.
        listLeftRes.c(list1);
        listRightRes.c(list2);
    }

    /**
     * Mirror of pairUnmatchedSpan for pending right headings in list2R: a longer left span is
     * shared out among the right spans, each pending right heading following its span against
     * null, while a longer right span gets nulls on the left. Equal spans are passed on unchanged.
     */
    private static void pairUnmatchedSpanMirrored(GenericList<TextItem> list2R, GenericList<TextItem> listLeft, GenericList<TextItem> listLeftHeadings, GenericList<TextItem> listLeftRes, int[] ii1, int[] ii1head, int[] ii1text, GenericList<TextItem> listRight, GenericList<TextItem> listRightHeadings, GenericList<TextItem> listRightRes, int[] ii2, int[] ii2Head, int[] ii2text) {
        // Unmatched span 
        GenericList<TextItem> list1 = new GenericList<TextItem>();
        while (!am.equals(listLeftHeadings.get_Item(ii1head[0]).getText(), listLeft.get_Item(ii1[0]).getText())) {
            list1.addItem(listLeft.get_Item(ii1[0]++));
        }
        //goes to the next line after span from the left page
        if (list1.size() > 0) {
            ii1text[0]++;
        }
        GenericList<TextItem> list2 = new GenericList<TextItem>();
        // Needs ii2Head in range and an item ahead in listRight for which am.equals holds with
        // that heading.
        while (!am.equals(listRightHeadings.get_Item(ii2Head[0]).getText(), listRight.get_Item(ii2[0]).getText())) {            
            list2.addItem(listRight.get_Item(ii2[0]++));
        }
        //goes to the next line after span from the right page
        if (list2.size() > 0) {
            ii2text[0]++;
        }
        if (list1.size() > list2.size()) {
            // Each pass gives the current right span as many left items, taken from the front of
            // list1, then emits the right heading at ii2 against null and collects the next right
            // span.
            while (list2R.size() > 0 && list2.size() > 0) {
                // A later right span can outnumber what is left of list1; list1 is then filled
                // with nulls so cl and removeRange have list2.size() entries to take.
                if (list1.size() < list2.size()) {
                    int dx = list2.size() - list1.size();
                    for (int q = 0; q < dx; q++) {
                        list1.addItem(null);
                    }
                }
                GenericList<TextItem> begin1 = list1.cl(0, list2.size());
                listLeftRes.c(begin1);
                list1.removeRange(0, list2.size());
                listRightRes.c(list2);
                list2.clear();
                listLeftRes.addItem(null);
                listRightRes.addItem(listRight.get_Item(ii2[0]++));
                ii2Head[0]++;
                ii2text[0]++;
                list2R.removeAt(0);
                if (list2R.size() > 0) {
                    // unmatched Span
                    while (!am.equals(listRightHeadings.get_Item(ii2Head[0]).getText(), listRight.get_Item(ii2[0]).getText())) {
                        list2.addItem(listRight.get_Item(ii2[0]++));
                    }
                    //goes to the next line after span from the right page
                    if (list2.size() > 0) {
                        ii2text[0]++;
                    }
                }
            }
            // dx is never negative: either the loop did not run and list2 is still the shorter
            // span, or the loop ended with list2 empty.
            int dx = list1.size() - list2.size();
            for (int q = 0; q < dx; q++) {
                list2.addItem(null);
            }
        } else if (list1.size() < list2.size()) {
            int dx2 = list2.size() - list1.size();
            for (int q = 0; q < dx2; q++) {
                list1.addItem(null);
            }
        }
        listLeftRes.c(list1);
        listRightRes.c(list2);
    }

    /**
     * Emits one block of pending headings: at the start of a block it first lets padPageRuns emit
     * the items before the heading cursors, then hands the pending lists to alignTexts and clears
     * both, which also empties the caller's lists. The padding test reads the heading at both
     * cursors, so both must be in range when beginBlock is false.
     */
    private static void alignBlock(boolean[] hasChanges, boolean[] beginBlock, GenericList<TextItem> listLeft, GenericList<TextItem> tmpLLeft, GenericList<TextItem> listLeftHeadings, GenericList<TextItem> listLeftRes, GenericList<TextItem> listLeftTexts, int[] ii1, int[] ii1head, int[] ii1text, int pageLeft, GenericList<TextItem> listRight,GenericList<TextItem> tmpLRight, GenericList<TextItem> listRightHeadings, GenericList<TextItem> listRightRes, GenericList<TextItem> listRightTexts, int[] ii2, int[] ii2Head, int[] ii2text, int pageRight) {
        if (!beginBlock[0]) {
            if (!am.equals(listLeftTexts.get_Item(ii1text[0]).getText(), listLeftHeadings.get_Item(ii1head[0]).getText()) || !am.equals(listRightTexts.get_Item(ii2text[0]).getText(), listRightHeadings.get_Item(ii2Head[0]).getText())) {
                ParagraphAligner.padPageRuns(listLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, listRight, listRightHeadings,
                        listRightRes, listRightTexts, ii2, ii2Head, ii2text);
                
            }
            beginBlock[0] = true;
        }
        ParagraphAligner.alignTexts(hasChanges, listLeft, tmpLLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, pageLeft, listRight, tmpLRight, listRightHeadings, listRightRes, listRightTexts, ii2, ii2Head, ii2text, pageRight);        
        tmpLLeft.clear();
        tmpLRight.clear();
    }
    
    /**
     * For every row where both aligned columns are non-null, the right item is filed under its
     * page number in tmpPages, which starts with an empty list for each key of pageLinks. Each
     * link whose page received an item is replaced by a new j built from the same key and 1; other
     * links stay as they are. pageLinks itself is changed and returned, and the lookup by page
     * number assumes every such page is one of its keys.
     */
    public static GenericList<j<Integer, Integer>> markPages(GenericList<j<Integer, Integer>> pageLinks, GenericList<TextItem>[] aligned) {
        // The row count comes from the left column, so the right column must have at least as many
        // entries.
        int size = aligned[0].size();
        a_2<Integer, GenericList<TextItem>> tmpPages = new a_2<Integer, GenericList<TextItem>>();
        for (int i = 0; i < pageLinks.size(); i++) {
            tmpPages.addItem(pageLinks.get_Item(i).getKey(), new GenericList<TextItem>());
        }
        for (int i = 0; i < size; i++) {
            if (aligned[0].get_Item(i) != null && aligned[1].get_Item(i) != null) {
                tmpPages.get_Item(aligned[1].get_Item(i).getNumberPage()).addItem(aligned[1].get_Item(i));
            }
        }
        for (int i = 0; i < pageLinks.size(); i++) {
            if (tmpPages.get_Item(pageLinks.get_Item(i).getKey()).size() > 0) {
                pageLinks.set_Item(i, new j<Integer, Integer>(pageLinks.get_Item(i).getKey(), 1));
            }
        }
        return pageLinks;
    }
    
    /**
     * Emits the pending left and right lines of a block into the result lists, putting null on the side that has no counterpart.
     */
    private static void alignTexts(boolean[] hasChanges, GenericList<TextItem> listLeft, GenericList<TextItem> tmpLLeft, GenericList<TextItem> listLeftHeadings, GenericList<TextItem> listLeftRes, GenericList<TextItem> listLeftTexts, int[] ii1, int[] ii1head, int[] ii1text, int pageLeft, GenericList<TextItem> listRight, GenericList<TextItem> tmpLRight, GenericList<TextItem> listRightHeadings, GenericList<TextItem> listRightRes, GenericList<TextItem> listRightTexts, int[] ii2, int[] ii2Head, int[] ii2text, int pageRight) {
        // index1 and index2 count the pending headings emitted so far; the rows themselves are
        // read from listLeft and listRight at ii1 and ii2, while the pending lists supply only
        // counts and page numbers.
        int index1 = 0;
        int index2 = 0;
        // The pending headings are compared only when both sides have some.
        if (tmpLLeft.size() > 0 && tmpLRight.size() > 0) {
            int[] strChanges1 = new int[1];
            HeadingLevelAligner headingLevelAligner1 = new HeadingLevelAligner();
            GenericList<TextItem>[] tmpH = headingLevelAligner1.alignAndMark(tmpLLeft, tmpLRight, strChanges1);
            // With changes reported, hasChanges[0] is set and the rows of tmpH are replayed; a row
            // with entries in both columns is not kept on one row but split into a left-only row
            // and a right-only row.
            if (strChanges1[0] > 0) {
                hasChanges[0] = true;
                // both arrays have the same length; a null marks a missing counterpart
                for (int k = 0; k < tmpH[0].size(); k++) {
                    if (tmpH[0].get_Item(k) != null && tmpH[1].get_Item(k) != null) {
                        listLeftRes.addItem(listLeft.get_Item(ii1[0]++));
                        ii1head[0]++;
                        ii1text[0]++;
                        index1++;
                        listRightRes.addItem(null);
                        listLeftRes.addItem(null);
                        listRightRes.addItem(listRight.get_Item(ii2[0]++));
                        ii2Head[0]++;
                        ii2text[0]++;
                        index2++;
                        // After each emitted heading, padPageRuns takes over when items stand
                        // before the next heading and the next item stays on the block's page;
                        // items on another page are left for a later block.
                        if (ii1head[0] < listLeftHeadings.size() && !am.equals(listLeftTexts.get_Item(ii1text[0]).getText(), listLeftHeadings.get_Item(ii1head[0]).getText()) && listLeft.get_Item(ii1[0]).getNumberPage() == pageLeft || ii2Head[0] < listRightHeadings.size() && listRight.get_Item(ii2[0]).getNumberPage() == pageRight && !am.equals(listRightTexts.get_Item(ii2text[0]).getText(), listRightHeadings.get_Item(ii2Head[0]).getText())) {
                            padPageRuns(listLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, listRight, listRightHeadings, listRightRes, listRightTexts, ii2, ii2Head, ii2text);
                        }
                        
                    } else if (tmpH[0].get_Item(k) != null && tmpH[1].get_Item(k) == null) {
                        listLeftRes.addItem(listLeft.get_Item(ii1[0]++));
                        ii1head[0]++;
                        ii1text[0]++;
                        index1++;
                        listRightRes.addItem(null);
                        if (ii1head[0] < listLeftHeadings.size() && !am.equals(listLeftTexts.get_Item(ii1text[0]).getText(), listLeftHeadings.get_Item(ii1head[0]).getText()) && listLeft.get_Item(ii1[0]).getNumberPage() == pageLeft) {
                            padPageRuns(listLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, listRight, listRightHeadings, listRightRes, listRightTexts, ii2, ii2Head, ii2text);
                        }
                        
                    } else if (tmpH[0].get_Item(k) == null && tmpH[1].get_Item(k) != null) {
                        // only the right line is present
                        listRightRes.addItem(listRight.get_Item(ii2[0]++));
                        ii2Head[0]++;
                        ii2text[0]++;
                        listLeftRes.addItem(null);
                        index2++;
                        if (ii2Head[0] < listRightHeadings.size() && !am.equals(listRightTexts.get_Item(ii2text[0]).getText(), listRightHeadings.get_Item(ii2Head[0]).getText()) && listRight.get_Item(ii2[0]).getNumberPage() == pageRight) {
                            padPageRuns(listLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, listRight, listRightHeadings, listRightRes, listRightTexts, ii2, ii2Head, ii2text);
                        }
                    }
                }
            }
            // Second pass over whatever the counts have not reached, driven by pages: a left entry
            // on pageLeft is emitted against null when the right entry is on pageRight; a right
            // entry is emitted against null once the left entry is off pageLeft; when the right
            // entry is off pageRight both counts advance with nothing emitted.
            while (index1 < tmpLLeft.size() && index2 < tmpLRight.size()) {
                // Example: pageLeft 3, pageRight 5, left pages [3, 4], right pages [5]: left entry
                // 0 is emitted, then the page-4 entry lets right entry 0 go out with pageLeft set
                // to 4, the loop ends, and the trailing loop emits left entry 1.
                if (tmpLLeft.get_Item(index1).getNumberPage() == pageLeft) {
                    if (tmpLRight.get_Item(index2).getNumberPage() == pageRight) {
                        listLeftRes.addItem(listLeft.get_Item(ii1[0]++));
                        ii1head[0]++;
                        ii1text[0]++;
                        index1++;
                        listRightRes.addItem(null);
                        // When items stand before the next left heading, they are emitted against
                        // null up to the item for which am.equals holds with that heading, and the
                        // text cursor then moves past them.
                        if (ii1head[0] < listLeftHeadings.size() && !am.equals(listLeftTexts.get_Item(ii1text[0]).getText(), listLeftHeadings.get_Item(ii1head[0]).getText())) {
                            //goes to the next line
                            while (!am.equals(listLeft.get_Item(ii1[0]).getText(), listLeftHeadings.get_Item(ii1head[0]).getText())) {
                                listLeftRes.addItem(listLeft.get_Item(ii1[0]++));
                                listRightRes.addItem(null);
                            }
                            ii1text[0]++;
                        }
                    } else {
                        index1++;
                        index2++;
                    }
                } else {
                    if (tmpLRight.get_Item(index2).getNumberPage() == pageRight) {
                        // pageLeft takes the page of the left entry so it matches on a later pass;
                        // pageRight moves to the next right entry's page, or to Integer.MAX_VALUE
                        // when index2 has reached the size, in which case the loop ends anyway.
                        pageLeft = tmpLLeft.get_Item(index1).getNumberPage();
                        listLeftRes.addItem(null);
                        listRightRes.addItem(listRight.get_Item(ii2[0]++));
                        ii2Head[0]++;
                        ii2text[0]++;
                        index2++;
                        if (index2 < tmpLRight.size()) {
                            pageRight = tmpLRight.get_Item(index2).getNumberPage();
                        } else {
                            pageRight = Integer.MAX_VALUE;
                        }
                        if (ii1head[0] < listLeftHeadings.size() && !am.equals(listLeftTexts.get_Item(ii1text[0]).getText(), listLeftHeadings.get_Item(ii1head[0]).getText()) || ii2Head[0] < listRightHeadings.size() && !am.equals(listRightTexts.get_Item(ii2text[0]).getText(), listRightHeadings.get_Item(ii2Head[0]).getText())) {
                            padPageRuns(listLeft, listLeftHeadings, listLeftRes, listLeftTexts, ii1, ii1head, ii1text, listRight, listRightHeadings, listRightRes, listRightTexts, ii2, ii2Head, ii2text);
                        }
                        
                    } else {
                        index1++;
                        index2++;
                    }
                }
            }
        }
        // Entries either count has not reached are emitted against null, all left ones before all
        // right ones; when one pending list is empty only these two loops do any work.
        while (index1 < tmpLLeft.size()) {
            listLeftRes.addItem(listLeft.get_Item(ii1[0]++));
            ii1head[0]++;
            ii1text[0]++;
            index1++;
            listRightRes.addItem(null);
        }
        while (index2 < tmpLRight.size()) {
            listLeftRes.addItem(null);
            listRightRes.addItem(listRight.get_Item(ii2[0]++));
            ii2Head[0]++;
            ii2text[0]++;
            index2++;
        }
    }

    /**
     * Emits the items on each side from its cursor up to the next heading, within the cursor's
     * page, and fills the shorter run with nulls. The text cursor moves in step: it advances
     * whenever the entry at it fails am.equals with the item taken, and once more after a
     * non-empty run. Example: three left items against one right item give the right run two
     * nulls.
     */
    private static void padPageRuns(GenericList<TextItem> listLeft, GenericList<TextItem> listLeftHeadings, GenericList<TextItem> listLeftRes, GenericList<TextItem> listLeftTexts, int[] ii1, int[] ii1head, int[] ii1text, GenericList<TextItem> listRight, GenericList<TextItem> listRightHeadings, GenericList<TextItem> listRightRes, GenericList<TextItem> listRightTexts, int[] ii2, int[] ii2Head, int[] ii2text) {
    // Unmatched span on the current page
        GenericList<TextItem> list1 = new GenericList<TextItem>();
            // The page at ii1 is read before any bound check, so ii1 must be inside listLeft on
            // entry.
            int pageLeft = listLeft.get_Item(ii1[0]).getNumberPage();
        // Stops at the next left heading, at a page change or at the end of listLeft. Once the
        // left headings are used up, only the page bound and the list end apply.
        while (ii1[0] < listLeft.size() && (ii1head[0] == listLeftHeadings.size() || !am.equals(listLeftHeadings.get_Item(ii1head[0]).getText(), listLeft.get_Item(ii1[0]).getText())) &&  pageLeft == listLeft.get_Item(ii1[0]).getNumberPage()) {
                // Keeps ii1text in step with ii1: when the entry at the text cursor fails
                // am.equals with the item taken, the text cursor moves forward one entry.
                if (!am.equals(listLeftTexts.get_Item(ii1text[0]).getText(), listLeft.get_Item(ii1[0]).getText())) {
                ii1text[0]++;
            }
            list1.addItem(listLeft.get_Item(ii1[0]++));
        }
        //goes to the next line after span from the left page
        if (list1.size() > 0) {
            ii1text[0]++;
        }
        GenericList<TextItem> list2 = new GenericList<TextItem>();
        // ii2 must likewise be inside listRight on entry; the loop's only bound test comes after
        // each item is taken.
        int pageRight =  listRight.get_Item(ii2[0]).getNumberPage();
        while (ii2Head[0] == listRightHeadings.size() || !am.equals(listRightHeadings.get_Item(ii2Head[0]).getText(), listRight.get_Item(ii2[0]).getText()) && pageRight == listRight.get_Item(ii2[0]).getNumberPage()) {
            if (!am.equals(listRightTexts.get_Item(ii2text[0]).getText(), listRight.get_Item(ii2[0]).getText())) {
                ii2text[0]++;
            }
            list2.addItem(listRight.get_Item(ii2[0]++));
            if (ii2[0] >= listRight.size()){
                break;
            }
        }
        //goes to the next line after span from the right page
        if (list2.size() > 0) {
            ii2text[0]++;
        }
        // Both runs are brought to the same length before they are passed to c.
        if (list1.size() > list2.size()) {
            int dx = list1.size() - list2.size();
            for (int q = 0; q < dx; q++) {
                list2.addItem(null);
            }
        } else if (list1.size() < list2.size()) {
            int dx = list2.size() - list1.size();
            for (int q = 0; q < dx; q++) {
                list1.addItem(null);
            }
        }
        listLeftRes.c(list1);
        listRightRes.c(list2);
    }

    /**
     * Final sweep once a side's headings are exhausted: on each side whose text cursor is below
     * its text count, items from the item cursor onward are taken while their page is at most the
     * given last page, and the shorter run is filled with nulls. Heading cursors are not touched.
     * Example: a left run of two and an empty right run give the right run two nulls.
     */
    private static void collectPageRun(GenericList<TextItem> listLeft, GenericList<TextItem> listLeftRes, int[] ii1, int[] ii1text, int lstLeftTexts, int lastPageLeft, GenericList<TextItem> listRight, GenericList<TextItem> listRightRes, int[] ii2, int[] ii2text, int lstRightTexts, int lastPageRight) {
        GenericList<TextItem> list1 = new GenericList<TextItem>();
        if (ii1text[0] < lstLeftTexts) {
            // Stops at the end of the list or at the first item past lastPageLeft, so items on
            // later pages are not emitted.
            while (ii1[0] < listLeft.size() && listLeft.get_Item(ii1[0]).getNumberPage() <= lastPageLeft) {
                list1.addItem(listLeft.get_Item(ii1[0]++));
            }
        }
        GenericList<TextItem> list2 = new GenericList<TextItem>();
        if (ii2text[0] < lstRightTexts) {
            // Same sweep for the right side, bounded by lastPageRight.
            while (ii2[0] < listRight.size() && listRight.get_Item(ii2[0]).getNumberPage() <= lastPageRight) {
                list2.addItem(listRight.get_Item(ii2[0]++));
            }
        }
        if (list1.size() > list2.size()) {
            int dx = list1.size() - list2.size();
            for (int q = 0; q < dx; q++) {
                list2.addItem(null);
            }
        } else if (list1.size() < list2.size()) {
            int dx = list2.size() - list1.size();
            for (int q = 0; q < dx; q++) {
                list1.addItem(null);
            }
        }
        listLeftRes.c(list1);
        listRightRes.c(list2);
    }
}
