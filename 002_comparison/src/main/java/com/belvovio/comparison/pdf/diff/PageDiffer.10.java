/*
 * Compares the tokens of an old and a new paragraph range by aligning their joined text runs and
 * splitting each side into an unmatched prefix, an aligned middle and an unmatched tail, which are
 * compared or restored separately. comparePageSets first records the current pages, blocks and
 * texts in the shared state, then comparePageRuns or compareTokenRanges use countMatchingSlots to
 * find the first and last matched slots, cut the lists there with flushPrefixItems and
 * moveTrailingBlocks, and re-align before compareWords. Token lists are edited in place, and
 * one-element arrays act as by-reference outputs. A second group walks nested form XObjects:
 * collectResources creates a named PageFrame and its blocks for each one, and
 * assignResourceContents later finds those frames by the same name to write replacement operators
 * back.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.compat.net.ms.runtime.Operators;
import com.belvovio.comparison.internal.compat.net.ms.system.Array;
import com.belvovio.comparison.internal.compat.net.ms.system.Context;
import com.belvovio.comparison.internal.compat.net.ms.system.Guid;
import com.belvovio.comparison.internal.compat.net.ms.system.IDisposable;
import com.belvovio.comparison.internal.compat.net.ms.system.Int32;
import com.belvovio.comparison.internal.compat.net.ms.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.compat.net.ms.system.collections.generic.List;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;
import com.belvovio.comparison.pdf.contracts.ComparisonPdfDocumentBase;
import com.belvovio.comparison.pdf.contracts.ComparisonXFormBase;
import com.belvovio.comparison.pdf.alignment.FragmentAligner;
import com.belvovio.comparison.pdf.changes.Container2;
import com.belvovio.comparison.pdf.changes.MergedBlock;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;
import com.belvovio.comparison.pdf.alignment2.WordSplitter;

import java.util.Iterator;

public class PageDiffer
{
    //#region Fields
    private final ComparisonPdfDocumentBase document;
    /**
     * Blocks of the old side; comparePageSets looks up the current old paragraph and its index
     * here by parent id, and the skewed-size path marks the last old token's paragraph processed.
     */
    private List<Container2> originalChanges;
    /**
     * Blocks of the new side, searched the same way by parent id; the skewed-size path in
     * comparePageRuns clears it entirely.
     */
    private List<Container2> targetWords;
	/**
	 * Shared comparison context: comparePageSets fills it before any comparison, and later steps
	 * read its current old page and completion flags and write page offsets into it.
	 */
	public ChangeContext state;
	//#endregion

    //#region private Methods
	// One side holds more than fifty times as many items as the other and the matches
	// cover less than two thirds of the shorter side
	private boolean isSizeSkewed(int countMatch, int oldCount, int newCount)
	{
		// Example: 120 old items, 2 new and 1 match give 120 > 100 and 1.5 < 2, so true; with 2
		// matches, 3 < 2 fails and the second test fails too, so false.
		if (oldCount > 50 * newCount && countMatch * 1.5 < newCount)
		{
			return true;
		}

		if (newCount > 50 * oldCount && countMatch * 1.5 < oldCount)
		{
			return true;
		}

		return false;
	}

	/**
	 * Needs at least one token on each side, since item 0 of both lists is read. The state is
	 * filled first because compareItemRuns and comparePageRuns work from those pages, ids, texts
	 * and indices; the run-based comparison starts only when compareItemRuns returns false.
	 */
	private boolean comparePageSets(int currentLeftBlockIndex,
			List<TextItem> oldTokens, List<TextItem> newTokens, List<TextItem>[] allowReversedWords, boolean detectWordMovedToOtherPage)
    {
        //region region for comparing
		state.setNewPageNumber(newTokens.get_Item(0).getNumberPage());
		state.setOldPageNumber(oldTokens.get_Item(0).getNumberPage());

		state.setNewBlockId(newTokens.get_Item(0).getParentId().copy());
		state.setOldBlockId(oldTokens.get_Item(0).getParentId().copy());

		// Assumes each parent id names a ParagraphLayout block in its list, since the text is read
		// directly from the cast result.
		state.setOldText(Operators.as(ItemFinder.findBlock(originalChanges, state.getOldBlockId().copy()), ParagraphLayout.class).getText());
		state.setNewText(Operators.as(ItemFinder.findBlock(targetWords, state.getNewBlockId().copy()), ParagraphLayout.class).getText());

		state.setOldBlockIndex(ItemFinder.indexOfBlock(originalChanges, state.getOldBlockId().copy()));
		state.setNewBlockIndex(ItemFinder.indexOfBlock(targetWords, state.getNewBlockId().copy()));

		state.setTokens(oldTokens, newTokens);
        //endregion

		if (compareItemRuns(currentLeftBlockIndex, oldTokens, newTokens, allowReversedWords))
        {
            return true;
        }

		return comparePageRuns(currentLeftBlockIndex, oldTokens, newTokens, allowReversedWords, detectWordMovedToOtherPage);
    }

	/**
	 * Returns false only when alignment yields no slots on either side although joined runs
	 * existed; all other paths return true. It chooses between three strategies: no matches at
	 * all, a heavily skewed multi-page case, and the general prefix, middle and tail split.
	 */
	private boolean comparePageRuns(int currentLeftBlockIndex,
			List<TextItem> oldTokens, List<TextItem> newTokens, List<TextItem>[] allowReversedWords, boolean detectWordMovedToOtherPage)
	{
		List oldItems = WordSplitter.joinTextRuns(oldTokens);
		List newItems = WordSplitter.joinTextRuns(newTokens);
		// Boxed so compareWordRange and flushPrefixItems can move the left block index that the
		// final restoreBothSides uses.
		int[] leftBlockIndex = new int[] { currentLeftBlockIndex };

		state.setOldStartPage(oldTokens.get_Item(0).getNumberPage());
		state.setNewStartPage(newTokens.get_Item(0).getNumberPage());

		if (oldItems.size() == 0 && newItems.size() == 0)
		{
			return true;
		}

		FragmentAligner ta = new FragmentAligner();
		int[] isReversedWords = new int[1];
		// items[0] and items[1] are parallel slot lists: one index holds the old and new item of
		// one alignment slot, with null on the side that lacks it.
		List[] items = ta.align(oldItems, newItems, isReversedWords);

		int countMatch = 0;
		int positionOldItem = 0;
		int positionNewItem = 0;
		int wordTypeOldItem = 0;
		int wordTypeNewItem = 0;
		int[] positionOldItemRef = { positionOldItem };
		int[] wordTypeOldItemRef = { wordTypeOldItem };
		int[] positionNewItemRef = { positionNewItem };
		int[] wordTypeNewItemRef = { wordTypeNewItem };

		// px1s and px2s stay -1 exactly when countMatch is 0, because both passes look for the
		// same slots filled on both sides.
		countMatch = countMatchingSlots(items, positionOldItemRef, wordTypeOldItemRef, positionNewItemRef, wordTypeNewItemRef);

		int px1s = positionOldItemRef[0];
		int pty1s = wordTypeOldItemRef[0];
		int px2s = positionNewItemRef[0];
		int pty2s = wordTypeNewItemRef[0];

		if (items[0].size() == 0 && items[1].size() == 0)
		{
			return false;
		}

		// With one old token and no match, this branch is skipped; unless the skew test applies,
		// the last branch then runs compareWords on the first alignment, with both cut points at
		// -1.
		if (countMatch == 0 && oldTokens.size() > 1 && newTokens.size() > 0)
		{
			compareWordRange(false, leftBlockIndex, oldTokens, newTokens, allowReversedWords);

			int p = ItemFinder.indexOfItem(allowReversedWords[1],
					newTokens.get_Item(0).getId().copy());

			restoreBothSides(p, allowReversedWords);

			adjustPageChanges(newTokens);
		}
		else if (detectWordMovedToOtherPage && isSizeSkewed(countMatch, oldItems.size(), newItems.size()))
		{
			// Apply the strategy for comparing several pages
			int oldStartPage = oldTokens.get_Item(0).getNumberPage();
			int oldEndPage = oldTokens.get_Item(oldTokens.size() - 1).getNumberPage();
			int newStarPage = newTokens.get_Item(0).getNumberPage();
			int newEndPage = newTokens.get_Item(newTokens.size() - 1).getNumberPage();

			int oldPageCount = oldEndPage - oldStartPage + 1;

			// Every new page in the range gets page state 2, not only the first oldPageCount
			// pages.
			for (int i = newStarPage; i <= newEndPage; i++)
			{
				((ComparisonPageBase) document.getPageItems().get_Item(i)).setPageState(2);
			}

			// Maps pages by a fixed offset; for example, old pages 3 to 5 with new start 7 give 3
			// to 7, 4 to 8 and 5 to 9.
			for (int i = 0; i < oldPageCount; i++)
			{
				state.getOffsetMap().addItem(oldStartPage + i, newStarPage + i);
			}

			// This path returns before the final restoreBothSides, leaving targetWords empty and
			// only the last old paragraph marked processed.
			targetWords.clear();
			state.setOldBlockId(oldTokens.get_Item((oldTokens.size() - 1)).getParentId().copy());

			ParagraphLayout paragraphOld = Operators.as(ItemFinder.findBlock(originalChanges, state.getOldBlockId().copy()), ParagraphLayout.class);

			paragraphOld.markProcessed();

			return true;
		}
		else
		{
			if (px1s != -1)
			{
				flushPrefixItems(px1s, leftBlockIndex, pty1s, oldTokens, newTokens, allowReversedWords, items);

				// Runs after flushPrefixItems, so the parent ids come from the tokens that now
				// lead each list.
				syncCursors(
						oldTokens.get_Item(0).getParentId().copy(),
						newTokens.get_Item(0).getParentId().copy());
			}

			List<TextItem> oldItemsAlignMove = new List<TextItem>();
			List<TextItem> newItemsAlignMove = new List<TextItem>();

			if (px2s != -1)
			{
				moveTrailingBlocks(px2s, pty2s, oldTokens, newTokens, items, oldItemsAlignMove, newItemsAlignMove);

				// A tail of exactly one old token on the current old page is appended back where
				// it was cut, so it joins the re-aligned middle; clearing px2s skips the tail
				// handling below.
				if (newItemsAlignMove.size() == 0 && oldItemsAlignMove.size() == 1 &&
						state.getCurrentOldPage() == oldItemsAlignMove.get_Item(0).getNumberPage())
				{
					oldTokens.addItem(oldItemsAlignMove.get_Item(0));
					px2s = -1;
				}

				// A lone new tail token is put back without the page test used for the old side.
				if (newItemsAlignMove.size() == 1 && oldItemsAlignMove.size() == 0)
				{
					newTokens.addItem(newItemsAlignMove.get_Item(0));
					px2s = -1;
				}
			}

			// Re-aligning is needed because the token lists were trimmed and no longer match the
			// first alignment's slots.
			if (px1s != -1 || px2s != -1)
			{
				oldItems = WordSplitter.joinTextRuns(oldTokens);
				newItems = WordSplitter.joinTextRuns(newTokens);
				items = ta.align(oldItems, newItems, isReversedWords);
			}

			compareWords(items);

			if (px2s != -1)
			{
				if (oldItemsAlignMove.size() > 0)
				{
					restoreFromItems(0, oldItemsAlignMove);

					// If restoring the old tail completes both sides, the method returns
					// immediately and skips the new tail and the final restoreBothSides.
					if (state.isOldCompleted() && state.isNewCompleted())
					{
						return true;
					}

					compareWordRange(false, leftBlockIndex, oldItemsAlignMove, newItemsAlignMove, allowReversedWords);
				}

				if (newItemsAlignMove.size() > 0)
				{
					restoreFromItems(1, newItemsAlignMove);

					adjustPageChanges(newItemsAlignMove);
				}
			}
		}

		restoreBothSides(leftBlockIndex[0], allowReversedWords);

		return true;
	}

	/**
	 * Works like the general branch of comparePageRuns, but on ranges at the front of the full
	 * token lists; afterwards, the tokens of oldTokens and newTokens beyond the range sizes are
	 * handled as unmatched text. It has no multi-page strategy, puts no single tail token back and
	 * does not resync cursors.
	 */
	private boolean compareTokenRanges(int currentLeftBlockIndex,
			List<TextItem> oldTokens, List<TextItem> newTokens,
			List<TextItem> oldRangeTokens, List<TextItem> newRangeTokens, List<TextItem>[] allowReversedWords)
	{
		int p;
		// Example: a 5-token old range trimmed to 3 by the cuts still makes the removal below drop
		// 5 tokens from oldTokens.
		int oldRangeCount = oldRangeTokens.size();
		int newRangeCount = newRangeTokens.size();
		List oldItems = WordSplitter.joinTextRuns(oldRangeTokens);
		List newItems = WordSplitter.joinTextRuns(newRangeTokens);
		int[] leftBlockIndex = new int[] { currentLeftBlockIndex };

		if (oldItems.size() == 0 && newItems.size() == 0)
		{
			return true;
		}

		FragmentAligner ta = new FragmentAligner();
		int[] isReversedWords = new int[1];

		List[] items = ta.align(oldItems, newItems, isReversedWords);
		int countMatch = 0;
		int positionOldItem = 0;
		int positionNewItem = 0;
		int wordTypeOldItem = 0;
		int wordTypeNewItem = 0;
		int[] positionOldItemRef = { positionOldItem };
		int[] wordTypeOldItemRef = { wordTypeOldItem };
		int[] positionNewItemRef = { positionNewItem };
		int[] wordTypeNewItemRef = { wordTypeNewItem };

		countMatch = countMatchingSlots(items,
				positionOldItemRef,
				wordTypeOldItemRef,
				positionNewItemRef,
				wordTypeNewItemRef);

		int px1s = positionOldItemRef[0];
		int pty1s = wordTypeOldItemRef[0];
		int px2s = positionNewItemRef[0];
		int pty2s = wordTypeNewItemRef[0];

		if (items[0].size() == 0 && items[1].size() == 0)
		{
			return false;
		}

		// In this branch, the full lists are not trimmed; only the range tokens are compared, and
		// restoring starts from the first new range token.
		if (countMatch == 0 && oldRangeTokens.size() > 1 && newRangeTokens.size() > 0)
		{
			compareWordRange(false, leftBlockIndex, oldRangeTokens, newRangeTokens, allowReversedWords);

			p = ItemFinder.indexOfItem(allowReversedWords[1],
					newRangeTokens.get_Item(0).getId().copy());

			restoreBothSides(p, allowReversedWords);

			adjustPageChanges(newRangeTokens);
		}
		else
		{
			if (px1s != -1)
				flushPrefixItems(px1s, leftBlockIndex, pty1s, oldRangeTokens, newRangeTokens, allowReversedWords, items);

			List<TextItem> oldItemsAlignMove = new List<TextItem>();
			List<TextItem> newItemsAlignMove = new List<TextItem>();

			if (px2s != -1)
			{
				moveTrailingBlocks(px2s, pty2s, oldRangeTokens,
						newRangeTokens, items, oldItemsAlignMove, newItemsAlignMove);
			}

			if (px1s != -1 || px2s != -1)
			{
				oldItems = WordSplitter.joinTextRuns(oldRangeTokens);
				newItems = WordSplitter.joinTextRuns(newRangeTokens);
				items = ta.align(oldItems, newItems, isReversedWords);
			}

			compareWords(items);

			if (px2s != -1 && oldItemsAlignMove.size() > 0)
			{
				restoreFromItems(0, oldItemsAlignMove);

				if (state.isOldCompleted() && state.isNewCompleted())
				{
					return true;
				}

				compareWordRange(false, leftBlockIndex, oldItemsAlignMove, newItemsAlignMove, allowReversedWords);
			}

			// Removes as many leading tokens as the range lists held before flushPrefixItems
			// and moveTrailingBlocks trimmed them.
			oldTokens.removeRange(0, oldRangeCount);
			newTokens.removeRange(0, newRangeCount);

			// Old tokens beyond the range have no counterpart in the aligned range, so they are
			// restored and compared as a separate word range.
			if (oldTokens.size() > 0)
			{
				restoreFromItems(0, oldTokens);
				compareWordRange(false, leftBlockIndex, oldTokens, newTokens, allowReversedWords);
			}

			if (px2s != -1 && newItemsAlignMove.size() > 0)
			{
				restoreFromItems(1, newItemsAlignMove);
				adjustPageChanges(newItemsAlignMove);
			}

			if (newTokens.size() > 0)
			{
				// Leftover new tokens are restored from the index of the first of them in
				// allowReversedWords[1].
				p = ItemFinder.indexOfItem(allowReversedWords[1],
						newTokens.get_Item(0).getId().copy());

				restoreBothSides(p, allowReversedWords);
				adjustPageChanges(newTokens);
			}
		}

		// Restores with the moved index in leftBlockIndex[0].
		restoreBothSides(leftBlockIndex[0], allowReversedWords);

		return true;
	}
	
	/**
	 * Handles the unmatched slots before the first matched slot px1s. Type 3 (deletions only) or 1
	 * (both kinds) passes the old tokens ahead of the first matched old item to alignSide; type 1
	 * also restores, page-adjusts and removes the new tokens ahead of the first matched new item.
	 * Type 2 or 0 changes neither list apart from the final position shift.
	 */
	private void flushPrefixItems(int px1s, int[] leftBlockIndex,
			int pty1s, List<TextItem> oldTokens, List<TextItem> newTokens, List<TextItem>[] allowReversedWords, List<TextToken>[] items) {
		
		List<TextItem> oldItemsAlignMove;
		int oldL;
		int newL;
		// The Guid slot and offset are outputs of alignSide that name the block whose new tokens
		// are shifted and by how much.
		Guid[] pn = (Guid[]) Array.toJavaArray(Array.createInstance(Operators.typeOf(Guid.class), 1));
		Guid.EMPTY.copyTo(pn[0]);
		int[] diffChangePosition = new int[1];
		diffChangePosition[0] = 0;

		if (pty1s == 3) {
			// oldL is the index of the token with the first matched old item's parent id and
			// position; at 0 nothing precedes it, so nothing is aligned.
			oldL = ItemFinder.indexOfItemAt(oldTokens,
					items[0].get_Item(px1s).getParentId().copy(),
					items[0].get_Item(px1s).getPosition());
			if (oldL > 0) {
				alignSide(pn, diffChangePosition, oldL, leftBlockIndex, oldTokens, newTokens, allowReversedWords);
			}
		} else if (pty1s == 1) {
			oldL = ItemFinder.indexOfItemAt(oldTokens,
					items[0].get_Item(px1s).getParentId().copy(),
					items[0].get_Item(px1s).getPosition());
			if (oldL > 0) {
				alignSide(pn, diffChangePosition, oldL, leftBlockIndex, oldTokens, newTokens, allowReversedWords);
			}
			newL = ItemFinder.indexOfItemAt(newTokens,
					items[1].get_Item(px1s).getParentId().copy(),
					items[1].get_Item(px1s).getPosition());
			if (newL > 0) {
				oldItemsAlignMove = new List<TextItem>();
				// Example: newL 2 copies new tokens 0 and 1, restores them, and then removes them,
				// so newTokens starts at the matched token.
				for (int u = 0; u < newL; u++)
					oldItemsAlignMove.addItem(newTokens.get_Item(u));

				restoreFromItems(1, oldItemsAlignMove);
				adjustPageChanges(oldItemsAlignMove);

				newTokens.removeRange(0, newL);
			}
		}

		// When alignSide did not run, the offset is still 0, so positions stay unchanged.
		Iterator iterator = newTokens.getEnumerator();
		try {
			while (iterator.hasNext()) {
				TextItem v = (TextItem) iterator.next();
				if (Guid.areEqual(pn[0], v.getParentId()))
					v.setPosition(v.getPosition() + diffChangePosition[0]);
			}
		} finally {
			if (Operators.is(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Cuts the tokens after the last matched slot px2s off the end of the lists into the
	 * align-move lists: the old side for type 3, the new side for type 2, and both for type 1.
	 * Type 0 means the last slot matched, so nothing is cut.
	 */
	private void moveTrailingBlocks(int px2s, int pty2s, List<TextItem> oldTokens,
			List<TextItem> newTokens, List<TextToken>[] items, List<TextItem> oldItemsAlignMove,
			List<TextItem> newItemsAlignMove) {
		int newL;
		int oldL;
		if (pty2s == 3) {
			newL = ItemFinder.indexOfItemAt(oldTokens,
					items[0].get_Item(px2s).getParentId().copy(),
					items[0].get_Item(px2s).getPosition());

			// The tail length is size minus index minus one; for example, 10 old tokens with the
			// last match at index 6 move tokens 7 to 9, copied in order before removal.
			if (oldTokens.size() - newL - 1 > 0) {
				oldItemsAlignMove.addRange(oldTokens.getRange((newL + 1), (oldTokens.size() - newL - 1)));

				oldTokens.removeRange(newL + 1,	(oldTokens.size() - newL - 1));
			}
		} else if (pty2s == 2) {
			oldL = ItemFinder.indexOfItemAt(newTokens,
					items[1].get_Item(px2s).getParentId().copy(),
					items[1].get_Item(px2s).getPosition());

			if (newTokens.size() - oldL - 1 > 0) {
				newItemsAlignMove.addRange(newTokens.getRange((oldL + 1),
						(newTokens.size() - oldL - 1)));

				newTokens.removeRange(oldL + 1, (newTokens.size() - oldL - 1));
			}
		} else if (pty2s == 1) {
			oldL = ItemFinder.indexOfItemAt(oldTokens,
					items[0].get_Item(px2s).getParentId().copy(),
					items[0].get_Item(px2s).getPosition());

			if (oldTokens.size() - oldL - 1 > 0) {
				oldItemsAlignMove.addRange(oldTokens.getRange((oldL + 1), (oldTokens.size() - oldL - 1)));

				oldTokens.removeRange(oldL + 1, (oldTokens.size() - oldL - 1));
			}

			newL = ItemFinder.indexOfItemAt(newTokens,
					items[1].get_Item(px2s).getParentId().copy(),
					items[1].get_Item(px2s).getPosition());

			if (newTokens.size() - newL - 1 > 0) {
				newItemsAlignMove.addRange(newTokens.getRange((newL + 1),
						(newTokens.size() - newL - 1)));

				newTokens.removeRange(newL + 1,
						(newTokens.size() - newL - 1));
			}
		}
	}

	/**
	 * The forward pass counts slots filled on both sides and records the first one; the backward
	 * pass records the last. Gap slots before a match set the type: 3 for old-only, 2 for
	 * new-only, 1 when both kinds occur, and 0 when the edge slot matched. Slots that are null on
	 * both sides are ignored. Example: old-only, new-only, both, both, old-only gives count 2,
	 * first 2 with type 1, and last 3 with type 3.
	 */
	private int countMatchingSlots(List<TextToken>[] items, int[] px1s, int[] pty1s,
			int[] px2s, int[] pty2s) {

		int countMatch = 0;
		boolean f1 = false;
		boolean f2 = false;
		pty1s[0] = 0;
		px1s[0] = -1;
		px2s[0] = -1;

		for (int i = 0; i < items[0].size(); i++) {
			// Reads items[1] at every index of items[0], so the new slot list must be at least as
			// long.
			if (items[0].get_Item(i) != null && items[1].get_Item(i) != null) {
				if (px1s[0] == -1) {
					px1s[0] = i;
				}
				countMatch++;
			} else if (items[0].get_Item(i) != null
					&& items[1].get_Item(i) == null) {
				if (px1s[0] == -1) {
					f1 = true;
					pty1s[0] = 3;// deletion
				}
			} else if (items[0].get_Item(i) == null
					&& items[1].get_Item(i) != null) {
				if (px1s[0] == -1) {
					f2 = true;
					pty1s[0] = 2;// inserting
				}
			}
		}

		if (f1 && f2) {
			pty1s[0] = 1;// modification
		}

		f1 = f2 = false;
		pty2s[0] = 0;

		for (int i = items[0].size() - 1; i >= 0; i--) {
			if (items[0].get_Item(i) != null && items[1].get_Item(i) != null) {
				if (px2s[0] == -1)
					px2s[0] = i;
			} else if (items[0].get_Item(i) != null
					&& items[1].get_Item(i) == null) {
				if (px2s[0] == -1) {
					f1 = true;
					pty2s[0] = 3;// deletion
				}
			} else if (items[0].get_Item(i) == null
					&& items[1].get_Item(i) != null) {
				if (px2s[0] == -1) {
					f2 = true;
					pty2s[0] = 2;// inserting
				}
			}
		}

		if (f1 && f2)
			pty2s[0] = 1;// modification
		return countMatch;
	}

	/**
	 * Writes replacement operators into nested form XObjects, depth-first. Each child's name is
	 * rebuilt from the same parts collectResources used, so the frame found is the one created for
	 * that child, and its operators become those of all the frame's containers in order. A child
	 * without a frame keeps its operators, but its children are still visited.
	 */
	private void assignResourceContents(ComparisonXFormBase leftXobject,
			String xobjectPathProvider2, List<PageFrame> xobjectList,
			Dictionary<Guid, List<Container2>> replaceWords, String prefix)
	{
		if (leftXobject.getResources().getXObjects() != null) {
			for (int i = 0; i < leftXobject.getResources().getXObjects().size(); i++) {
				String xobjectPathProvider3 = buildResourceName(((ComparisonXFormBase) leftXobject
						.getResources().getXObjects().get_Item(i)).getName(),
						leftXobject.getNumberPage(), xobjectPathProvider2, i,
						prefix);

				PageFrame leftXObj = ItemFinder.findFrame(xobjectList,
						xobjectPathProvider3);

				if (leftXObj != null) {
					List containers = new List();

					// Requires replaceWords to hold an entry for every frame id found; the lookup
					// is repeated on each iteration.
					for (int j = 0; j < replaceWords.get_Item(leftXObj.getId()
							.copy()).size(); j++) {
						containers.addRange(replaceWords.get_Item(
								leftXObj.getId().copy()).get_Item(j).getOperators());
					}

					((ComparisonXFormBase) leftXobject.getResources().getXObjects().get_Item(i))
							.setOperators(containers);
				}

				xobjectPathProvider3 = combinePath(xobjectPathProvider2,
						Int32.toString(i));

				// Grandchildren get the prefix "i-" rather than an accumulated prefix, matching
				// the names collectResources built.
				assignResourceContents((ComparisonXFormBase) leftXobject.getResources().getXObjects()
						.get_Item(i), xobjectPathProvider3, xobjectList,
						replaceWords, Context.concat(Int32.toString(i), "-"));
			}
		}
	}

	/**
	 * Creates one PageFrame per nested XObject with the parent's page number and a name from
	 * buildResourceName, builds blocks from its operators and sets each block's owner id to the
	 * frame id. A parent's frame and blocks are added before those of its descendants.
	 */
	private void collectResources(ComparisonXFormBase inXobject,
			String xobjectPathProvider, List<Container2> allWords,
			List<PageFrame> xobjectList, int pageNumber, String prefix)
	{
		if (inXobject.getResources().getXObjects() != null) {
			for (int i = 0; i < inXobject.getResources().getXObjects().size(); i++) {
				ComparisonXFormBase xobject = (ComparisonXFormBase) inXobject.getResources().getXObjects()
						.get_Item(i);

				PageFrame xobj = new PageFrame(inXobject.getNumberPage());
				xobj.setName(buildResourceName(xobject.getName(),
						inXobject.getNumberPage(), xobjectPathProvider, i, prefix));

				String xobjectPathProvider2 = combinePath(xobjectPathProvider,
						Int32.toString(i));

				List items = buildBlocks(xobject.getOperators(),
						inXobject.getNumberPage(), xobjectPathProvider2,
						pageNumber, null);

				Iterator iterator = items.getEnumerator();
				try {
					while (iterator.hasNext()) {
						((Container2) iterator.next()).setOwnerId(xobj.getId().copy());
					}
				} finally {
					if (Operators.is(iterator, IDisposable.class)) {
						((IDisposable) iterator).dispose();
					}
				}

				allWords.addRange(items);
				xobjectList.addItem(xobj);

				collectResources(xobject, xobjectPathProvider2, allWords, xobjectList, pageNumber,
						Context.concat(Int32.toString(i), "-"));
			}
		}
	}
	
	/**
	 * The prefix is spliced into the format template itself, so it must hold no braces; the
	 * recursive callers pass digits and a hyphen. Example: name Fm1, page 3, path 0/1, prefix 2-
	 * and index 4 give Fm1-3-0/1-2-4.
	 */
	private String buildResourceName(String cs0, int cs1, String ss2, int i,
			String prefix) {
		return Context.format(Context.concatThree("{0}-{1}-{2}-", prefix, "{3}"),
				cs0, Operators.box(cs1), ss2, Operators.box(i));
	}

	/**
	 * Builds a slash-separated path of child indices; for example, 0 and 2 give 0/2.
	 */
	private String combinePath(String x1, String x2) {

		return Context.format("{0}/{1}", x1, x2);
	}
	
	/**
	 * Merges blocks leftBlockStart through leftBlockEnd inclusive. A MergedBlock already at the
	 * start is extended in place; otherwise the start block is wrapped in a new one. Blocks
	 * without words are skipped, and when start equals end nothing is appended.
	 */
	private ParagraphLayout mergeBlockRange(int leftBlockStart, int leftBlockEnd, List<Container2> replaceWords)
	{
		MergedBlock mrg = null;

		if (Operators.is(replaceWords.get_Item(leftBlockStart),
				MergedBlock.class)) {
			mrg = Operators.as(replaceWords.get_Item(leftBlockStart),
					MergedBlock.class);
		} else {
			mrg = new MergedBlock(Operators.as(replaceWords.get_Item(leftBlockStart),
					ParagraphLayout.class));
		}

		for (int i = leftBlockStart + 1; i <= leftBlockEnd; i++) {
			if (replaceWords.get_Item(i).getWords().size() > 0) {
				mrg.append(replaceWords.get_Item(i));
			}
		}

		return mrg;
	}

    //#endregion
}
