/*
 * Lines up the paragraph layouts of two compared documents so that text carried over from a
 * preceding line starts at matching places on both sides. Each side keeps an ordered list of
 * content blocks (originalChanges for side 0, targetWords for side 1). A shared ChangeContext
 * holds the working indexes (firstEnd, secondStart), the average line length, the selection flag
 * and counters. alignParagraphs and alignPair decide per side whether to split a paragraph, insert
 * a new paragraph block or merge a paragraph's tail into the next block; alignSide does the
 * per-side work and calls shiftItems to push later blocks on the page down by the same gap.
 * One-element arrays of paragraphs and indexes act as in/out references, so callers see replaced
 * paragraphs and moved indexes, and the restore methods then re-point text items at the rebuilt
 * lines by matching frames and text.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.core.api.ms.helpers.Operators;
import com.belvovio.comparison.internal.core.api.ms.system.Context;
import com.belvovio.comparison.internal.core.api.ms.system.MathHelper;
import com.belvovio.comparison.internal.core.api.ms.system.NullValueNode;
import com.belvovio.comparison.internal.core.api.ms.system.RectangleValue;
import com.belvovio.comparison.internal.core.api.ms.system.collections.generic.GenericList;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;
import com.belvovio.comparison.pdf.contracts.ComparisonPdfDocumentBase;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;
import com.belvovio.comparison.pdf.contracts.text.PositionedText;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;
import com.belvovio.comparison.pdf.contracts.objects.Positioned;
import com.belvovio.comparison.pdf.diff.changes.ContentBlock;
import com.belvovio.comparison.pdf.changes.MergedBlock;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;
import com.belvovio.comparison.pdf.changes.Section;

public class PageDiffer {
	/**
	 * Used only to reach page items, whose bounds shiftItems updates for side 1.
	 */
	private final ComparisonPdfDocumentBase document;
	/**
	 * Factory for the page markers, annotations, text elements, shapes, images and element copies
	 * put into new or changed blocks.
	 */
	private final ObjectFactory comparisonContext;

	/**
	 * Side 0 block list; methods here insert blocks into it by index, so any index held past an
	 * insertion point moves up by one.
	 */
	private GenericList<ContentBlock> originalChanges;
	/**
	 * Side 1 block list, handled the same way as originalChanges.
	 */
	private GenericList<ContentBlock> targetWords;
	/**
	 * Shared alignment state; its firstEnd and secondStart indexes are rewritten by several
	 * methods here and read back by later steps.
	 */
	public ChangeContext state;

    private void alignPair(ParagraphLayout[] paras, ParagraphLayout[] otherParas, int[] idx, int[] otherIdx) {
        int pos = 0;
        // Only element 0 of each array is used; assigning a new paragraph to paras[0] hands it
        // back to the caller.
        String prevText = paras[0].getPrecedingText();
        String lineText = paras[0].getCurrentLineText();

        // Nothing happens unless the text before the current line is at least as long as the
        // average line.
        if (prevText.length() >= state.getAverageLength()) {
            ParagraphLayout found;
            int anchorIdx;

            // A current line longer than the average gets a position found in the next block after
            // idx, whereas a shorter one is merged into the next text block.
            if (lineText.length() > state.getAverageLength()) {
                // posRef carries the position found inside the next block back out of
                // findNextBlockAfter.
                int[] posRef = {pos};
                found = findNextBlockAfter(originalChanges, idx, posRef);
                pos = posRef[0];
                state.setFirstEnd(idx[0]);

                anchorIdx = paras[0].findPreviousAnchor();
                // The gap stays 12.0 unless both item positions are positive and the anchor lies
                // further down than the found item; for example, 140 and 100 give 40.
                double gap = 12.0;
                double itemPos = paras[0].getItemPosition(anchorIdx);
                double foundItemPos = found.getItemPosition(pos);
                if (itemPos > 0.0 && foundItemPos > 0.0 && itemPos > foundItemPos) {
                    gap = itemPos - foundItemPos;
                }

                // Matching origins mean the found block is the same paragraph, so it is
                // transformed in place; otherwise a new paragraph is built and inserted in front
                // of the current one.
                if (NullValueNode.areEqual(paras[0].getOrigin(), found.getOrigin())) {
                    paras[0].replaceWithTransformed(paras[0].getLevel(), pos, gap, comparisonContext, state);
                } else {
                    ParagraphLayout fresh = new ParagraphLayout(paras[0].getNumberPage(), paras[0].getName(), 0,
                            paras[0].getOffset().deepClone(), state.isSelected());
                    fresh.addContent(comparisonContext.createPageMarker(paras[0].getNumberPage()));
                    fresh.addContent(comparisonContext.createPageAnnotation(paras[0].getNumberPage()));

                    // When pos is 0 there is nothing from found to copy into the new paragraph.
                    if (pos > 0) {
                        insertContentRange(found, fresh, 1, pos, 1, false);
                    }
                    if (state.isSelected() && found.getTextItems().size() > 0) {
                        fresh.setOrigin(comparisonContext.copyElement((PositionedText) found.getTextItems().get_Item(0)));
                    }

                    // Inserting at idx[0] puts the new block where paras[0] was and pushes the old
                    // block one place later.
                    originalChanges.insertItem(idx[0], fresh);
                    fresh.moveElementsFrom(paras[0], paras[0].getLevel(), pos, state);
                    paras[0] = fresh;
                    paras[0].setItemPosition(pos + 1);
                }
            } else {
                // Short line: the rest of paras[0] moves into the next text block, unless paras[0]
                // is the paragraph whose origin state records as its first words.
                found = findNextTextBlock(originalChanges, idx, true);
                if (NullValueNode.areNotEqual(state.getFirstWords(), paras[0].getOrigin())) {
                    found.moveToNextText();
                    // Counts the items past the level position: 10 items at level 3 give 6.
                    int tail = paras[0].getItems().size() - paras[0].getLevel() - 1;
                    moveContentRange(paras[0], found, paras[0].getLevel(), tail, found.getLevel());
                    if (state.isSelected()) {
                        found.moveItemsFromLine(paras[0], state);
                    }
                    paras[0] = found;
                }
            }

            // The target side is handled only when its preceding text has exactly the same length
            // as this side's and it has a current line.
            String otherPrevText = otherParas[0].getPrecedingText();
            String otherLineText = otherParas[0].getCurrentLineText();
            if (prevText.length() == otherPrevText.length() && otherLineText.length() > 0) {
                // The out reference is seeded with this side's pos before the target list is
                // searched.
                int[] otherRef = {pos};
                ParagraphLayout otherFound = findNextBlockAfter(targetWords, otherIdx, otherRef);
                int otherPos = otherRef[0];
                state.setSecondStart(otherIdx[0]);

                anchorIdx = otherParas[0].findPreviousAnchor();
                double gap = 12.0;
                double otherItemPos = otherParas[0].getItemPosition(anchorIdx);
                double foundItemPos = otherFound.getItemPosition(otherPos);
                if (otherItemPos > 0.0 && foundItemPos > 0.0 && otherItemPos > foundItemPos) {
                    gap = otherItemPos - foundItemPos;
                }

                // The same choice as above, except that when the origins differ no block is
                // created: the target's rest moves into the found block, which replaces
                // otherParas[0].
                if (NullValueNode.areEqual(otherParas[0].getOrigin(), otherFound.getOrigin())) {
                    otherParas[0].replaceWithTransformed(otherParas[0].getLevel(), otherPos, gap, comparisonContext ,state);
                } else {
                    otherFound.moveElementsFrom(otherParas[0], otherParas[0].getLevel(), otherPos, state);
                    otherParas[0] = otherFound;
                }
            }

            // Records the final indexes, which may have moved because of inserted blocks.
            state.setSecondStart(otherIdx[0]);
            state.setFirstEnd(idx[0]);
        }
    }

    // Shifts the blocks that follow the given one on the same page by delta * factor.
    private void shiftItems(int side, int index, int page, double factor, double x, double y, double delta) {
        // Callers pass the gap as factor and 1.0 as delta, so scaled equals the gap, e.g. 40.
        double scaled = delta * factor;
        Object placeholder = null;

        GenericList list;
        // Side 1 shifts the target list; any other value shifts the original list.
        if (side == 1) {
            list = targetWords;
        } else {
            list = originalChanges;
        }

        // Only side 1 resizes the document page, and only when page is a valid page index.
        if (side == 1 && page < document.getPageItems().size()) {
            ((ComparisonPageBase) document.getPageItems().get_Item(page)).setBounds(x, y, 0.0, scaled);
        }

        String name = ((ContentBlock) list.get_Item(index)).getName();
        // A non-paragraph block just before index also gets its markers moved.
        if (index - 1 >= 0 && !Operators.isOfType(list.get_Item(index - 1), ParagraphLayout.class)) {
            ((ContentBlock) list.get_Item(index - 1)).shiftMarkers(scaled);
        }

        // Walks forward over blocks with the same page and name, passes over blocks with other
        // names, and stops at the first block on a later page, which relies on the list being
        // ordered by page.
        for (int j = index + 1; j < list.size(); j++) {
            if (((ContentBlock) list.get_Item(j)).getNumberPage() == page
                    && Context.equals(name, ((ContentBlock) list.get_Item(j)).getName())) {
                if (Operators.isOfType(list.get_Item(j), MergedBlock.class)) {
                    Operators.castAs(list.get_Item(j), MergedBlock.class).shiftVertically(scaled);
                } else if (Operators.isOfType(list.get_Item(j), ParagraphLayout.class)) {
                    Operators.castAs(list.get_Item(j), ParagraphLayout.class).shiftVertically(scaled);
                } else if (Operators.isOfType(list.get_Item(j), Section.class)) {
                    ((ContentBlock) list.get_Item(j)).shiftVertically(scaled);
                } else if (index + 1 != j) {
                    ((ContentBlock) list.get_Item(j)).shiftMarkers(scaled);
                }
            } else if (((ContentBlock) list.get_Item(j)).getNumberPage() > page) {
                return;
            }
        }
    }

    /**
     * Builds an empty side-0 paragraph for first's page and name and inserts it at idx[0], in
     * front of first, without changing idx.
     */
    private ParagraphLayout insertFirstSplit(ParagraphLayout first, ParagraphLayout second, int[] idx) {
        ParagraphLayout created = new ParagraphLayout(first.getNumberPage(), first.getName(), 0,
                first.getOffset().deepClone(), state.isSelected());
        // A page marker and an annotation fill the first two item slots of every new paragraph
        // built by these helpers.
        created.getItems().addItem(comparisonContext.createPageMarker(first.getNumberPage()));
        created.getItems().addItem(comparisonContext.createPageAnnotation(first.getNumberPage()));

        // With selection on, the origin is a copy of the text item where first's last line begins,
        // taken after its lines are relinked.
        if (state.isSelected() && first.getTextItems().size() > 0) {
            first.relinkLines();
            created.setOrigin(
                    comparisonContext
                            .copyElement((PositionedText) first.getTextItems()
                                    .get_Item(((TextPart) first.getLines()
                                            .get_Item(first.getLines().size() - 1)).getFromIndex())));
        }

        originalChanges.insertItem(idx[0], created);
        // Records the pair being aligned in state.
        state.setEntries(first, second);
        return created;
    }

    /**
     * Same as insertFirstSplit, but idx[0] is advanced first, so the new block goes right after
     * the current one and idx ends on it.
     */
    private ParagraphLayout insertFirstSplitAdvance(ParagraphLayout first, ParagraphLayout second, int[] idx) {
        ParagraphLayout created = new ParagraphLayout(first.getNumberPage(), first.getName(), 0,
                first.getOffset().deepClone(), state.isSelected());
        created.getItems().addItem(comparisonContext.createPageMarker(first.getNumberPage()));
        created.getItems().addItem(comparisonContext.createPageAnnotation(first.getNumberPage()));

        if (state.isSelected() && first.getTextItems().size() > 0) {
            first.relinkLines();
            created.setOrigin(
                    comparisonContext
                            .copyElement((PositionedText) first.getTextItems()
                                    .get_Item(((TextPart) first.getLines()
                                            .get_Item(first.getLines().size() - 1)).getFromIndex())));
        }

        idx[0]++;
        originalChanges.insertItem(idx[0], created);
        state.setEntries(first, second);
        return created;
    }

    /**
     * Side-1 counterpart of insertFirstSplitAdvance, inserting into targetWords after the current
     * block.
     */
    private ParagraphLayout insertSecondSplitAdvance(ParagraphLayout first, ParagraphLayout second, int[] idx) {
        ParagraphLayout created = new ParagraphLayout(second.getNumberPage(), second.getName(), 1,
                second.getOffset().deepClone(), state.isSelected());
        created.getItems().addItem(comparisonContext.createPageMarker(second.getNumberPage()));
        created.getItems().addItem(comparisonContext.createPageAnnotation(second.getNumberPage()));

        if (state.isSelected() && second.getTextItems().size() > 0) {
            second.relinkLines();
            created.setOrigin(
                    comparisonContext.copyElement((PositionedText) second.getTextItems()
                            .get_Item(((TextPart) second.getLines()
                                    .get_Item(second.getLines().size() - 1)).getFromIndex())));
        }

        idx[0]++;
        targetWords.insertItem(idx[0], created);
        state.setEntries(first, second);
        return created;
    }

    /**
     * Side-1 split inserted at a plain index in targetWords; unlike the other split builders, its
     * origin copies second's first text item rather than the start of its last line.
     */
    private ParagraphLayout insertSecondSplit(ParagraphLayout first, ParagraphLayout second, int index) {
        ParagraphLayout created = new ParagraphLayout(second.getNumberPage(), second.getName(), 1,
                second.getOffset().deepClone(), state.isSelected());
        created.getItems().addItem(comparisonContext.createPageMarker(second.getNumberPage()));
        created.getItems().addItem(comparisonContext.createPageAnnotation(second.getNumberPage()));

        if (state.isSelected() && second.getTextItems().size() > 0) {
            second.relinkLines();
            created.setOrigin(
                    comparisonContext.copyElement((PositionedText) second.getTextItems().get_Item(0)));
        }

        targetWords.insertItem(index, created);
        state.setEntries(first, second);
        return created;
    }

    /**
     * Adds a new page after second's page in targetWords: a shape block, an empty paragraph and an
     * image block, in that order, right after idx[0].
     */
    private ParagraphLayout insertBlankPage(ParagraphLayout first, ParagraphLayout second, int[] idx) {
        int page = second.getNumberPage() + 1;
        String name = "0";

        ContentBlock shapeMarker = new ContentBlock(page, name, NullValueNode.EMPTY.deepClone());
        shapeMarker.addContent(comparisonContext.createShape(page));

        ContentBlock imageMarker = new ContentBlock(page, name, NullValueNode.EMPTY.deepClone());
        imageMarker.addContent(comparisonContext.createImage(page));

        ParagraphLayout blank = new ParagraphLayout(page, name, 1, NullValueNode.EMPTY.deepClone(), state.isSelected());
        blank.getItems().addItem(comparisonContext.createPageMarker(page));
        blank.getItems().addItem(comparisonContext.createPageAnnotation(page));

        // With idx 5, the shape lands at 6, the paragraph at 7 and the image at 8, and idx ends at
        // 7 on the returned paragraph.
        idx[0]++;
        targetWords.insertItem(idx[0], shapeMarker);
        idx[0]++;
        targetWords.insertItem(idx[0], blank);
        targetWords.insertItem(idx[0] + 1, imageMarker);

        state.setEntries(first, second);
        return blank;
    }

    /**
     * Re-syncs each text item with the paragraph line it now matches after layout changes.
     */
    private void restoreTextItems(int side, GenericList<TextItem> items, int index) {
        Object placeholder = null;

        GenericList list;
        // The index argument picks the list (0 for original, otherwise target), while side is the
        // loop's starting position, so side 1 skips the first item.
        if (index == 0) {
            list = originalChanges;
        } else {
            list = targetWords;
        }

        int cursor = 0;
        NullValueNode origin = NullValueNode.EMPTY.deepClone();

        for (int j = side; j < items.size(); j++) {
            if (items.get_Item(j) == null) {
                continue;
            }

            // Finds the paragraph whose frame matches the item's bounds.
            ParagraphLayout para = Operators.castAs(
                    ItemFinder.findFirstByFrame(list, items.get_Item(j).getBounds().deepClone()),
                    ParagraphLayout.class);

            // cursor is a forward search position within one paragraph and restarts at 0 whenever
            // the matched paragraph has a different origin.
            if (NullValueNode.areNotEqual(origin, para.getOrigin())) {
                origin = para.getOrigin();
                cursor = 0;
            }

            // Searches the lines from cursor onward, so consecutive items in one paragraph match
            // successive lines.
            cursor = ItemFinder.indexOfTextFrom(para.getLines(), cursor, items.get_Item(j).getText());
            if (cursor != -1) {
                // On a match the item takes the line's page, number, text, line index, start and
                // end positions, and coordinates.
                TextPart match = (TextPart) para.getLines().get_Item(cursor);
                items.get_Item(j).setNumberPage(para.getNumberPage());
                items.get_Item(j).setOffset(match.getNumber());
                items.get_Item(j).setText(match.getText());
                items.get_Item(j).setLineIndex(match.getLineIndex());
                items.get_Item(j).setStartPosition(match.getStartPosition());
                items.get_Item(j).setEndPosition(match.getEndPosition());
                items.get_Item(j).setX(match.getX());
                items.get_Item(j).setY(match.getY());
            } else {
                // After a miss, the next search restarts at the paragraph's first line instead of
                // continuing from -1.
                cursor = 0;
            }
        }
    }

    /**
     * Restores list 0 against the original blocks and list 1 against the target blocks, both
     * starting at position side.
     */
    private void restoreBothSides(int side, GenericList<TextItem>[] itemLists) {
        restoreTextItems(side, itemLists[0], 0);
        restoreTextItems(side, itemLists[1], 1);
    }

    /**
     * A variant of restoreTextItems in which side picks the list and every item is visited, null
     * entries included; items needs at least one element.
     */
    private void restoreFromItems(int side, GenericList<TextItem> items) {
        // The starting offset comes from the first item, but because origin begins as EMPTY, it
        // survives only if the first matched paragraph's origin equals EMPTY; otherwise it resets
        // to 0.
        int offset = items.get_Item(0).getOffset();
        NullValueNode origin = NullValueNode.EMPTY.deepClone();
        GenericList copy = items;

        for (int i = 0; i < items.size(); i++) {
            Object placeholder = null;
            ParagraphLayout para;

            if (side == 0) {
                para = Operators.castAs(
                        ItemFinder.findFirstByFrame(originalChanges, ((TextItem) copy.get_Item(i)).getBounds().deepClone()),
                        ParagraphLayout.class);
            } else {
                para = Operators.castAs(
                        ItemFinder.findFirstByFrame(targetWords, ((TextItem) copy.get_Item(i)).getBounds().deepClone()),
                        ParagraphLayout.class);
            }

            if (NullValueNode.areNotEqual(origin, para.getOrigin())) {
                origin = para.getOrigin();
                offset = 0;
            }

            offset = ItemFinder.indexOfTextFrom(para.getLines(), offset, ((TextItem) copy.get_Item(i)).getText());
            if (offset != -1) {
                TextPart match = (TextPart) para.getLines().get_Item(offset);
                items.get_Item(i).setNumberPage(para.getNumberPage());
                items.get_Item(i).setOffset(match.getNumber());
                items.get_Item(i).setText(match.getText());
                items.get_Item(i).setLineIndex(match.getLineIndex());
                items.get_Item(i).setStartPosition(match.getStartPosition());
                items.get_Item(i).setEndPosition(match.getEndPosition());
                items.get_Item(i).setX(match.getX());
                items.get_Item(i).setY(match.getY());
            } else {
                offset = 0;
            }
        }
    }

    /**
     * Aligns one side's current paragraph against the next block; the return value is the split
     * count from splitLineBefore in the short-line branch, and 0 in every other path.
     */
    private int alignSide(int side, int length, ParagraphLayout[] paras, int[] idx) {
        int start = 0;
        int result = 0;
        GenericList list;

        // Side 1 records idx as secondStart and side 0 records it as firstEnd, before any block is
        // inserted.
        if (side == 1) {
            list = targetWords;
            state.setSecondStart(idx[0]);
        } else {
            list = originalChanges;
            state.setFirstEnd(idx[0]);
        }

        int[] foundRef = {start};
        ParagraphLayout found = findNextBlockAfter(list, idx, foundRef);
        int pos = foundRef[0];

        // Long current line: the paragraph is split in place, or its rest moves into a new block
        // that is pushed down by gap.
        if (length > state.getAverageLength()) {
            int anchorIdx = paras[0].findPreviousAnchor();
            double gap = 12.0;
            double itemPos = paras[0].getItemPosition(anchorIdx);
            double foundItemPos = found.getItemPosition(pos);
            if (itemPos > 0.0 && foundItemPos > 0.0 && itemPos > foundItemPos) {
                gap = itemPos - foundItemPos;
            }

            // Within the same paragraph the line is split before the current position; this split
            // count is not returned.
            if (NullValueNode.areEqual(paras[0].getOrigin(), found.getOrigin())) {
                int[] splitRef = {0};
                paras[0].splitLineBefore(comparisonContext,state, splitRef);
                int split = splitRef[0];
            } else {
                Object placeholder = null;
                ParagraphLayout created;

                // Finds the counterpart paragraph on the other side from the frame that state
                // keeps for it, then builds the new block at idx[0] in this side's list.
                if (side == 1) {
                    state.setFirstEnd(ItemFinder.indexOfFirstFrame(originalChanges, state.getFirstPoint().deepClone()));
                    created = insertSecondSplit(
                            Operators.castAs(originalChanges.get_Item(state.getFirstEnd()), ParagraphLayout.class),
                            paras[0], idx[0]);
                } else {
                    state.setSecondStart(ItemFinder.indexOfFirstFrame(targetWords, state.getSecondBounds().deepClone()));
                    created = insertFirstSplit(paras[0],
                            Operators.castAs(targetWords.get_Item(state.getSecondStart()), ParagraphLayout.class), idx);
                }

                created.moveElementsFrom(paras[0], paras[0].getLevel(), 0, state);

                // When found's item at pos is positioned, a copy renumbered to this page is
                // inserted at position 1 of the new paragraph.
                if (Operators.isOfType(found.getItems().get_Item(pos), Positioned.class)) {
                    created.insertElement(1,
                            comparisonContext.applyPageNumber((PageObject) found.getItems().get_Item(pos),
                                    paras[0].getNumberPage()), 0, state, comparisonContext);
                }

                created.rebuildText(state);
                created.moveToNextText();
                state.adjustCount(side);

                // Moves the new paragraph's own items down by gap, then moves the following blocks
                // on its page through shiftItems.
                created.shiftItemsY(gap, 0, -1);
                shiftItems(side, idx[0], created.getNumberPage(), gap, 0.0, itemPos, 1.0);
                paras[0] = created;
            }
        } else {
            int changeCount;
            int lineCount;

            // Short line: side 1 is bounded by changeCount and the second line count, side 0 by
            // secondEnd and the first line count.
            if (side == 1) {
                changeCount = state.getChangeCount();
                lineCount = state.getSecondLineCount();
            } else {
                changeCount = state.getSecondEnd();
                lineCount = state.getFirstLineCount();
            }

            TextPart currentLine = paras[0].getCurrentLine();
            // If the paragraph is the same one, or idx is already beyond the bound, the line is
            // split rather than merged.
            if (NullValueNode.areEqual(paras[0].getOrigin(), found.getOrigin())
                    || idx[0] > changeCount) {
                // idx goes back to the index recorded on entry.
                if (side == 1) {
                    idx[0] = state.getSecondStart();
                } else {
                    idx[0] = state.getFirstEnd();
                }

                int frameIndex = ItemFinder.indexOfFirstFrame(list, paras[0].getOrigin().deepClone().deepClone());
                if (frameIndex >= changeCount && (frameIndex != changeCount || currentLine.getNumber() >= lineCount)) {
                    double gap = 12.0;
                    // Only a line whose start position exceeds its line index is split, and the
                    // following blocks are first pushed down by the default 12.0 gap.
                    if (currentLine.getStartPosition() - currentLine.getLineIndex() > 0) {
                        shiftItems(side, idx[0], paras[0].getNumberPage(), gap, 0.0,
                                paras[0].getAnchorElement().getY(), 1.0);
                        int[] splitRef = {result};
                        paras[0].splitLineBefore(comparisonContext, state, splitRef);
                        result = splitRef[0];
                    }
                } else {
                    paras[0].splitLineAt(comparisonContext, state, -1);
                }
            } else {
                // Otherwise the rest of paras[0] merges into found, which becomes the current
                // paragraph.
                ParagraphLayout[] holder = new ParagraphLayout[1];
                holder[0] = found;
                mergeInto(paras[0], holder);
                paras[0] = holder[0];
            }
        }

        return result;
    }

    private void mergeInto(ParagraphLayout source, ParagraphLayout[] paras) {
        // Items past source's level are moved into paras[0] after it advances to its next text;
        // with selection on, source's line items follow.
        int tail = source.getItems().size() - source.getLevel() - 1;
        paras[0].moveToNextText();
        moveContentRange(source, paras[0], source.getLevel(), tail, paras[0].getLevel());
        if (state.isSelected()) {
            paras[0].moveItemsFromLine(source, state);
        }
    }

    // Nearest paragraph at or before the index; the one at the index itself counts only if its current line number is above zero.
    private ParagraphLayout findPrecedingBlock(GenericList<ContentBlock> blocks, int index) {
        for (int i = index; i >= 0; i--) {
            if (Operators.isOfType(blocks.get_Item(i), ParagraphLayout.class)) {
                if (i != index) {
                    return Operators.castAs(blocks.get_Item(i), ParagraphLayout.class);
                }
                if (Operators.castAs(blocks.get_Item(i), ParagraphLayout.class).getCurrentLine().getNumber() > 0) {
                    return Operators.castAs(blocks.get_Item(i), ParagraphLayout.class);
                }
            }
        }
        // If no paragraph lies at or before index, or the only one is at index with line number 0,
        // the result is null, and splitWordAcrossLines then returns early.
        return null;
    }

    /**
     * When the same word ends the previous line on both sides and runs past state's scale, the
     * word is cut at its last space so that the overflowing part starts the current paragraphs.
     */
    private void splitWordAcrossLines(ParagraphLayout[] paras, ParagraphLayout[] otherParas, int leftStart,
                                      int rightStart) {
        if (state.isSelected()) {
            ParagraphLayout leftPrev = findPrecedingBlock(originalChanges, leftStart);
            ParagraphLayout rightPrev = findPrecedingBlock(targetWords, rightStart);
            if (leftPrev == null || rightPrev == null) {
                return;
            }
            int prevIdx = leftPrev.findPreviousText(false);
            int rightPrevIdx = rightPrev.findPreviousText(false);

            PositionedText leftItem = leftPrev.getCurrentItem();
            PositionedText rightItem = rightPrev.getCurrentItem();
            double overflow = rightItem.getRight() - state.getScale();

            if (Context.equals(leftItem.getText(), rightItem.getText()) && overflow > 0.0) {
                // Estimates the overflowing characters from the average character width: right
                // edge 520, scale 500, x 400 and 60 characters give 2 per character, so cut is 10.
                int cut = RectangleValue.toInt32(
                        overflow / ((rightItem.getRight() - rightItem.getX())
                                / rightItem.getText().length()));
                if (cut <= rightItem.getText().length()) {
                    state.setVisible(false);
                    // The last space is searched at or before length minus cut, 50 in the example;
                    // head keeps the text through that space and tail holds the rest, and both
                    // sides use the right item's text, which here equals the left's.
                    int spaceAt = Context.lastIndexOfFrom(rightItem.getText(), ' ',
                            rightItem.getText().length() - cut);
                    String head = Context.substring(rightItem.getText(), 0, spaceAt + 1);
                    String tail = Context.substring(rightItem.getText(), spaceAt + 1);

                    // The item index is stepped back so that removeAndReinsert acts on the
                    // previous item, and is then restored.
                    leftPrev.setItemIndex(leftPrev.getItemIndex() - 1);
                    leftPrev.removeAndReinsert(prevIdx,
                            comparisonContext.createText(head, leftPrev.getNumberPage()),
                            0, state, comparisonContext, true, true);
                    leftPrev.setItemIndex(leftPrev.getItemIndex() + 1);

                    rightPrev.setItemIndex(rightPrev.getItemIndex() - 1);
                    rightPrev.removeAndReinsert(rightPrevIdx,
                            comparisonContext.createText(head, rightPrev.getNumberPage()),
                            0, state, comparisonContext, true, true);
                    rightPrev.setItemIndex(rightPrev.getItemIndex() + 1);

                    // tail goes in at each current paragraph's level, and the item position then
                    // moves past it.
                    paras[0].insertElementAt(paras[0].getLevel(),
                            comparisonContext.createText(tail, paras[0].getNumberPage()),
                            0, state, comparisonContext, true, true, true);
                    paras[0].setItemPosition(paras[0].getLevel() + 1);

                    otherParas[0].insertElementAt(otherParas[0].getLevel(),
                            comparisonContext.createText(tail, otherParas[0].getNumberPage()),
                            0, state, comparisonContext, true, true, true);
                    otherParas[0].setItemPosition(otherParas[0].getLevel() + 1);
                }
            }
        }
    }

    private void alignParagraphs(ParagraphLayout[] paras, ParagraphLayout[] otherParas, int[] idx, int[] otherIdx, boolean keepPosition) {
        String otherPrev = otherParas[0].getPrecedingText();
        String prev = paras[0].getPrecedingText();
        String otherLine = otherParas[0].getCurrentLineText();
        String line = paras[0].getCurrentLineText();
        boolean leftFlag;
        boolean rightFlag;
        int leftIndex;
        int rightIndex;
        NullValueNode leftOrigin;
        NullValueNode rightOrigin;

        // Aligns only when both preceding texts have equal length, the lines differ in length or
        // the line is longer than 4, and the target's preceding text reaches the average length,
        // or 0.9 of it while state is visible; with an average of 50, a length of 46 passes only
        // when visible.
        if (MathHelper.abs(otherPrev.length() - prev.length()) <= 0
                && (otherLine.length() != line.length() || line.length() > 4)
                && (state.isVisible() && otherPrev.length() >= 0.9 * state.getAverageLength()
                || otherPrev.length() >= state.getAverageLength())) {
            int leftShift = 0;
            int rightShift = 0;
            // Saves each side's item index and origin to tell afterwards whether alignSide moved
            // to another paragraph.
            leftIndex = paras[0].getItemIndex();
            leftOrigin = paras[0].getOrigin().deepClone();
            leftFlag = false;
            rightIndex = otherParas[0].getItemIndex();
            rightOrigin = otherParas[0].getOrigin().deepClone();
            rightFlag = false;

            // A preceding text that does not end in a space, followed by a line that does not
            // start with one, means a word is split across the break; the fragment after the last
            // space is consumed on both sides and the shift counts are kept.
            if (otherPrev.charAt(otherPrev.length() - 1) != ' ' && otherLine.length() > 0
                    && otherLine.charAt(0) != ' ') {
                int spaceIdx = Context.lastIndexOf(otherPrev, ' ');
                String afterSpace = Context.substring(otherPrev, spaceIdx + 1);
                String beforeSpace = Context.substring(otherPrev, 0, spaceIdx + 1);

                boolean[] leftFlagRef = {leftFlag};
                leftShift = paras[0].consumeText(beforeSpace, afterSpace, comparisonContext, state, leftFlagRef);
                leftFlag = leftFlagRef[0];

                boolean[] rightFlagRef = {rightFlag};
                rightShift = otherParas[0].consumeText(beforeSpace, afterSpace, comparisonContext, state, rightFlagRef);
                rightFlag = rightFlagRef[0];

                // Re-read because consumeText changes the current lines.
                otherLine = otherParas[0].getCurrentLineText();
                line = paras[0].getCurrentLineText();
            }

            int aligned;
            // The target side is aligned before the original side.
            if (otherLine.length() > 0) {
                aligned = alignSide(1, otherLine.length(), otherParas, otherIdx);
                // The item position becomes the level plus the shift minus the split count
                // returned by alignSide.
                otherParas[0].setItemPosition(otherParas[0].getLevel() + (rightShift - aligned));
                // If the paragraph is unchanged and keepPosition is set, the saved index is
                // restored; if alignSide switched paragraphs, the index advances by the shift.
                if (keepPosition && NullValueNode.areEqual(otherParas[0].getOrigin(), rightOrigin)) {
                    otherParas[0].setItemIndex(rightIndex);
                } else if (NullValueNode.areNotEqual(otherParas[0].getOrigin(), rightOrigin)) {
                    otherParas[0].setItemIndex(otherParas[0].getItemIndex() + rightShift);
                }
                otherParas[0].moveToNextUnchanged();
                otherParas[0].rebuildText(state);
            }

            if (line.length() > 0) {
                aligned = alignSide(0, line.length(), paras, idx);
                paras[0].setItemPosition(paras[0].getLevel() + (leftShift - aligned));
                if (keepPosition && NullValueNode.areEqual(paras[0].getOrigin(), leftOrigin)) {
                    paras[0].setItemIndex(leftIndex);
                } else if (NullValueNode.areNotEqual(paras[0].getOrigin(), leftOrigin)) {
                    paras[0].setItemIndex(paras[0].getItemIndex() + leftShift);
                }
                paras[0].moveToNextUnchanged();
                paras[0].rebuildText(state);
            }
        } else if (prev.length() == 0 && otherPrev.length() > 0) {
            alignSide(1, otherLine.length(), otherParas, otherIdx);
        } else if (prev.length() > 0 && otherPrev.length() == 0) {
            alignSide(0, line.length(), paras, idx);
        }

        // Records the final indexes of both sides.
        state.setFirstEnd(idx[0]);
        state.setSecondStart(otherIdx[0]);
    }
}
