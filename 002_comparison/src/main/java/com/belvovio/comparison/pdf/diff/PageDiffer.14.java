/*
 * Matches a target text fragment against the current text of two paired item lists, one per
 * compared file, and repositions items vertically while doing so. processTextSegment drives the
 * matching: it reads the current ParagraphLayout of each file at cursors kept in the shared
 * ChangeContext state, then loops over the target. Each pass hands off to helpers that split
 * elements around the target, consume matched text, or move a segment on to the next text block.
 * Its local cursors are written back to state only at the end. The cursor helpers, page-marker and
 * cache routines, and the vertical-offset routines also read and write that same state, so each
 * call sees the cursors, height and offsets left by the calls before it.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.c.a.ms.a.F;
import com.belvovio.comparison.internal.c.a.ms.a.am;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;
import com.belvovio.comparison.pdf.contracts.ComparisonPdfDocumentBase;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;
import com.belvovio.comparison.pdf.contracts.objects.MatrixRegion;
import com.belvovio.comparison.pdf.contracts.objects.MovablePoint;
import com.belvovio.comparison.pdf.contracts.objects.MovableRegion;
import com.belvovio.comparison.pdf.contracts.objects.Positioned;
import com.belvovio.comparison.pdf.contracts.objects.PositionedObject;
import com.belvovio.comparison.pdf.contracts.objects.TransformedObject;
import com.belvovio.comparison.pdf.diff.changes.PageItem;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;
import com.belvovio.comparison.pdf.changes.Section;
import com.belvovio.comparison.pdf.changes.Styled;

/**
 * Keeps the first file's items and the second file's items side by side, with cursors into both
 * stored in state rather than in local fields.
 */
public class PageDiffer {

    /**
     * First file's items: chosen when fileIndex is 0 and indexed by the firstEnd cursor and the
     * firstPoint frame.
     */
    private com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList<PageItem> originalChanges;
    /**
     * Second file's items: indexed by the secondStart cursor and the secondBounds frame.
     */
    private com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList<PageItem> targetWords;

    /**
     * Document whose pages' text fragment lists clearPageTextCaches empties and refills.
     */
    private final ComparisonPdfDocumentBase document;

    /**
     * Passed into every replaceElementText call, and used to create the replacement element in
     * consumeMatchedText.
     */
    private final ObjectFactory comparisonContext;

    /**
     * Shared mutable cursor and layout state; nearly every method here reads or writes it, so the
     * order of calls changes the results.
     */
    public ChangeContext state;

    // Shifts items lying above the running Y and records the first item whose Y falls below limitY.
    private void findOverflowIndex(int indexSkippedItems, com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList<TextItem> words, int[] overflowIndex,
            double[] yPos, boolean[] isFoundResult, int[] overflowCount, double limitY) {
        // overflowIndex, yPos, isFoundResult and overflowCount are single-element arrays used as
        // out-parameters; yPos carries the running Y from one item to the next.
        for (int i = 0; i < words.size(); i++) {
            // An item lying above the running Y is pulled down so its matrix F becomes yPos minus
            // the height stored for the previous item; this runs before applyItemOffset replaces
            // that height with the current item's.
            if (words.get_Item(i).getPoint().getY() > yPos[0]) {
                if (com.belvovio.comparison.internal.c.a.ms.c.b.j(words.get_Item(i).getPoint(), TransformedObject.class)) {
                    com.belvovio.comparison.internal.c.a.ms.c.b.g(words.get_Item(i).getPoint(), TransformedObject.class).getMatrix().setF(yPos[0] - state.getHeight());
                }

                if (com.belvovio.comparison.internal.c.a.ms.c.b.j(words.get_Item(i).getPoint(), MatrixRegion.class)) {
                    com.belvovio.comparison.internal.c.a.ms.c.b.g(words.get_Item(i).getPoint(), MatrixRegion.class).getMatrix().setF(yPos[0] - state.getHeight());
                }
            }

            // The running Y is updated after any move, so the limit test below sees the position
            // after this item is placed.
            yPos[0] = applyItemOffset(words.get_Item(i).getPoint(), yPos[0]);
            // Only the first item that pushes yPos below limitY is recorded. Example: yPos falls
            // below the limit at i = 2, item 1 ends at position 9 and indexSkippedItems is 5, so
            // overflowCount is 9 - 5 + 1 = 5.
            if (yPos[0] < limitY && !isFoundResult[0]) {
                isFoundResult[0] = true;
                overflowIndex[0] = i;
                if (overflowIndex[0] > 0) {
                    overflowCount[0] = words.get_Item(overflowIndex[0] - 1).getEndPosition() - indexSkippedItems + 1;
                } else {
                    // If the very first item already crosses the limit, no items fit and the count
                    // is 0.
                    overflowCount[0] = 0;
                }
            }
        }
    }

    /**
     * Only the first matching branch applies; a point that passes none of the type tests leaves
     * yPos unchanged. Example for a TransformedObject with Y 680 and matrix D 12: a yPos of 700
     * snaps to 680, while a yPos of 600 drops to 588.
     */
    private double applyItemOffset(Positioned point, double yPos) {
        if (com.belvovio.comparison.internal.c.a.ms.c.b.j(point, TransformedObject.class)) {
            // The height persists in state and is used by findOverflowIndex when it moves the next
            // item.
            state.setHeight(com.belvovio.comparison.internal.c.a.ms.c.b.g(point, TransformedObject.class).getMatrix().getD());
            if (yPos > com.belvovio.comparison.internal.c.a.ms.c.b.g(point, TransformedObject.class).getY()) {
                yPos = com.belvovio.comparison.internal.c.a.ms.c.b.g(point, TransformedObject.class).getY();
            } else {
                yPos -= state.getHeight();
            }
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(point, MatrixRegion.class)) {
            state.setHeight(com.belvovio.comparison.internal.c.a.ms.c.b.g(point, MatrixRegion.class).getMatrix().getD());
            if (yPos > com.belvovio.comparison.internal.c.a.ms.c.b.g(point, MatrixRegion.class).getY()) {
                yPos = com.belvovio.comparison.internal.c.a.ms.c.b.g(point, MatrixRegion.class).getY();
            } else {
                yPos -= state.getHeight();
            }
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(point, MovablePoint.class) || com.belvovio.comparison.internal.c.a.ms.c.b.j(point, MovableRegion.class)) {
            // Movable points and regions shift yPos upward by their own Y scaled by the state's Y
            // offset, not by a fixed amount.
            yPos += point.getY() * state.getYOffset();
        } else if (com.belvovio.comparison.internal.c.a.ms.c.b.j(point, PositionedObject.class)) {
            // Any other positioned object lowers yPos by exactly the state's Y offset.
            yPos -= state.getYOffset();
        }

        return yPos;
    }

    /**
	 * Return next text block after the given item
	 * 
	 * @param itemIndex
	 *            item index in continuous list
	 * @param fileIndex
	 *            file index
	 * @param findNext
	 *            only accept a block on the same page with the same name
	 * @return next text
	 */
    private ParagraphLayout findNextEntry(final int itemIndex, final int fileIndex, final boolean findNext) {
        // fileIndex 0 selects the first file; any other value selects the second.
        final com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList<PageItem> items = (fileIndex == 0) ? originalChanges : targetWords;

        ParagraphLayout res = null;
        // When itemIndex is the last item or beyond it, the method returns null without scanning.
        if (!(itemIndex + 1 >= items.size())) {
            int pageNumber = items.get_Item(itemIndex).getNumberPage();
            String name = items.get_Item(itemIndex).getName();
            for (int idx = itemIndex + 1; idx < items.size(); idx++) {
                // In findNext mode a ParagraphLayout is accepted only if it is on the start item's
                // page and its name passes am.equals against the start item's name; non-matching
                // layouts are skipped, not treated as a stop.
                if (findNext) {
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(items.get_Item(idx), ParagraphLayout.class)) {
                        if (items.get_Item(idx).getNumberPage() == pageNumber && am.equals(items.get_Item(idx).getName(), name)) {
                            res = com.belvovio.comparison.internal.c.a.ms.c.b.g(items.get_Item(idx), ParagraphLayout.class);
                            break;
                        }
                    }

                } else {
                    // Otherwise the first ParagraphLayout after itemIndex is returned, whatever
                    // its page or name.
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(items.get_Item(idx), ParagraphLayout.class)) {
                        res = com.belvovio.comparison.internal.c.a.ms.c.b.g(items.get_Item(idx), ParagraphLayout.class);
                        break;
                    }
                }
            }
        }

        // Null when no item after itemIndex qualifies.
        return res;
    }

    private int indexOfPartialText(final com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList<TokenText> words, final String element) {

        // Returns the index of the first token whose label passes am.ap with element but fails
        // am.equals with it; the result is -1 for an empty list or when no token qualifies.
        int result = -1;
        for (int indexItem = 0; indexItem < words.size(); indexItem++) {

            if (am.ap(words.get_Item(indexItem).getLabel(), element) && !am.equals(words.get_Item(indexItem).getLabel(), element)) {
                result = indexItem;
                break;
            }
        }

        return result;
    }

    // Gets the next block of items in the both files and recalculate bounds.
    // Returns whether the first file's cursor moved.
    private boolean advanceCursors(final ParagraphLayout[] firstItem, final ParagraphLayout[] secondItem) {
        // load next paragraph and recalculates text bounds for the second one:
        int[] secondFileSearch = new int[1];
        // The second file is advanced first: its cursor restarts at the first item on the stored
        // frame, findNextTextBlock moves it to the next block, and the block's origin frame
        // becomes the new stored bounds.
        secondFileSearch[0] = ItemFinder.indexOfFirstFrame(targetWords, state.getSecondBounds().aFB());
        secondItem[0] = findNextTextBlock(targetWords, secondFileSearch, true);
        secondItem[0].rebuildText(state);
        state.setSecondBounds(secondItem[0].getOrigin().aFB());
        state.setSecondStart(secondFileSearch[0]);

        int[] firstFileSearch = new int[1];
        // firstEnd is set to the pre-advance index before findNextTextBlock runs, so the check
        // below can tell whether the first file's cursor moved.
        firstFileSearch[0] = ItemFinder.indexOfFirstFrame(originalChanges, state.getFirstPoint().aFB());
        state.setFirstEnd(firstFileSearch[0]);
        firstItem[0] = findNextTextBlock(originalChanges, firstFileSearch, true);
        firstItem[0].rebuildText(state);
        state.setFirstPoint(firstItem[0].getOrigin().aFB());

        // Example: the cursor starts at 4 and stays at 4, so the method returns false with
        // firstEnd left at 4; if it moves to 6, firstEnd becomes 6 and the result is true.
        if (state.getFirstEnd() == firstFileSearch[0]) {
            return false;
        }
        state.setFirstEnd(firstFileSearch[0]);

        return true;
    }

    // flag is text in first item completes
    private boolean isFirstItemComplete(final com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList<TokenText> firstItems) {
        // Requires a non-empty token list; the item looked up is the first one in the first file
        // that lies on the first token's frame.
        final PageItem firstItem = ItemFinder.findFirstByFrame(originalChanges, firstItems.get_Item(0).getBounds().aFB());
        return com.belvovio.comparison.internal.c.a.ms.c.b.g(firstItem, ParagraphLayout.class).isAtLineStart();
    }

    private void resetPageMarkers(int processedPageIndex, com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList<Integer> unprocessedPages) {
        // Blocks are marked only when rotation is not 5; the page list is trimmed in every case.
        if (this.state.getRotation() != 5) {
            // The bound is size minus one, so the loop never reaches the last item of the first
            // file.
            final int overallCount = originalChanges.size() - 1;

            // mark the blocks of the processed page.
            int idx = 0;
            // Only the leading run of items on processedPageIndex is marked; if item 0 is on
            // another page, nothing is marked.
            while (idx < overallCount && originalChanges.get_Item(idx).getNumberPage() == processedPageIndex) {
                if (com.belvovio.comparison.internal.c.a.ms.c.b.j(originalChanges.get_Item(idx), ParagraphLayout.class)) {
                    com.belvovio.comparison.internal.c.a.ms.c.b.g(originalChanges.get_Item(idx), ParagraphLayout.class).applyTypeToAll(3);
                }
                idx++;
            }
        }

        // Runs after any marking, so it reads the page of the first file's item 0.
        removeProcessedPages(unprocessedPages);
    }

    private void removeProcessedPages(com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList<Integer> pages) {
        // Looks up the page of the first file's item 0 in the list and passes that position as the
        // end of a removeRange call starting at 0.
        final int indexProcessedPage = ItemFinder.indexOfValue(pages, originalChanges.get_Item(0).getNumberPage());
        pages.removeRange(0, indexProcessedPage);
    }

    private double computeYOffset(final int basePosition, final int comparePosition, double yOffset, final double docYOffsetChanges) {
        // An image before basePosition in the first file is paired with an image after
        // comparePosition in the second; a -1 from either lookup returns yOffset unchanged.
        int firstIndex = ItemFinder.indexOfImageBefore(originalChanges, basePosition);
        int secondIndex = ItemFinder.indexOfImageAfter(targetWords, comparePosition);

        if (firstIndex != -1 && secondIndex != -1) {
            // The 0.00001 threshold means only overlap areas larger than that move the offset.
            if (OverlapCalculator.overlapArea(com.belvovio.comparison.internal.c.a.ms.c.b.g(originalChanges.get_Item(firstIndex), Styled.class).getStyle(), com.belvovio.comparison.internal.c.a.ms.c.b.g(targetWords.get_Item(secondIndex), Styled.class).getStyle()) > 0.00001) {
                if (com.belvovio.comparison.internal.c.a.ms.c.b.j(targetWords.get_Item(secondIndex), Section.class)) {
                    com.belvovio.comparison.internal.c.a.ms.c.b.g(targetWords.get_Item(secondIndex), Section.class).setSkipped(true);
                }
                // Example: a second-file style LLY of 420 and docYOffsetChanges of 20 give a
                // yOffset of 400.
                yOffset = com.belvovio.comparison.internal.c.a.ms.c.b.g(targetWords.get_Item(secondIndex), Styled.class).getStyle().getLLY() - docYOffsetChanges;
            }
        }

        return yOffset;
    }

    private void syncCursors(F first, F second) {
        // store edges: points and bounds to reset compare tracker to some point
        state.setFirstEnd(ItemFinder.indexOfFirstFrame(originalChanges, first.aFB()));
        state.setSecondStart(ItemFinder.indexOfFirstFrame(targetWords, second.aFB()));
        state.setFirstPoint(originalChanges.get_Item(state.getFirstEnd()).getOrigin().aFB());
        state.setSecondBounds(targetWords.get_Item(state.getSecondStart()).getOrigin().aFB());
    }

    private void clearPageTextCaches() {
        // Does nothing unless state is selected; when it is, the second file must hold at least
        // one item, because item 0 gives the starting page.
        if (state.isSelected()) {
            int processedPage = 0;
            int pageIndex = targetWords.get_Item(processedPage).getNumberPage();
            // The page at state level is left untouched when state has changes; if item 0 is
            // already on that page, no page is cleared.
            if (!state.isHasChanges() || pageIndex != state.getLevel()) {
                ((ComparisonPageBase)document.getPageItems().get_Item(pageIndex)).getTextFragmentItems().clear();

                // Walks the second file in order, clearing each new page's fragment list before
                // refilling it.
                for (; processedPage < targetWords.size(); processedPage++) {
                    if (pageIndex != targetWords.get_Item(processedPage).getNumberPage()) {
                        pageIndex = targetWords.get_Item(processedPage).getNumberPage();
                        if (!state.isHasChanges() || pageIndex != state.getLevel()) {
                            ((ComparisonPageBase)document.getPageItems().get_Item(pageIndex)).getTextFragmentItems().clear();
                        } else {
                            // The first later page that equals the level while changes exist ends
                            // the whole pass, so that page and every item after it keep their
                            // fragments.
                            return;
                        }
                    }

                    // Each ParagraphLayout's text fragments are passed to the c method of its
                    // page's fragment list.
                    if (com.belvovio.comparison.internal.c.a.ms.c.b.j(targetWords.get_Item(processedPage), ParagraphLayout.class)) {
                        ((ComparisonPageBase)document.getPageItems().get_Item(pageIndex)).getTextFragmentItems().c(com.belvovio.comparison.internal.c.a.ms.c.b.g(targetWords.get_Item(processedPage), ParagraphLayout.class).getTextFragments());
                    }
                }
            }
        }
    }

    private void flushPrefixItems(F[] frames, int[] noWords, int shift, int[] offset, com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList<TextItem> imagesSecond,
            com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList<TextItem> imagesReference, com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList<TextItem>[] docImages) {
        com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList<TextItem> partialImagesFirst = new com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList<TextItem>();

        // The first shift items are copied into a new list; shift must not exceed the size of
        // imagesSecond.
        for (int idx = 0; idx < shift; idx++) {
            partialImagesFirst.addItem(imagesSecond.get_Item(idx));
            if (F.b(frames[0], imagesSecond.get_Item(idx).getBounds())) {
                // When F.b holds for frames[0] and an item's bounds, the count restarts. Example:
                // with shift 3 and a restart at index 1, noWords ends at 2.
                noWords[0] = 0;
                imagesSecond.get_Item(idx).getBounds().b(frames[0]);
            }
            noWords[0]++;
        }

        // Only the copied prefix is compared against the reference images; frames[0] is then
        // passed to b on the returned frame.
        final F result = compareWordRange(false, offset, partialImagesFirst, imagesReference, docImages);
        result.b(frames[0]);

        // The prefix is removed only after it has been copied and compared, so imagesSecond keeps
        // only the items not yet processed.
        imagesSecond.removeRange(0, shift);
    }

    private boolean processTextSegment(String text, int currentAction, boolean isShifted) {
        boolean isStopped = false;

        // Single-element arrays let the helpers replace the target text, the segments and the
        // cursors in place.
        boolean[] carryFlag = new boolean[1];
        carryFlag[0] = false;
        String[] targetText = new String[1];
        targetText[0] = text;

        // When the text is not shifted, visibility is turned off before matching; several helpers
        // only align paragraphs while it is on.
        if (!isShifted) {
            state.setVisible(false);
        }

        ParagraphLayout[] firstSegment = new ParagraphLayout[1]; // current first
                                                                 // item
        firstSegment[0] = com.belvovio.comparison.internal.c.a.ms.c.b.g(originalChanges.get_Item(state.getFirstEnd()), ParagraphLayout.class);
        ParagraphLayout[] secondSegment = new ParagraphLayout[1]; // current second
                                                                  // item
        secondSegment[0] = com.belvovio.comparison.internal.c.a.ms.c.b.g(targetWords.get_Item(state.getSecondStart()), ParagraphLayout.class);
        // If small text was not created.
        if (firstSegment[0] == null) {
            firstSegment[0] = com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findFirstByFrame(originalChanges, state.getFirstPoint().aFB()), ParagraphLayout.class);
        }
        // If small text was not created.
        if (secondSegment[0] == null) {
            secondSegment[0] = com.belvovio.comparison.internal.c.a.ms.c.b.g(ItemFinder.findFirstByFrame(targetWords, state.getSecondBounds().aFB()), ParagraphLayout.class);
        }

        // remember the cursor positions
        int[] firstItemCursor = new int[1];
        // Local cursors are advanced by the helpers and written back to state only after the loop.
        firstItemCursor[0] = state.getFirstEnd();
        int[] secondItemCursor = new int[1];
        secondItemCursor[0] = state.getSecondStart();

        // A second segment that is at both its line end and its items end is replaced by the next
        // block of the second file before matching starts.
        if (secondSegment[0].isAtLineEnd(false)) {
            if (secondSegment[0].isAtItemsEnd()) {
                secondSegment[0] = findNextTextBlock(targetWords, secondItemCursor, true);
            }
        }

        // init text elements
        firstSegment[0].moveToNextText();
        // Both segments step to their next text before their current element text (-1) is read.
        secondSegment[0].moveToNextText();

        String[] firstTextBuffer = new String[1];
        firstTextBuffer[0] = firstSegment[0].getElementText(-1);
        String[] secondTextBuffer = new String[1];
        secondTextBuffer[0] = secondSegment[0].getElementText(-1);

        // correct words with space inside strings.
        if (firstTextBuffer[0].length() > 0 && secondTextBuffer[0].length() > 0) {
            // When both buffers start with a space and the target does not, the target is rebuilt
            // through am.i from a space character and itself.
            if (firstTextBuffer[0].charAt(0) == ' ' && secondTextBuffer[0].charAt(0) == ' ') {
                if (targetText[0].charAt(0) != ' ') {
                    targetText[0] = am.i(com.belvovio.comparison.internal.c.a.ms.c.b.bb(Character.valueOf(' ')), targetText[0]);
                }
            }
        }

        boolean checkBlankWordSkip = true;
        // A target that is exactly one space switches off the stop check, so the branch after the
        // exact-match case can drop it instead of stopping.
        if (" ".equals(targetText[0])) {
            checkBlankWordSkip = false;
        }

        // split by different words and compare:
        while (targetText[0].length() > 0) {

            // With the check on, a lone space target stops processing, and the method returns
            // true, unless both buffers start with a space.
            if (" ".equals(targetText[0]) && checkBlankWordSkip && (firstTextBuffer[0].length() <= 0 || firstTextBuffer[0].charAt(0) != ' ' || secondTextBuffer[0].length() <= 0 || secondTextBuffer[0].charAt(0) != ' ')) {
                isStopped = true;
                break;
            }

            // An exact match on both sides advances both segments, realigns when only the first
            // moved, and uses up the target.
            if (am.equals(firstTextBuffer[0], targetText[0]) && am.equals(secondTextBuffer[0], targetText[0])) {
                if (tryAdvanceSegment(firstSegment, secondSegment, firstItemCursor, secondItemCursor, currentAction)) {
                    alignParagraphs(firstSegment, secondSegment, firstItemCursor, secondItemCursor, false);
                }

                targetText[0] = "";
            } else if (" ".equals(targetText[0]) && !checkBlankWordSkip && firstTextBuffer[0].charAt(0) != ' ' && secondTextBuffer[0].charAt(0) != ' ') {
                targetText[0] = "";
            } else if (" ".equals(secondTextBuffer[0]) && firstTextBuffer[0].charAt(0) != ' ' && targetText[0].charAt(0) != ' ') {
                // was not match for words, now need go farther.
                boolean isPartialyUsed = secondSegment[0].findNextText(new boolean[] { false }, state) == -1;
                if (isPartialyUsed) {
                    secondSegment[0] = findNextTextBlock(targetWords, secondItemCursor, true);
                }

                if (!isPartialyUsed) {
                    if (!secondSegment[0].isPrecedingTextEmpty()) {
                    }
                }

                firstTextBuffer[0] = firstSegment[0].getElementText(-1);
                secondTextBuffer[0] = secondSegment[0].getElementText(-1);
            } else if (am.ap(firstTextBuffer[0], targetText[0]) && am.ap(secondTextBuffer[0], targetText[0])) {
                // big words consumes small words inside
                // let's split and find equivalent
                splitTextAround(targetText[0], firstTextBuffer[0], secondTextBuffer[0], firstSegment, secondSegment);

                targetText[0] = "";
            } else if (am.equals(am.m(firstTextBuffer[0]), am.m(secondTextBuffer[0]))) {
                // A true result ends the loop; a false result runs another pass with the updated
                // target and buffers.
                if (!consumeMatchedText(targetText, firstTextBuffer, secondTextBuffer, firstSegment, secondSegment, firstItemCursor, secondItemCursor, currentAction)) {
                    continue;
                } else {
                    break;
                }
            } else if (firstTextBuffer[0].length() > 0 && firstTextBuffer[0].length() < secondTextBuffer[0].length() && am.ap(secondTextBuffer[0], am.iQ(firstTextBuffer[0]))) {
                // these two words are equivalents but with space after
                compareRemainder(carryFlag, targetText, firstTextBuffer, secondTextBuffer, firstSegment, secondSegment, firstItemCursor, secondItemCursor);
            } else if (secondTextBuffer[0].length() > 0 && firstTextBuffer[0].length() >= secondTextBuffer[0].length() && am.ap(firstTextBuffer[0], am.iQ(secondTextBuffer[0]))) {
                if (!mergeSegment(carryFlag, targetText, firstTextBuffer, secondTextBuffer, firstSegment, secondSegment, firstItemCursor, secondItemCursor, currentAction)) {
                    continue;
                } else {
                    break;
                }
            } else if (am.ap(firstTextBuffer[0], targetText[0])) {
                splitTextAround(targetText[0], firstTextBuffer[0], secondTextBuffer[0], firstSegment, secondSegment);

                targetText[0] = "";
            } else if (am.ap(firstTextBuffer[0], am.iQ(targetText[0])) && am.ap(secondTextBuffer[0], am.iQ(targetText[0]))) {
                // The target is replaced by its am.iQ form and retried on the next pass.
                targetText[0] = am.iQ(targetText[0]);
            } else {
                // The loop ends only when a helper or branch shortens or clears the target, or on
                // one of the breaks.
                resolveTrailingSpace(targetText, firstTextBuffer, secondTextBuffer, firstSegment, secondSegment, firstItemCursor, secondItemCursor, currentAction);
            }
        }

        // store edges: points and bounds to reset compare tracker to some
        // point
        state.setEntriesWithIndices(firstSegment[0], secondSegment[0], firstItemCursor[0], secondItemCursor[0]);

        return isStopped;
    }

    // Returns true when only the first file moved on to a new block during an insertion.
    private boolean tryAdvanceSegment(ParagraphLayout[] firstSegment, ParagraphLayout[] secondSegment, int[] firstItemCursor, int[] secondItemCursor, int currentAction) {
        boolean firstMoved = false;
        boolean secondMoved = false;

        boolean[] farVisible = { false };
        // findNextText returning -1 moves the first file to its next block; a far-visible flag
        // also counts as movement even when the block is kept.
        boolean isPartialyUsed = firstSegment[0].findNextText(farVisible, state) == -1;
        boolean isFarVisible = farVisible[0];
        if (isPartialyUsed) {
            firstSegment[0] = findNextTextBlock(originalChanges, firstItemCursor, true);
            firstSegment[0].moveToNextText();
            firstMoved = true;
        }

        if (isFarVisible) {
            firstMoved = true;
        }

        // The second call starts from the first segment's far-visible value.
        farVisible[0] = isFarVisible;
        isPartialyUsed = secondSegment[0].findNextText(farVisible, state) == -1;
        isFarVisible = farVisible[0];
        if (isPartialyUsed) {
            secondSegment[0] = findNextTextBlock(targetWords, secondItemCursor, true);
            secondSegment[0].moveToNextText();
            secondMoved = true;
        }

        if (isFarVisible) {
            secondMoved = true;
        }

        // Action code 3 is the only one that can produce true.
        return currentAction == 3 && firstMoved && !secondMoved;
    }

    private void splitTextAround(String targetText, String firstTextBuffer, String secondTextBuffer, ParagraphLayout[] firstSegment, ParagraphLayout[] secondSegment) {
        // sync space before or after the 'target word'
        if (targetText.charAt(0) != ' ' && secondTextBuffer.charAt(0) != ' ' && firstTextBuffer.charAt(0) == ' ') {
            firstTextBuffer = am.iQ(firstTextBuffer);
        }
        // When the target and second buffer start with a space and the first does not, the first
        // buffer is rebuilt through am.i with a leading space.
        if (targetText.charAt(0) == ' ' && secondTextBuffer.charAt(0) == ' ' && firstTextBuffer.charAt(0) != ' ') {
            firstTextBuffer = am.i(com.belvovio.comparison.internal.c.a.ms.c.b.bb(Character.valueOf(' ')), firstTextBuffer);
        }

        // The first buffer is cut into the part before firstIndex and the part from firstIndex
        // plus the target length onward.
        int firstIndex = am.ag(firstTextBuffer, targetText);
        String precedingFirst = am.substring(firstTextBuffer, 0, firstIndex);
        String followingFirst = am.substring(firstTextBuffer, firstIndex + targetText.length());

        int secondIndex = am.ag(secondTextBuffer, targetText);

        // If the target is not found in the second buffer because of a leading space the second
        // lacks, the target's am.iQ form is searched instead.
        if (secondIndex == -1) {
            // sync space before or after the 'target word' inside second
            if (targetText.charAt(0) == ' ' && secondTextBuffer.charAt(0) != ' ') {
                targetText = am.iQ(targetText);

                secondIndex = am.ag(secondTextBuffer, targetText);
            }
        }

        String precedingSecond = am.substring(secondTextBuffer, 0, secondIndex);
        String followingSecond = am.substring(secondTextBuffer, secondIndex + targetText.length());

        // Both current elements at their own level are replaced by the preceding part, the target
        // and the following part, with the same false flag and mode 5.
        firstSegment[0].replaceElementText(firstSegment[0].getLevel(), precedingFirst, targetText, followingFirst, comparisonContext, state, false, 5);
        secondSegment[0].replaceElementText(secondSegment[0].getLevel(), precedingSecond, targetText, followingSecond, comparisonContext, state, false, 5);

    }

    /**
     * A true return tells processTextSegment to stop its loop; false lets the loop continue.
     */
    private boolean consumeMatchedText(String[] targetText, String[] firstTextBuffer, String[] secondTextBuffer, ParagraphLayout[] firstSegment, ParagraphLayout[] secondSegment, int[] firstItemCursor, int[] secondItemCursor,
            int currentAction) {
        // An empty or single-space first buffer goes straight to the plain advance at the end.
        if (!"".equals(firstTextBuffer[0]) && !" ".equals(firstTextBuffer[0])) {

            if (am.ap(targetText[0], firstTextBuffer[0])) {
                // big 'target word' consumes 'small_change word' in the left
                // cursor
                if (!am.equals(firstTextBuffer[0], secondTextBuffer[0]) && am.ap(firstTextBuffer[0], secondTextBuffer[0])) {
                    // find equvalents:
                    int firstIndex = am.ag(firstTextBuffer[0], secondTextBuffer[0]);
                    String similarPart = am.substring(firstTextBuffer[0], 0, firstIndex); // 'a'
                    String consumedPart = am.substring(firstTextBuffer[0], similarPart.length() + secondTextBuffer[0].length());
                    // 'small_change' => 'a + small'

                    // check is element after is empty already and very
                    // specific - SPACE && remove it
                    String nextText = firstSegment[0].getNextText();
                    // A single-space remainder followed by text that begins with a space is
                    // handled by removeAndReinsert with a new element; otherwise the element is
                    // replaced and itemIndex is decremented by one.
                    if (" ".equals(consumedPart) && nextText.length() > 0 && nextText.charAt(0) == ' ') {
                        firstSegment[0].removeAndReinsert(firstSegment[0].getLevel(), comparisonContext.createTextElement(secondTextBuffer[0], firstSegment[0].getNumberPage()), 0, state, comparisonContext, false, true);
                    } else {
                        firstSegment[0].replaceElementText(firstSegment[0].getLevel(), similarPart, secondTextBuffer[0], consumedPart, comparisonContext, state, false, 5);

                        // 'a + target'
                        firstSegment[0].setItemIndex(firstSegment[0].getItemIndex() - 1);
                    }
                }

                // find equvalents:
                int secondIndex = am.ag(targetText[0], secondTextBuffer[0]);

                // The target keeps only what follows the second buffer's occurrence in it.
                targetText[0] = am.substring(targetText[0], secondIndex + secondTextBuffer[0].length());

                // With the target used up while locked and visible, both segments step on through
                // findNextText with one shared flag and no block change or realignment.
                if ("".equals(targetText[0])) {
                    if (state.isLocked() && state.isVisible()) {
                        boolean[] farVisible = { false };
                        firstSegment[0].findNextText(farVisible, state);
                        secondSegment[0].findNextText(farVisible, state);
                    } else {
                        tryAdvanceSegment(firstSegment, secondSegment, firstItemCursor, secondItemCursor, currentAction);
                        if (state.isVisible()) {
                            alignParagraphs(firstSegment, secondSegment, firstItemCursor[0], secondItemCursor[0]);
                        }
                    }
                } else {
                    tryAdvanceSegment(firstSegment, secondSegment, firstItemCursor, secondItemCursor, currentAction);
                    if (state.isVisible()) {
                        alignParagraphs(firstSegment, secondSegment, firstItemCursor[0], secondItemCursor[0]);
                    }
                }

                // Buffers are reread because the advance or replacement above may have changed the
                // current elements.
                firstTextBuffer[0] = firstSegment[0].getElementText(-1);
                secondTextBuffer[0] = secondSegment[0].getElementText(-1);

                // handle buffer after split words: a + test && c
                // prolongation
                if (state.isLocked() && state.isVisible() && am.m(firstTextBuffer[0]).length() > 0 && am.equals(am.m(targetText[0]), am.m(firstTextBuffer[0]))) {
                    if (am.equals(am.m(targetText[0]), am.m(secondTextBuffer[0]))) {
                        String[] partsFirst = am.split(secondTextBuffer[0], ' ');

                        String previousText = secondSegment[0].getPrecedingText();
                        int index = partsFirst.length;

                        String lineFirst = am.i(partsFirst[0], com.belvovio.comparison.internal.c.a.ms.c.b.bb(Character.valueOf(' ')));
                        String secondLine = "";
                        for (int idx = 1; idx < partsFirst.length; idx++) {
                            // The first line takes words until its length plus the preceding
                            // text's length reaches the average length; without a break, index
                            // stays at the part count and secondLine stays empty.
                            if (lineFirst.length() + previousText.length() >= state.getAverageLength()) {
                                index = idx;

                                secondLine = partsFirst[idx];
                                break;
                            } else {
                                lineFirst = am.al(lineFirst, am.i(partsFirst[idx], com.belvovio.comparison.internal.c.a.ms.c.b.bb(Character.valueOf(' '))));
                            }
                        }

                        // Example: four parts with the break at idx 2 put part 2 at the start of
                        // secondLine, and this loop appends part 3.
                        int start = index + 1;
                        for (int idx = start; idx < partsFirst.length; idx++) {
                            secondLine = am.al(secondLine, am.i(com.belvovio.comparison.internal.c.a.ms.c.b.bb(Character.valueOf(' ')), partsFirst[idx]));
                        }

                        // Both segments get the same two-line split, then the five-argument
                        // alignParagraphs realigns them.
                        firstSegment[0].replaceElementText(firstSegment[0].getLevel(), "", lineFirst, secondLine, comparisonContext, state, false, 5);
                        secondSegment[0].replaceElementText(secondSegment[0].getLevel(), "", lineFirst, secondLine, comparisonContext, state, false, 5);

                        alignParagraphs(firstSegment, secondSegment, firstItemCursor, secondItemCursor, false);
                    }
                }

                // A leading space or no-break space on the remaining target is cut at position 1
                // unless both buffers also start with a space.
                if (targetText[0].length() > 0 && (targetText[0].charAt(0) == ' ' || targetText[0].charAt(0) == '\u00a0')) {
                    if (firstTextBuffer[0].length() <= 0 || firstTextBuffer[0].charAt(0) != ' ' || secondTextBuffer[0].length() <= 0 || secondTextBuffer[0].charAt(0) != ' ') {
                        targetText[0] = am.substring(targetText[0], 1);
                    }
                }
            } else {
                // 'small' consumes equvalent 'big' in the right cursor
                tryAdvanceSegment(firstSegment, secondSegment, firstItemCursor, secondItemCursor, currentAction);

                // Here the target is shortened to its am.iQ form after both segments advance.
                targetText[0] = am.iQ(targetText[0]);

                firstTextBuffer[0] = firstSegment[0].getElementText(-1);
                secondTextBuffer[0] = secondSegment[0].getElementText(-1);

                // Two empty buffers after the advance end the caller's loop.
                if ("".equals(firstTextBuffer[0]) && "".equals(secondTextBuffer[0])) {
                    return true;
                }
            }
        } else {

            // Same advance, trim and reread sequence as the branch above, used when the first
            // buffer has no word text.
            tryAdvanceSegment(firstSegment, secondSegment, firstItemCursor, secondItemCursor, currentAction);

            targetText[0] = am.iQ(targetText[0]);

            firstTextBuffer[0] = firstSegment[0].getElementText(-1);
            secondTextBuffer[0] = secondSegment[0].getElementText(-1);

            if ("".equals(firstTextBuffer[0]) && "".equals(secondTextBuffer[0])) {
                return true;
            }
        }
        // Returning false lets processTextSegment continue with the updated target and buffers.
        return false;
    }

}
