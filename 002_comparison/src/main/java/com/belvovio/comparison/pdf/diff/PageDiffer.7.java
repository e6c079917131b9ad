/*
 * Places paragraph text from the original-side element list (originalChanges) into layouts of the
 * revised-side list (targetWords), then moves the revised elements and pages that follow to make
 * room. processRange checks whether a range of original paragraphs is already found among the left
 * words. If it is, only page numbers are offset; if not, the text goes through heading alignment
 * or through layoutGroup and layoutRange. layoutPair and layoutMatch pick the target paragraph and
 * call layoutInsert, layoutReplace or layoutSingle, the last putting overflowing lines on a new
 * blank page. Every method reads and writes the shared ChangeContext held in state, the two
 * element lists and the page items of document.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.core.port.ms.runtime.TypeCast;
import com.belvovio.comparison.internal.core.port.ms.system.Context;
import com.belvovio.comparison.internal.core.port.ms.system.Disposable;
import com.belvovio.comparison.internal.core.port.ms.system.NullValueNode;
import com.belvovio.comparison.internal.core.port.ms.system.TypeKeys;
import com.belvovio.comparison.internal.core.port.ms.system.collections.generic.CountMap;
import com.belvovio.comparison.internal.core.port.ms.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.core.port.ms.system.drawing.Palette;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;
import com.belvovio.comparison.pdf.contracts.ComparisonPdfDocumentBase;
import com.belvovio.comparison.pdf.contracts.IFontInfo;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;
import com.belvovio.comparison.pdf.contracts.objects.MovablePoint;
import com.belvovio.comparison.pdf.contracts.objects.MovableRegion;
import com.belvovio.comparison.pdf.contracts.objects.Positioned;
import com.belvovio.comparison.pdf.contracts.text.PositionedText;
import com.belvovio.comparison.pdf.alignment.HeadingAligner;
import com.belvovio.comparison.pdf.changes.MergedBlock;
import com.belvovio.comparison.pdf.diff.changes.PageElement;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;
import com.belvovio.comparison.pdf.pagechanges.ChangeTracker;

/**
 * Holds no per-call state except the two element lists and state, so the methods communicate
 * through those fields and through one-element arrays used as in/out parameters.
 */
public class PageDiffer {

    /**
     * Builds the shapes, fonts, transformed anchors and realigned fragments that are attached to
     * target elements.
     */
    private final ObjectFactory comparisonContext;
    private final ComparisonPdfDocumentBase document;
    private final ComparisonPdfDocumentBase revisedDocument;
    /**
     * Elements of the original side; the from, to, chBase and startIndex values in this class
     * index into this list.
     */
    private GenericList<PageElement> originalChanges;
    /**
     * Elements of the revised side; their page numbers are rewritten in place whenever pages are
     * added before them.
     */
    private GenericList<PageElement> targetWords;
    /**
     * Used to shift text positions past merged image blocks and to resolve whether an image is
     * referenced on a page.
     */
    private final ChangeTracker documentInfo;
    /**
     * Shared mutable context: it supplies page numbers, margins, counts and the selection flag,
     * and it receives offset-map entries and updated second bounds.
     */
    public ChangeContext state;

    /**
     * Returns true when every line of every ParagraphLayout in originalChanges[from, to) is found
     * by text among leftWords. sides[0] and sides[1] are parallel left and right item lists, where
     * null on one side marks an unpaired item, and pos[0] is a cursor into them that is advanced
     * for the caller.
     */
    private boolean processRange(int[] pos, int pageBase, int from, int to, GenericList<TextItem> leftWords, GenericList<TextItem> rightWords, GenericList<TextItem>[] sides) {
        java.util.Iterator iterator;

        // Starts true, so an empty range (from >= to) counts as matched and goes straight to the
        // page-offset branch.
        boolean matched = true;

        // Every line of the original paragraphs in the range must be found among the left words.
        for (int ai = from; ai < to; ai++) {
            // Elements that are not ParagraphLayout are skipped and cannot make the range fail.
            if (TypeCast.is(originalChanges.get_Item(ai), ParagraphLayout.class)) {
                iterator = TypeCast.as(originalChanges.get_Item(ai), ParagraphLayout.class).getLines().getEnumerator();

                try {
                    while (iterator.hasNext()) {
                        if (ItemFinder.findByText(leftWords, ((TextPart) iterator.next()).getText()) == null) {
                            matched = false;
                            break;
                        }
                    }
                } finally {
                    // Runs in finally, so the enumerator is disposed after the early break and
                    // after an exception alike.
                    if (TypeCast.is(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }

            // The break inside the while loop only leaves that loop; this second break stops
            // scanning the remaining paragraphs.
            if (!matched) {
                break;
            }
        }

        if (matched) {
            // page1 is the number of pages before the first page. For example, firstPageNumber 5
            // and pageBase 2 give page1 3, mapping pages 2, 3 and 4 to 2+d, 3+d and 4+d, where d
            // is the delete count.
            int page1 = state.getFirstPageNumber() - pageBase;

            for (int i = 0; i < page1; i++) {
                state.getOffsetMap().addItem(pageBase + i, pageBase + i + state.getDeleteCount());
            }

            // Every target element from the first one on the second page to the end of the list is
            // moved down by page1 pages, matching the offsets just recorded.
            for (int index = ItemFinder.indexOfFirstOnPage(targetWords, state.getSecondPageNumber());
                    index < targetWords.size(); index++) {
                targetWords.get_Item(index).setNumberPage(targetWords.get_Item(index).getNumberPage() + page1);
            }
        } else {
            // A nonzero level on the first left word selects the heading-alignment path. Level
            // zero selects laying the words into a single target paragraph.
            if (leftWords.get_Item(0).getLevel() != 0) {
                sides[1].get_Item(pos[0]).consumeSegment(targetWords, 7, state);
                // Collects left items that have no right partner, scanning forward from the item
                // after the cursor.
                GenericList skipped = new GenericList();
                int nextIndex = pos[0] + 1;

                // There are three cases per position. A left-only item is remembered as skipped. A
                // pair whose left text equals the first left word's text is appended and the
                // cursor moves past it; any other pair has its right item consumed. A position
                // with no left item stops the scan with the cursor there.
                while (nextIndex < sides[1].size()) {
                    if ((sides[0].get_Item(nextIndex) != null) && (sides[1].get_Item(nextIndex) == null)) {
                        skipped.addItem(sides[0].get_Item(nextIndex));
                    } else if ((sides[0].get_Item(nextIndex) != null) && (sides[1].get_Item(nextIndex) != null)) {
                        if (Context.equals(sides[0].get_Item(nextIndex).getText(), leftWords.get_Item(0).getText())) {
                            leftWords.addItem(sides[0].get_Item(nextIndex));
                            rightWords.addItem(sides[1].get_Item(nextIndex));
                            pos[0] = nextIndex + 1;

                            break;
                        } else {
                            sides[1].get_Item(nextIndex).consumeSegment(targetWords, 7, state);
                        }
                    } else {
                        pos[0] = nextIndex;

                        break;
                    }

                    nextIndex++;
                }

                // Right-only items from the cursor onward are appended to rightWords. The loop
                // stops at the first position with a left item, which is paired only if its text
                // matches the first left word.
                while (pos[0] < sides[1].size()) {
                    if ((sides[0].get_Item(pos[0]) == null) && (sides[1].get_Item(pos[0]) != null)) {
                        rightWords.addItem(sides[1].get_Item(pos[0]));
                        pos[0]++;
                    } else {
                        if (Context.equals(sides[0].get_Item(pos[0]).getText(), leftWords.get_Item(0).getText())) {
                            leftWords.addItem(sides[0].get_Item(pos[0]));
                            rightWords.addItem(sides[1].get_Item(pos[0]));
                        }

                        break;
                    }
                }

                // The skipped left items, followed by the pair at the cursor, are added only when
                // something was skipped and the cursor is still inside the left list.
                if ((skipped.size() > 0) && (pos[0] < sides[0].size())) {
                    leftWords.addRange(skipped);
                    leftWords.addItem(sides[0].get_Item(pos[0]));
                    rightWords.addItem(sides[1].get_Item(pos[0]));
                }

                // The one-element array passed as the last argument is discarded after the call;
                // only the returned split lists are used.
                GenericList[] splits = new HeadingAligner().align(leftWords, rightWords, new int[1]);
                int index = 0;

                // The loop ends only when collectUnpaired returns an index at or past the end of
                // splits[0]. Each group is compared only when both sides are non-empty.
                while (index < splits[0].size()) {
                    index = collectUnpaired(index, splits, leftWords, rightWords);

                    if ((leftWords.size() > 0) && (rightWords.size() > 0)) {
                        comparePageSets(pos[0], leftWords, rightWords, sides, false);
                    }
                }

                // The caller gets leftWords back empty on both unmatched paths.
                leftWords.clear();
            } else {
                // s is the target paragraph whose frame matches the second bounds in state.
                ParagraphLayout s = TypeCast
                        .as(ItemFinder.findFirstByFrame(targetWords, state.getSecondBounds().copy()), ParagraphLayout.class);

                // At level zero, a split paragraph is inserted after the original paragraph at the
                // first point and is used instead, starting at level 1.
                if (s.getLevel() == 0) {
                    ParagraphLayout f = TypeCast
                            .as(ItemFinder.findFirstByFrame(originalChanges, state.getFirstPoint().copy()), ParagraphLayout.class);
                    int[] indexHolder = new int[1];

                    indexHolder[0] = ItemFinder.indexOfFirstFrame(targetWords, state.getSecondRegion().copy());
                    s = insertSecondSplitAdvance(f,
                            TypeCast.as(targetWords.get_Item(indexHolder[0]), ParagraphLayout.class), indexHolder);
                    s.setLevel(1);
                }

                layoutGroup(leftWords, s);
                leftWords.clear();
            }
        }

        return matched;
    }

    /**
     * Records pageIndex+i to secondPageNumber+i+1 in the offset map and pushes later target pages
     * down by the same count. It returns currentCount unchanged, or targetWords.size() when no
     * element lies on the page after the second page.
     */
    private int extendPages(int pageIndex, int currentCount) {
        // The count is raised to at least columnIndex - insertCount. For example, pageIndex 7 and
        // firstPageNumber 5 give 2, but columnIndex 4 and insertCount 1 raise it to 3.
        int pagesToExtend = pageIndex - state.getFirstPageNumber();

        if (pagesToExtend < state.getColumnIndex() - state.getInsertCount()) {
            pagesToExtend = state.getColumnIndex() - state.getInsertCount();
        }

        for (int i = 0; i < pagesToExtend; i++) {
            state.getOffsetMap().addItem(pageIndex + i, state.getSecondPageNumber() + i + 1);
        }

        int pageStart = ItemFinder.indexOfFirstOnPage(targetWords, state.getSecondPageNumber() + 1);

        // Elements on the following pages move down by the number of added pages.
        if (pageStart != -1) {
            for (int index = pageStart; index < targetWords.size(); index++) {
                targetWords.get_Item(index).setNumberPage(targetWords.get_Item(index).getNumberPage() + pagesToExtend);
            }
        } else {
            currentCount = targetWords.size();
        }

        return currentCount;
    }

    /**
     * Moves the fragments from index to the end onto a new blank page inserted after nextLayout's
     * page, adding a colored shape and a font object to the element before the insert position.
     */
    private NullValueNode layoutSingle(int index, GenericList<TextItem> fragments, ParagraphLayout anchorLayout, ParagraphLayout nextLayout) {
        int lineIndex = fragments.get_Item(index).getLineIndex();
        // The inclusive line span runs from the first placed fragment to the end of the last
        // fragment; line index 4 and end position 9 give 6 lines.
        int lineCount = fragments.get_Item(fragments.size() - 1).getEndPosition() - lineIndex + 1;
        int anchorIndex = anchorLayout.getItemIndex();

        // When selection is on, the anchor index is taken from the line at the fragment's offset
        // and restored on anchorLayout after insertion, so the item move starts there.
        if (state.isSelected()) {
            anchorLayout.relinkLines();
            anchorIndex = ((TextPart) anchorLayout.getLines().get_Item(fragments.get_Item(index).getOffset())).getFromIndex();
        }

        int[] positionHolder = new int[1];

        // Starts at the last index on nextLayout's page; insertBlankPage may update it, and
        // positionHolder[0] - 1 then names the element that receives the shape and font.
        positionHolder[0] = ItemFinder.lastIndexOfPage(targetWords, nextLayout.getNumberPage());

        ParagraphLayout newPara = insertBlankPage(anchorLayout, nextLayout, positionHolder);

        document.setCurrentPage(newPara.getNumberPage());
        targetWords.get_Item(positionHolder[0] - 1).appendObject(comparisonContext.createColoredShape(Palette.getDefault().getColor(), newPara.getNumberPage()));

        // Page items are indexed by page number minus one here, so the new paragraph's page number
        // is treated as 1-based.
        GenericList pageFonts = ((ComparisonPageBase) document.getPageItems().get_Item(newPara.getNumberPage() - 1)).getFonts();
        CountMap fontCounts = null;

        if ((pageFonts != null) && (pageFonts.size() > 0)) {
            fontCounts = document.mapChangeCounts(newPara.getNumberPage(), pageFonts);
        }

        // Without any page fonts or counts, the first font of the page resources is used.
        // Otherwise the font is the one at the index held in the first entry of the sorted count
        // map.
        if ((fontCounts == null) || (fontCounts.size() == 0)) {
            targetWords.get_Item(positionHolder[0] - 1).appendObject(comparisonContext.createFont(((IFontInfo) ((ComparisonPageBase) document.getPageItems().get_Item(
                    newPara.getNumberPage() - 1)).getResources().getFonts().get_Item(0)).getFontName(), state.getMarginLeft(), newPara.getNumberPage()));
        } else {
            targetWords.get_Item(positionHolder[0] - 1).appendObject(comparisonContext.createFont(((IFontInfo) pageFonts.get_Item(
                    ((Integer) fontCounts.sortedEntries().firstEntry().getValue())
            )).getFontName(), state.getMarginLeft(), newPara.getNumberPage()));
        }

        // The level is set to 1 for the insert and then advanced by lineCount once the lines are
        // in place.
        newPara.setLevel(1);
        insertContentRange(anchorLayout, newPara, lineIndex, lineCount, newPara.getLevel(), false);

        if (state.isSelected()) {
            anchorLayout.setItemIndex(anchorIndex);
            newPara.moveItemsFrom(anchorLayout);
        }

        newPara.setLevel(newPara.getLevel() + lineCount);

        double bottomY = state.getMarginBottom();

        // A bottom margin within 1e-9 of zero is treated as unset, and nextLayout's modal X is
        // used as the bottom coordinate instead.
        if (TypeKeys.abs(state.getMarginBottom()) < 1.0e-09) {
            bottomY = nextLayout.getModalX();
        }

        newPara.replaceAnchor(0, comparisonContext.createTransformedObject(bottomY, state.getMarginRight(), newPara.getNumberPage(), state.getMarginTop(), 0.0));
        newPara.setTypeChanged(8);

        return newPara.getOrigin();
    }

    /**
     * Inserts `available` lines from curLayout, starting at line `displayed`, into a target
     * paragraph. Room is made first by shifting nextLayout and the following items by gap.
     * indexHolder[0] is read and may be replaced with the index of the paragraph actually used.
     */
    private NullValueNode layoutInsert(int displayed, int available, double gap, int[] indexHolder,
            GenericList<TextItem> source, ParagraphLayout curLayout, ParagraphLayout nextLayout, int anchorIdx) {
        int alignIndex = 0;
        // The reference Y and name are captured from the nextLayout passed in, before any of the
        // branches below may replace it. The realignment at the end therefore still refers to that
        // paragraph.
        double refY = nextLayout.getReferenceY();
        String targetId = nextLayout.getName();

        // Past the change count, a new split paragraph at level 1 is used. At level zero, the
        // frame paragraph is reused from its end, aligned after its last line and 1 height above
        // its anchor. If selection is on and that Y is negative, the bottom of its last item is
        // used instead. Otherwise align index 0 and the captured reference Y apply.
        if (indexHolder[0] > state.getChangeCount()) {
            indexHolder[0] = ItemFinder.indexOfFirstFrame(targetWords, state.getSecondRegion().copy());
            nextLayout = insertSecondSplitAdvance(curLayout,
                    TypeCast.as(targetWords.get_Item(indexHolder[0]), ParagraphLayout.class), indexHolder);
            nextLayout.setLevel(1);
        } else if (nextLayout.getLevel() == 0) {
            indexHolder[0] = ItemFinder.indexOfFirstFrame(targetWords, state.getSecondRegion().copy());
            nextLayout = TypeCast.as(targetWords.get_Item(indexHolder[0]), ParagraphLayout.class);
            nextLayout.setLevel(nextLayout.getItems().size() - 1);
            nextLayout.moveToItemsEnd();
            alignIndex = nextLayout.getLineCount();
            refY = nextLayout.getAnchorElement().getY() - state.getHeight();

            if (state.isSelected() && (refY < 0.0)) {
                refY = nextLayout.getItemBottom(-1);
            }
        }

        // Shifting happens before the insert, so the copied lines land in the gap rather than
        // being moved by it.
        nextLayout.shiftBelow(gap);
        shiftItems(1, indexHolder[0], nextLayout.getNumberPage(), gap, 0.0, refY, 1.0);

        // Counted before insertContentRange, over the source lines being copied; it sizes the
        // inclusive item range, so anchorIdx 10 with 3 runs copies items 10 to 12.
        int glyphCount = curLayout.countTextRuns(displayed, displayed + available);

        insertContentRange(curLayout, nextLayout, displayed, available, nextLayout.getLevel(), true);

        if (state.isSelected()) {
            int firstGlyphIndex = nextLayout.getItemIndex();
            nextLayout.insertItemsFrom(curLayout, anchorIdx, anchorIdx + glyphCount - 1);

            // If the first copied item sits above refY, the items from it to the end are shifted
            // by the difference so that the block starts at refY.
            if (nextLayout.getItemY(firstGlyphIndex) > refY) {
                nextLayout.shiftItemsY(nextLayout.getItemY(firstGlyphIndex) - refY, firstGlyphIndex, -1);
            }
        }

        nextLayout.setLevel(nextLayout.getLevel() + available);

        // The anchor is replaced only when the first fragment's point is a MovablePoint or
        // MovableRegion; other point types keep the existing anchor.
        if (TypeCast.is(source.get_Item(0).getPoint(), MovablePoint.class)
                || TypeCast.is(source.get_Item(0).getPoint(), MovableRegion.class)) {
            nextLayout.replaceAnchorAt(alignIndex, source.get_Item(0).getPoint(), comparisonContext, true);
        }

        nextLayout.realignFragments(targetId, alignIndex, refY, comparisonContext, source, state.getHeight());

        return nextLayout.getOrigin();
    }

    /**
     * Requires at least one fragment. It consumes each fragment against originalChanges, finds the
     * original elements framing the first and last fragments, and lays that span into
     * anchorLayout.
     */
    private NullValueNode layoutGroup(GenericList<TextItem> fragments, ParagraphLayout anchorLayout) {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get_Item(i).consumeSegment(originalChanges, 3, state);
        }

        int startIndex = ItemFinder.indexOfFirstFrame(originalChanges, fragments.get_Item(0).getBounds().copy());
        int endIndex = ItemFinder.indexOfFirstFrame(originalChanges, fragments.get_Item(fragments.size() - 1).getBounds().copy());
        // state's X offset is the fallback base when the anchor layout has no anchor element.
        double baseY = state.getXOffset();

        if (anchorLayout.getAnchorElement() != null) {
            baseY = anchorLayout.getAnchorElement().getY();
        }

        layoutRange(0, startIndex, endIndex, originalChanges.get_Item(startIndex).getName(),
                originalChanges.get_Item(startIndex).getNumberPage(), fragments, anchorLayout, baseY, state.getHeight());
        anchorLayout.relinkLines();

        return anchorLayout.getOrigin();
    }

    /**
     * Walks originalChanges[from, to] inclusive. From each paragraph with the given name and page
     * number, it copies every line whose number equals the current fragment's offset into target,
     * consuming fragments in order from fragOff.
     */
    private void layoutRange(int fragOff, int from, int to, String frameId, int frameNum,
            GenericList<TextItem> fragments, ParagraphLayout target, double initY, double lineHeight) {
        int fragIdx = fragOff;
        double currentY = initY;
        boolean skipEmpty = true;
        int i = from;

        while (i <= to) {
            if (TypeCast.is(originalChanges.get_Item(i), ParagraphLayout.class)) {
                ParagraphLayout source = TypeCast.as(originalChanges.get_Item(i), ParagraphLayout.class);

                if (Context.equals(frameId, source.getName()) && (frameNum == source.getNumberPage())) {
                    int lineCount = 0;
                    int lineIdx = 0;

                    while (lineIdx < source.getLines().size()) {
                        if (((TextPart) source.getLines().get_Item(lineIdx)).getNumber() == fragments.get_Item(fragIdx).getOffset()) {
                            int startPos = ((TextPart) source.getLines().get_Item(lineIdx)).getLineIndex();
                            int partLen = ((TextPart) source.getLines().get_Item(lineIdx)).getEndPosition() - startPos + 1;
                            int chStart = ((TextPart) source.getLines().get_Item(lineIdx)).getFromIndex();
                            int chEnd = ((TextPart) source.getLines().get_Item(lineIdx)).getToIndex();

                            // The target is shifted down by one line height before each copied
                            // line is inserted, so each line gets its own slot.
                            target.shiftBelow(lineHeight);

                            int newLines = insertContentRange(source, target, startPos, partLen, target.getLevel(), false);

                            // With selection on, the source items are copied too, and the line
                            // height becomes the source line's tallest item height when that is
                            // nonzero.
                            if (state.isSelected()) {
                                target.insertItemsFrom(source, chStart, chEnd);

                                double maxH = source.getMaxItemHeight(lineIdx);

                                if (TypeKeys.abs(maxH) > 0.0) {
                                    lineHeight = maxH;
                                }
                            }

                            target.setLevel(target.getLevel() + newLines);
                            ++lineCount;
                            ++fragIdx;
                        }

                        // Stops once every fragment is placed, which also keeps fragIdx inside the
                        // list for the next comparison.
                        if (fragIdx >= fragments.size()) {
                            break;
                        }

                        ++lineIdx;
                    }

                    // The first matching paragraph is realigned at initY and then moves Y down by
                    // (lineCount-1) lines; later ones move down by lineCount lines first. With
                    // height 12, a 3-line paragraph realigns at initY, and a following 2-line
                    // paragraph realigns at initY-48.
                    if (!skipEmpty && (fragIdx > fragOff)) {
                        currentY -= lineCount * lineHeight;
                    }

                    target.realignLines(currentY, lineHeight, comparisonContext);

                    if (skipEmpty) {
                        skipEmpty = false;
                        currentY -= (lineCount - 1) * lineHeight;
                    }
                }

                // An element that is also a MergedBlock holding an image moves text positions on
                // the target page relative to the current Y.
                if (TypeCast.is(originalChanges.get_Item(i), MergedBlock.class)
                        && TypeCast.as(originalChanges.get_Item(i), MergedBlock.class).hasImage()) {
                    documentInfo.shiftTextPositions(state, currentY, target.getNumberPage());
                }
            }

            ++i;
        }
    }

    /**
     * Places `available` lines after lastPart in nextLayout. Its level is set past lastPart's end,
     * and the following items are shifted by gap after the insert rather than before.
     */
    private NullValueNode layoutReplace(int displayed, int available, double gap, int[] indexHolder,
            GenericList<TextItem> source, ParagraphLayout curLayout, ParagraphLayout nextLayout,
            TextPart lastPart, int anchorIdx, int lastIdx) {
        ParagraphLayout prevSplit = findNextEntry(indexHolder[0], 1, true);

        // If nextLayout is not at a line end, its name is used, plus the Y of its current
        // positioned item when selection is on. Otherwise the next entry's reference Y and name
        // are used when one exists, falling back to 0.0 and "-1".
        double refY = 0.0;
        String targetId = "-1";

        if (!nextLayout.isAtLineEnd(false)) {
            if (state.isSelected()) {
                refY = ((PositionedText) nextLayout.getPositionedItems().get_Item(nextLayout.getItemIndex())).getY();
            }

            targetId = nextLayout.getName();
        } else if (prevSplit != null) {
            refY = prevSplit.getReferenceY();
            targetId = prevSplit.getName();
        }

        nextLayout.setLevel(lastPart.getEndPosition() + 1);

        // The line after lastPart is the index used both for the anchor replacement and for the
        // fragment realignment.
        int lineNum = lastPart.getNumber() + 1;

        insertContentRange(curLayout, nextLayout, displayed, available, nextLayout.getLevel(), false);

        if (state.isSelected()) {
            int firstGlyph = nextLayout.getItemIndex();
            nextLayout.insertItemsFrom(curLayout, anchorIdx, lastIdx);
            nextLayout.alignYFrom(refY, firstGlyph);
        }

        nextLayout.setLevel(nextLayout.getLevel() + available);

        if (TypeCast.is(source.get_Item(0).getPoint(), MovablePoint.class)
                || TypeCast.is(source.get_Item(0).getPoint(), MovableRegion.class)) {
            nextLayout.replaceAnchorAt(lineNum, source.get_Item(0).getPoint(), comparisonContext, true);
        }

        nextLayout.realignFragments(targetId, lineNum, refY, comparisonContext, source, state.getHeight());

        nextLayout.shiftBelow(gap);
        shiftItems(1, indexHolder[0], nextLayout.getNumberPage(), gap, 0.0, refY, 1.0);

        return nextLayout.getOrigin();
    }

    /**
     * Sums the heights returned by consuming each fragment. It then picks the target paragraph at
     * indexHolder[0] + rightDepth, splits it, lays originalChanges[chBase, count] into the split,
     * and shifts later items by the total height.
     */
    private NullValueNode layoutMatch(boolean single, int chBase, int count, int rightDepth,
            int displayed, int[] indexHolder, GenericList<TextItem> fragments) {
        double totalHeight = 0.0;

        java.util.Iterator fragmentIterator = fragments.getEnumerator();

        try {
            while (fragmentIterator.hasNext()) {
                totalHeight += ((TextItem) fragmentIterator.next()).consumeSegment(originalChanges, 3, state);
            }
        } finally {
            if (TypeCast.is(fragmentIterator, Disposable.class)) {
                ((Disposable) fragmentIterator).dispose();
            }
        }

        ParagraphLayout curLayout = TypeCast.as(originalChanges.get_Item(chBase), ParagraphLayout.class);
        ParagraphLayout nextLayout;
        double spacing;

        // When not single, the index is re-resolved from the second region. This happens only if
        // the index is past the change count, or at it with no second lines, the second region is
        // the null value, and the target is not at a line end.
        if (!single
                && ((indexHolder[0] > state.getChangeCount())
                || ((indexHolder[0] == state.getChangeCount()) && (state.getSecondLineCount() == 0)))
                && NullValueNode.isEqual(state.getSecondRegion(), NullValueNode.NULL_VALUE)
                && !TypeCast.as(targetWords.get_Item(indexHolder[0]), ParagraphLayout.class).isAtLineEnd(true)) {
            indexHolder[0] = ItemFinder.indexOfFirstFrame(targetWords, state.getSecondRegion().copy());
        }

        nextLayout = TypeCast.as(targetWords.get_Item(indexHolder[0] + rightDepth), ParagraphLayout.class);
        spacing = nextLayout.computeLineHeight(state);

        double localLineH = curLayout.computeLineHeight(state);

        // The spacing is the larger of the two paragraphs' line heights, so lines from either side
        // do not overlap.
        if (localLineH > spacing) {
            spacing = localLineH;
        }

        double pageH;

        if (nextLayout.getLevel() == 0) {
            pageH = nextLayout.getReferenceY();
            nextLayout = insertSecondSplit(curLayout, nextLayout, indexHolder[0]);
        } else {
            int[] idxBuf = new int[1];

            idxBuf[0] = indexHolder[0] + rightDepth;

            ParagraphLayout probe = findNextTextBlock(targetWords, idxBuf, false);

            // Starting Y is the reference Y minus one spacing per existing line; reference Y 700,
            // spacing 14 and 3 lines give 658.
            pageH = nextLayout.getReferenceY() - (spacing * nextLayout.getLines().size());

            String imgUrl = null;
            boolean doSplit = true;

            // A one-element array carries the image text back from findNextImageText.
            String[] textHolder = {imgUrl};
            // The image path is taken only when the next text block is a single space followed by
            // image text that documentInfo reports as referenced. The split then goes before that
            // block and starts at the image's bottom.
            boolean imageHit = " ".equals(probe.getText()) && findNextImageText(targetWords, idxBuf[0], textHolder);

            imgUrl = textHolder[0];

            if (imageHit && documentInfo.isReferencedBy(imgUrl, nextLayout.getNumberPage(), originalChanges, chBase)) {
                pageH = documentInfo.getBottomOfItem(imgUrl, nextLayout.getNumberPage());
                indexHolder[0] = idxBuf[0];
                nextLayout = insertSecondSplit(curLayout, probe, indexHolder[0]);
                doSplit = false;
            }

            if (doSplit) {
                double lastBottom = nextLayout.getLastItemBottom();

                // When the next block shares this paragraph's origin and page and starts above its
                // last item bottom, the midpoint is used. For example, 600 and 640 give 620.
                if (NullValueNode.isEqual(nextLayout.getOrigin(), probe.getOrigin())
                        && (nextLayout.getNumberPage() == probe.getNumberPage())
                        && (probe.getReferenceY() < lastBottom)) {
                    pageH = (probe.getReferenceY() + lastBottom) / 2.0;
                }

                nextLayout = insertSecondSplitAdvance(curLayout, nextLayout, indexHolder);
            }

            if (state.isSelected()) {
                nextLayout.getStartPoint().setY(pageH);
            }
        }

        nextLayout.setLevel(1);

        double initY = computeYOffset(chBase, indexHolder[0], pageH, spacing);

        layoutRange(displayed, chBase, count, curLayout.getName(), curLayout.getNumberPage(),
                fragments, nextLayout, initY, spacing);

        // The shift is at least one spacing per fragment; 5 fragments at spacing 14 shift by no
        // less than 70.
        if (totalHeight < (spacing * fragments.size())) {
            totalHeight = spacing * fragments.size();
        }

        shiftItems(1, indexHolder[0], nextLayout.getNumberPage(), totalHeight, 0.0, initY, 1.0);

        return nextLayout.getOrigin();
    }

    /**
     * Lays the fragments of one original paragraph into the target paragraph at the second bounds.
     * It takes a direct insert when the points coincide, and otherwise goes through layoutInsert
     * or layoutReplace plus layoutSingle for lines that do not fit. indexHolder[0] is incremented
     * when a new page was used.
     */
    private NullValueNode layoutPair(boolean flag, GenericList<TextItem> fragments,
            ParagraphLayout anchorLayout, int[] indexHolder) {
        NullValueNode.NULL_VALUE.copy();
        int lineStart = fragments.get_Item(0).getLineIndex();
        ParagraphLayout srcLayout = TypeCast.as(ItemFinder.findFirstByFrame(originalChanges, fragments.get_Item(0).getBounds().copy()), ParagraphLayout.class);
        int srcStart = srcLayout.getItemIndex();
        int srcEnd = ((TextPart) srcLayout.getLines().get_Item(fragments.get_Item(fragments.size() - 1).getOffset())).getToIndex();
        // Gap reserved in the target: one source line height per fragment, so 4 fragments at
        // height 12 reserve 48.
        double calcHeight = fragments.size() * srcLayout.computeLineHeight(state);
        int chLen = fragments.get_Item(fragments.size() - 1).getEndPosition() - lineStart + 1;
        Positioned point = fragments.get_Item(0).getPoint();
        int[] rightIndex = new int[1];

        rightIndex[0] = ItemFinder.indexOfFirstFrame(targetWords, state.getSecondBounds().copy());

        ParagraphLayout nextLayout = TypeCast.as(targetWords.get_Item(rightIndex[0]), ParagraphLayout.class);

        double gap = state.getXOffset();
        int displayed = -1;
        boolean initClick = false;

        int prepIdx = 0;

        while (prepIdx < fragments.size()) {
            fragments.get_Item(prepIdx).consumeSegment(originalChanges, 3,
                    state);
            ++prepIdx;
        }

        // If the target paragraph is at a line end, the next entry replaces it, and its origin is
        // written back into state as the new second bounds.
        if (nextLayout.isAtLineEnd(true)) {
            ParagraphLayout nextSplit = findNextEntry(rightIndex[0], 1, true);

            if (nextSplit != null) {
                state.setSecondBounds(nextSplit.getOrigin().copy());

                rightIndex[0] = ItemFinder.indexOfFirstFrame(targetWords, state.getSecondBounds().copy());
                nextLayout = nextSplit;
            }
        }

        TextPart advance = nextLayout.getCurrentLine();

        // If the target's current line starts at the first fragment's point and nothing has been
        // placed yet, the lines are inserted right there after shifting by calcHeight. This path
        // returns without the overflow check.
        if (advance.isSamePoint(point) && (nextLayout.getLevel() == 0)) {
            nextLayout.setLevel(advance.getLineIndex());
            nextLayout.shiftBelow(calcHeight);
            shiftItems(1, rightIndex[0], nextLayout.getNumberPage(), calcHeight, point.getX(), point.getY(), 1.0);

            insertContentRange(srcLayout, nextLayout, lineStart, chLen, nextLayout.getLevel(), false);

            if (state.isSelected()) {
                nextLayout.insertItemsFrom(srcLayout, srcStart, srcEnd);
            }

            nextLayout.setLevel(nextLayout.getLevel() + chLen);

            return nextLayout.getOrigin();
        }

        // One-element buffers let findOverflowIndex return the first overflowing fragment, a gap,
        // the line count that fits and whether an overflow occurred.
        int[] overflowBuf = new int[1];
        overflowBuf[0] = displayed;

        int[] availBuf = new int[1];
        availBuf[0] = chLen;

        double[] gapBuf = new double[1];
        gapBuf[0] = gap;

        boolean[] nlBuf = new boolean[1];
        nlBuf[0] = initClick;

        findOverflowIndex(lineStart, fragments, overflowBuf, gapBuf, nlBuf, availBuf, revisedDocument.getScaleFactor());

        displayed = overflowBuf[0];
        gap = gapBuf[0];
        chLen = availBuf[0];
        initClick = nlBuf[0];

        int[] rightBuf = new int[1];

        rightBuf[0] = rightIndex[0];

        NullValueNode result;

        // The target index past the change count (or at it with no second lines) means an insert,
        // unless flag is set; every other case replaces after the current line.
        if (!flag && ((rightIndex[0] > state.getChangeCount())
                || ((rightIndex[0] == state.getChangeCount()) && (state.getSecondLineCount() == 0)))) {
            result = layoutInsert(lineStart, chLen, calcHeight, rightBuf, fragments, srcLayout, nextLayout, srcStart);
        } else {
            result = layoutReplace(lineStart, chLen, calcHeight, rightBuf, fragments, srcLayout, nextLayout, advance, srcStart, srcEnd);
        }

        int chBase = rightBuf[0];

        // Part of the fragments did not fit; they go to a new page.
        if (initClick) {
            result = layoutSingle(displayed, fragments, anchorLayout, nextLayout);
            ++indexHolder[0];
        }

        return result;
    }

    /**
     * Walks targetWords in order, stopping early at the first element on page state.getLevel()
     * when changes exist. For each element, it either marks the last page item with type 8 after
     * setting the current page to a number beyond the page list, or clears the content items of
     * the page at that number.
     */
    private void resetPages() {
        for (int index = 0; index < targetWords.size(); index++) {
            PageElement word = targetWords.get_Item(index);

            if (state.isHasChanges() && (word.getNumberPage() == state.getLevel())) {
                break;
            }

            if (((document.getPageItems().size() - 1) < word.getNumberPage())) {
                document.setCurrentPage(word.getNumberPage());
                ((ComparisonPageBase) document.getPageItems().get_Item(document.getPageItems().size() - 1)).setTypeChanged(8);
            } else {
                ((ComparisonPageBase) document.getPageItems().get_Item(word.getNumberPage())).getContentItems().clear();
            }
        }
    }
}
