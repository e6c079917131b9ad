/*
 * Rebuilds the target document's page list and a ChangeTracker from comparison results. Pages are
 * cloned from the source document and inserted at mapped positions, and pages and their content
 * items are flagged with change type codes. Text containers are grouped by page and frame and
 * written back into page and form contents. Most methods read and update the shared ChangeContext
 * in state: its offset map (source page key to target position), its delete and replace counters,
 * its row index and its rotation. Before pages are inserted, the pages at and after the insertion
 * point get setOrientation and the tracker is shifted with shiftEntryPages.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.core.lib.ms.lang.Operators;
import com.belvovio.comparison.internal.core.lib.ms.system.Disposable;
import com.belvovio.comparison.internal.core.lib.ms.system.Guid;
import com.belvovio.comparison.internal.core.lib.ms.system.Int32;
import com.belvovio.comparison.internal.core.lib.ms.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.lib.ms.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.core.lib.ms.system.collections.generic.KeyValuePair;
import com.belvovio.comparison.pdf.changes.Container2;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;
import com.belvovio.comparison.pdf.contracts.ComparisonPdfDocumentBase;
import com.belvovio.comparison.pdf.contracts.ComparisonXFormBase;
import com.belvovio.comparison.pdf.contracts.ITypeChanged;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;
import com.belvovio.comparison.pdf.pagechanges.ChangeTracker;

import java.util.Iterator;

public class PageDiffer {
	/**
	 * Used only to clone a source page before it is inserted into document.
	 */
	private final ObjectFactory comparisonContext;
	private final ComparisonPdfDocumentBase document;
	/**
	 * Frames with page numbers; reconcilePages uses the frames on the current page as grouping
	 * keys and looks up form frames by name.
	 */
	private GenericList<PageFrame> pageFrames;
	private final ComparisonPdfDocumentBase sourceDocument;
	/**
	 * Only its first entry is read, by replacePage, to pick the source page to clone.
	 */
	private GenericList<Container2> originalChanges;
	/**
	 * Containers indexed by page; the first and last entries are taken as the lowest and highest
	 * page of the range being processed.
	 */
	private GenericList<Container2> targetWords;
	private final ChangeTracker documentInfo;
	/**
	 * Trimmed from the front by removeChangeRange, one entry per affected page.
	 */
	private GenericList<Integer> pageIndexes;
	public ChangeContext state;

	/**
	 * For each offset-map entry, the key is a source page index and the value is the target
	 * position where its clone goes.
	 */
	private void insertMappedPages() {
		Iterator iterator = this.state.getOffsetMap().getEnumerator();
		try {
			while (iterator.hasNext()) {
				KeyValuePair entry = (KeyValuePair) iterator.next();
				// Pages from the target position onward are updated before the insert; if the
				// position is past the end, this loop does nothing.
				for (int pageIndex = (Integer) entry.getValue(); pageIndex < this.document.getPageItems().size(); pageIndex++) {
					((ComparisonPageBase) this.document.getPageItems().get_Item(pageIndex)).setOrientation(1);
				}

				this.documentInfo.shiftEntryPages(1);

				int insertAt = (Integer) entry.getValue();
				// Clamps the position to an append: with 5 pages and a mapped value of 7, the
				// clone goes in at index 5. Number, type and tracker calls below use the clamped
				// index.
				if (insertAt > this.document.getPageItems().size()) {
					insertAt = this.document.getPageItems().size();
					this.document.insertPage(insertAt,
							this.comparisonContext.clonePage((ComparisonPageBase) this.sourceDocument.getPageItems()
									.get_Item(((Integer) entry.getKey()).intValue())));
				} else {
					this.document.insertPage(insertAt,
							this.comparisonContext.clonePage((ComparisonPageBase) this.sourceDocument.getPageItems()
									.get_Item(((Integer) entry.getKey()).intValue())));
				}

				((ComparisonPageBase) this.document.getPageItems().get_Item(insertAt)).setNumber(insertAt);
				((ComparisonPageBase) this.document.getPageItems().get_Item(insertAt)).setTypeChanged(3);
				this.documentInfo.removePage(insertAt);
			}
		} finally {
			// Enumerators are disposed only when they implement Disposable; the same pattern
			// closes every loop here.
			if (Operators.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * Same steps as markPages, except that each listed page number is first offset by the replace
	 * count so that it points past pages already inserted.
	 */
	private void markShiftedPages(GenericList<Integer> shiftedPages) {
		Iterator iterator = shiftedPages.getEnumerator();
		try {
			while (iterator.hasNext()) {
				int sourcePageNumber = Operators.unbox(iterator.next(), int.class).intValue();
				// With replace count 2, source page 4 is handled as document page 6.
				int targetPageNumber = sourcePageNumber + this.state.getReplaceCount();
				this.documentInfo.setPageChange(targetPageNumber, 1);
				this.state.setDeleteCount(this.state.getDeleteCount() + 1);
				((ComparisonPageBase) this.document.getPageItems().get_Item(targetPageNumber)).setTypeChanged(2);
				Iterator contentIterator = ((ComparisonPageBase) this.document.getPageItems().get_Item(targetPageNumber))
						.getContentItems().getEnumerator();
				try {
					while (contentIterator.hasNext()) {
						Operators.as((PageObject) contentIterator.next(), ITypeChanged.class).setTypeChanged(2);
					}
				} finally {
					if (Operators.is(contentIterator, Disposable.class)) {
						((Disposable) contentIterator).dispose();
					}
				}
				this.documentInfo.adjustChangeTypes(targetPageNumber);
				this.documentInfo.removePage(targetPageNumber);
			}
		} finally {
			if (Operators.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		this.state.setRotation(2);
	}

	/**
	 * Flags each listed page and all of its content items with type 2, counts each page as a
	 * delete, then lets the tracker adjust and drop the page; rotation is set to 2 afterwards even
	 * when the list is empty.
	 */
	private void markPages(GenericList<Integer> affectedPages) {
		Iterator iterator = affectedPages.getEnumerator();
		try {
			while (iterator.hasNext()) {
				int pageNumber = Operators.unbox(iterator.next(), int.class).intValue();
				this.documentInfo.setPageChange(pageNumber, 1);
				this.state.setDeleteCount(this.state.getDeleteCount() + 1);
				((ComparisonPageBase) this.document.getPageItems().get_Item(pageNumber)).setTypeChanged(2);

				Iterator contentIterator = ((ComparisonPageBase) this.document.getPageItems().get_Item(pageNumber))
						.getContentItems().getEnumerator();
				try {
					while (contentIterator.hasNext()) {
						Operators.as((PageObject) contentIterator.next(), ITypeChanged.class).setTypeChanged(2);
					}
				} finally {
					if (Operators.is(contentIterator, Disposable.class)) {
						((Disposable) contentIterator).dispose();
					}
				}

				this.documentInfo.adjustChangeTypes(pageNumber);
				this.documentInfo.removePage(pageNumber);
			}
		} finally {
			if (Operators.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		this.state.setRotation(2);
	}

	/**
	 * previousPage and removeCount are indexes into targetWords, with -1 as removeCount meaning
	 * through the last entry. pageNumber is the first page to cut from the segment lists. At least
	 * one deleted page must fall inside the targetWords page range, because the last affected page
	 * is read without a size check.
	 */
	private void removeChangeRange(int previousPage, int removeCount, int pageNumber, GenericList<Integer> deletedPages,
			GenericList<TextItem> pageSegments, GenericList<TextItem> offsetMap) {
		GenericList<Integer> affectedPages = new GenericList<Integer>();
		Iterator iterator = deletedPages.getEnumerator();
		try {
			while (iterator.hasNext()) {
				int deletedPage = Operators.unbox(iterator.next(), int.class).intValue();
				// Bounds come from targetWords before the range removal below; doing the removal
				// first would change the first and last entries used here.
				if ((this.targetWords.get_Item(0).getNumberPage() <= deletedPage)
						&& (deletedPage <= this.targetWords.get_Item(this.targetWords.size() - 1).getNumberPage())) {
					affectedPages.addItem(deletedPage);
				}
			}
		} finally {
			if (Operators.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		if (removeCount == -1) {
			removeCount = this.targetWords.size() - 1;
		}

		// Inclusive range: previousPage 2 and removeCount 5 removes the 4 entries at indexes 2 to
		// 5.
		this.targetWords.removeRange(previousPage, (removeCount - previousPage) + 1);

		int startIndex = DiffUtils.indexOfPage(pageSegments, pageNumber);
		int endIndex = DiffUtils.lastIndexOfPageInList(pageSegments, affectedPages.get_Item(affectedPages.size() - 1));

		// The segment cut is skipped when either page is absent; the offset-map cut below has no
		// such check.
		if ((startIndex != -1) && (endIndex != -1)) {
			pageSegments.removeRange(startIndex, (endIndex - startIndex) + 1);
		}

		this.markPages(affectedPages);
		this.pageIndexes.removeRange(0, affectedPages.size());
		// Keeps the row index in step with the rows removed from pageIndexes.
		this.state.setRowIndex(this.state.getRowIndex() - affectedPages.size());

		int offsetStart = DiffUtils.indexOfPage(offsetMap, pageNumber);
		offsetMap.removeRange(offsetStart,
				(DiffUtils.lastIndexOfPageInList(offsetMap, affectedPages.get_Item(affectedPages.size() - 1)) - offsetStart) + 1);
	}

	/**
	 * Walks targetWords page by page, grouping containers with items under their frame key:
	 * Guid.EMPTY holds page-level content, and each frame on the page has its own list. When the
	 * page changes, it writes the grouped display items into the page and its forms and sets the
	 * page's type. Returns early, skipping the final offset-map pass, when a page index is out of
	 * range or the state's level page is reached.
	 */
	private void reconcilePages() {
		Dictionary pageContainers = new Dictionary<>();
		// 6 means no paragraph type seen yet; the first non-empty paragraph sets the type, and any
		// later paragraph with a different type turns it into 1.
		int changeType = 6;
		int rowIndex = 0;
		int firstPageNumber = this.targetWords.get_Item(rowIndex).getNumberPage();

		while (true) {
			Container2 container = this.targetWords.get_Item(rowIndex);

			if ((this.targetWords.get_Item(rowIndex).getNumberPage() == firstPageNumber)
					&& (container.getItems().size() != 0)) {
				// Keys are created lazily on the page's first usable container; containers whose
				// offset is not a key are dropped.
				if (pageContainers.size() == 0) {
					pageContainers.addItem(Guid.EMPTY.copy(), new GenericList<>());
					for (int i = 0; i < this.pageFrames.size(); i++) {
						if (this.pageFrames.get_Item(i).getNumberPage() == firstPageNumber) {
							pageContainers.addItem(this.pageFrames.get_Item(i).getFrame().copy(),
									new GenericList<>());
						}
					}
				}

				if (pageContainers.containsKey(container.getOffset().copy())) {
					((GenericList) pageContainers.get_Item(container.getOffset().copy())).addItem(container);
				}

				if ((Operators.is(container, ParagraphLayout.class))
						&& (!"".equals(Operators.as(container, ParagraphLayout.class).getText()))) {
					if (changeType != 6) {
						if (Operators.as(container, ParagraphLayout.class).getTypeChanged() != changeType) {
							changeType = 1;
						}
					} else {
						changeType = Operators.as(container, ParagraphLayout.class).getTypeChanged();
					}
				}
			}

			rowIndex++;

			// Page boundary: the end of the list or a row on another page, but only once this page
			// has collected something.
			if (((rowIndex >= this.targetWords.size())
					|| (this.targetWords.get_Item(rowIndex).getNumberPage() != firstPageNumber))
					&& (pageContainers.size() > 0)) {
				if (firstPageNumber >= this.document.getPageItems().size()) {
					return;
				}

				// Page elements are refreshed from the tracker before the page-level display items
				// are appended.
				GenericList updatedContents = new GenericList<>();
				((ComparisonPageBase) this.document.getPageItems().get_Item(firstPageNumber))
						.setElements(this.documentInfo.getPageElements(
								((ComparisonPageBase) this.document.getPageItems().get_Item(firstPageNumber)).getNumber(), 3));

				for (int i = 0; i < ((GenericList) pageContainers.get_Item(Guid.EMPTY.copy())).size(); i++) {
					updatedContents.addRange(((Container2) ((GenericList) pageContainers.get_Item(Guid.EMPTY.copy()))
							.get_Item(i)).getDisplayItems());
				}

				((ComparisonPageBase) this.document.getPageItems().get_Item(firstPageNumber)).addContents(updatedContents);

				// The tracker's own type also takes part: if paragraphs gave 2 and the tracker
				// gives 3, the page becomes 1; if no paragraph type was seen (6) and the tracker
				// gives 2, 6 differs from 2, so the page also becomes 1.
				int classifiedChangeType = this.documentInfo.classifyPage(firstPageNumber);
				if ((classifiedChangeType != 6) && (changeType != classifiedChangeType)) {
					changeType = 1;
				}

				if (changeType == 2) {
					this.state.setDeleteCount(this.state.getDeleteCount() + 1);
				}

				if (changeType != 6) {
					((ComparisonPageBase) this.document.getPageItems().get_Item(firstPageNumber)).setTypeChanged(changeType);
					this.documentInfo.removePage(firstPageNumber);
				}

				// Reset for the next page.
				changeType = 6;

				for (int i = 0; i < ((ComparisonPageBase) this.document.getPageItems().get_Item(firstPageNumber))
						.getResources().getXForms().size(); i++) {
					// Each form on the page is matched to a frame through a name built from its
					// name, page, a root path of "0" and its index; when found, that frame's
					// grouped display items go into the form.
					String resourceKey = this.buildResourceKey(
							((ComparisonXFormBase) ((ComparisonPageBase) this.document.getPageItems().get_Item(firstPageNumber))
									.getResources().getXForms().get_Item(i)).getName(),
							((ComparisonXFormBase) ((ComparisonPageBase) this.document.getPageItems().get_Item(firstPageNumber))
									.getResources().getXForms().get_Item(i)).getNumberPage(),
							"0", i, "");

					PageFrame resource = DiffUtils.findPageAndFrameByName(this.pageFrames, resourceKey);
					if (resource != null) {
						GenericList resourceContainers = new GenericList<>();

						for (int j = 0; j < ((GenericList) pageContainers.get_Item(resource.getFrame().copy())).size(); j++) {
							resourceContainers.addRange(((Container2) ((GenericList) pageContainers
									.get_Item(resource.getFrame().copy())).get_Item(j)).getDisplayItems());
						}

						((ComparisonXFormBase) ((ComparisonPageBase) this.document.getPageItems().get_Item(firstPageNumber))
								.getResources().getXForms().get_Item(i)).addContents(resourceContainers);
					}

					// The child path "0" plus the form index is passed on with the same frames and
					// groups.
					String activeResourcesArg = this.combinePath("0", Int32.toString(i));
					assignResourceContents((ComparisonXFormBase) ((ComparisonPageBase) this.document.getPageItems()
							.get_Item(firstPageNumber)).getResources().getXForms().get_Item(i),
							activeResourcesArg, this.pageFrames, pageContainers, "");
				}

				// A fresh dictionary makes the next page rebuild its keys from its own frames.
				pageContainers = new Dictionary<>();

				if (rowIndex >= this.targetWords.size()) {
					break;
				}

				firstPageNumber = this.targetWords.get_Item(rowIndex).getNumberPage();

				if (this.state.isHasChanges() && (firstPageNumber == this.state.getLevel())) {
					return;
				}
			}

			if (rowIndex >= this.targetWords.size()) {
				break;
			}
		}

		// Reached only through the breaks above; every mapped target position is flagged with type
		// 3 and dropped from the tracker.
		Iterator iterator = this.state.getOffsetMap().getEnumerator();
		try {
			while (iterator.hasNext()) {
				KeyValuePair skippedPage = (KeyValuePair) iterator.next();
				((ComparisonPageBase) this.document.getPageItems().get_Item((Integer) skippedPage.getValue())).setTypeChanged(3);
				this.documentInfo.removePage((Integer) skippedPage.getValue());
			}
		} finally {
			if (Operators.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * Maps each new source page in mergedSegments to consecutive target positions starting at the
	 * first targetWords page, then inserts the clones there. Example: first target page 4 and
	 * segment pages 10, 10, 11 give 10→4 and 11→5, and the replace count rises by 2.
	 */
	private void insertNewPages(GenericList<TextItem> mergedSegments) {
		int totalPageOffset = 0;

		Iterator iterator = mergedSegments.getEnumerator();
		try {
			while (iterator.hasNext()) {
				TextItem mergedSegment = (TextItem) iterator.next();
				// A page already in the map is not counted again and takes no new position.
				if (!this.state.getOffsetMap().containsKey(mergedSegment.getNumberPage())) {
					this.state.setReplaceCount(this.state.getReplaceCount() + 1);
					this.state.getOffsetMap().addItem(mergedSegment.getNumberPage(),
							this.targetWords.get_Item(0).getNumberPage() + totalPageOffset);
					totalPageOffset++;
				}
			}
		} finally {
			if (Operators.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		((ComparisonPageBase) this.document.getPageItems().get_Item(this.targetWords.get_Item(0).getNumberPage()))
				.setTypeChanged(3);

		// Pages from the first target page onward are updated by the full map size.
		for (int i = this.targetWords.get_Item(0).getNumberPage(); i < this.document.getPageItems().size(); i++) {
			((ComparisonPageBase) this.document.getPageItems().get_Item(i)).setOrientation(this.state.getOffsetMap().size());
			this.documentInfo.shiftEntryPages(this.state.getOffsetMap().size());
		}

		Iterator entryIterator = this.state.getOffsetMap().getEnumerator();
		try {
			while (entryIterator.hasNext()) {
				KeyValuePair entry = (KeyValuePair) entryIterator.next();
				// Each clone goes in at its mapped position and gets that position as its number.
				this.document.insertPage(((Integer) entry.getValue()).intValue(),
						this.comparisonContext.clonePage((ComparisonPageBase) this.sourceDocument.getPageItems()
								.get_Item(((Integer) entry.getKey()).intValue())));
				((ComparisonPageBase) this.document.getPageItems().get_Item((Integer) entry.getValue()))
						.setNumber((Integer) entry.getValue());
				((ComparisonPageBase) this.document.getPageItems().get_Item((Integer) entry.getValue())).setTypeChanged(3);
				this.documentInfo.removePage((Integer) entry.getValue());
			}
		} finally {
			if (Operators.is(entryIterator, Disposable.class)) {
				((Disposable) entryIterator).dispose();
			}
		}
	}

	/**
	 * Flags each frame's page with type 2, shifts the pages from the first frame's page onward by
	 * one, and inserts there a clone of the source page named by the first originalChanges entry,
	 * also with type 2. The page that was at that index, already flagged, moves one place later.
	 * Both lists must be non-empty.
	 */
	private void replacePage(GenericList<TextItem> sourceFrames) {
		Iterator iterator = sourceFrames.getEnumerator();
		try {
			while (iterator.hasNext()) {
				TextItem sourceFrame = (TextItem) iterator.next();
				((ComparisonPageBase) this.document.getPageItems().get_Item(sourceFrame.getNumberPage())).setTypeChanged(2);
			}
		} finally {
			if (Operators.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		for (int i = sourceFrames.get_Item(0).getNumberPage(); i < this.document.getPageItems().size(); i++) {
			((ComparisonPageBase) this.document.getPageItems().get_Item(i)).setOrientation(1);
			this.documentInfo.shiftEntryPages(1);
		}

		this.document.insertPage(sourceFrames.get_Item(0).getNumberPage(),
				this.comparisonContext.clonePage((ComparisonPageBase) this.sourceDocument.getPageItems()
						.get_Item(this.originalChanges.get_Item(0).getNumberPage())));
		((ComparisonPageBase) this.document.getPageItems().get_Item(sourceFrames.get_Item(0).getNumberPage()))
				.setNumber(sourceFrames.get_Item(0).getNumberPage());
		((ComparisonPageBase) this.document.getPageItems().get_Item(sourceFrames.get_Item(0).getNumberPage()))
				.setTypeChanged(2);
	}

	/**
	 * The parameter hides the pageFrames field; here it is a list of TextItem. The first frame's
	 * bounds must find a ParagraphLayout in targetWords, since p2 is dereferenced unchecked.
	 */
	private void adjustPageChanges(GenericList<TextItem> pageFrames) {
		int updatedRotation = 0;

		ParagraphLayout p2 = Operators.as(
				DiffUtils.findFirstForFrame(this.targetWords, pageFrames.get_Item(0).getBounds().copy()),
				ParagraphLayout.class);

		// The scan below covers indexes from the first on the first frame's page up to, but not
		// including, the last index on the last frame's page.
		int firstElementIndex = DiffUtils.indexOfFirstOnPage(this.targetWords, pageFrames.get_Item(0).getNumberPage());
		int lastElementIndex = DiffUtils.lastIndexOfPage(this.targetWords,
				pageFrames.get_Item(pageFrames.size() - 1).getNumberPage());

		// Only a paragraph before the state's second page number is a candidate. It keeps rotation
		// 1 only if every line of every paragraph in the range is found as text in the frames.
		// Other containers are skipped.
		if (p2.getNumberPage() < this.state.getSecondPageNumber()) {
			updatedRotation = 1;
			for (int i = firstElementIndex; i < lastElementIndex; i++) {
				if (Operators.is(this.targetWords.get_Item(i), ParagraphLayout.class)) {
					Iterator lineIterator = Operators.as(this.targetWords.get_Item(i), ParagraphLayout.class).getLines()
							.getEnumerator();
					try {
						// a line missing from the frames means the paragraph was not moved as a whole
						while (lineIterator.hasNext()) {
							if (DiffUtils.findElementByText(pageFrames, ((TextPart) lineIterator.next()).getText()) == null) {
								updatedRotation = 0;
								break;
							}
						}
					} finally {
						if (Operators.is(lineIterator, Disposable.class)) {
							((Disposable) lineIterator).dispose();
						}
					}
				}
				if (updatedRotation == 0) {
					break;
				}
			}

			// The delete count rises by the page gap: second page 7 and paragraph page 5 add 2.
			if (updatedRotation != 0) {
				this.state.setDeleteCount(
						this.state.getDeleteCount() + (this.state.getSecondPageNumber() - p2.getNumberPage()));
			}
		}

		// Each frame consumes its segment from targetWords with mode 2, after the scan above has
		// read the list.
		Iterator iterator = pageFrames.getEnumerator();
		try {
			while (iterator.hasNext()) {
				((TextItem) iterator.next()).consumeSegment(this.targetWords, 2, this.state);
			}
		} finally {
			if (Operators.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		// Rotation becomes 2 when the paragraph passed the line check and 1 otherwise, including
		// when no check ran.
		this.state.setRotation(updatedRotation == 0 ? 1 : 2);
	}
}
