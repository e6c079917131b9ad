/*
 * Keeps a document's top-level bookmark list in the catalog's Outlines dictionary, linked as a
 * First/Next/Prev/Last chain of item dictionaries. The root dictionary is created the first time
 * size, getFirst, getLast or add needs it. add links a new item after the current last one and
 * then resets Count. OutlineIterator is shared with OutlineItemCollection to walk any First/Next
 * chain. Its hasNext moves the cursor and next only wraps the item reached, so each item needs one
 * hasNext call before one next call.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.collections.ObjectIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.ObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineEngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfActionDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeCast;
import java.util.Iterator;

/**
 * Represents the bookmarks in a PDF document.
 * 
 */
public final class OutlineCollection extends Outlines {
	/**
	 * Number of Next steps add takes through the chain before it jumps straight to the stored Last
	 * entry.
	 */
	private static final int UPDATE_FIRST = 1000;

	private IDocument document;

	private Object lock = new Object();

	EngineDocument engineDoc;

	/**
	 * Counts the items at the first level plus the visible children of open
	 * items.
	 * 
	 * @return The number of visible items.
	 */
	private int countAllItems() {
		// Totals the first level plus the positive Count of each top-level item. Example: 3 items,
		// one open with Count 2 and one closed with Count -4, gives 3 + 2 = 5.
		int count = size();
		for (final OutlineItemCollection item : this) {
			// Update count for all open children.
			if (item.getVisibleCount() > 0) {
				count += item.getVisibleCount();
			}
		}
		return count;
	}

	/**
	 * Gets the number of items within this collection. (Includes only children
	 * at the first level).
	 * 
	 * @return The number of items within this collection.
	 */
	public int size() {
		// The iterator reads getOutlines() when it is built, so the root dictionary is created
		// first; without it the iterator would see null and count 0.
		if (engineDoc.getPdfDocument().getOutlines() == null) {
			ensureOutlinesDict(engineDoc.getPdfDocument());
		}

		int count = 0;
		for (final OutlineItemCollection item : this) {
			count++;
		}
		return count;
	}

	/**
	 * Gets the first item in the PDF Document's bookmark collection.
	 * 
	 * @return Returns first OutlineItemCollection
	 */
	public OutlineItemCollection getFirst() {
		if (engineDoc.getPdfDocument().getOutlines() == null) {
			ensureOutlinesDict(engineDoc.getPdfDocument());
		}
		// A missing First entry is filled with a new empty indirect dictionary, so this call
		// writes to the document even when it only reads. add checks for First itself before
		// calling this.
		if (!engineDoc.getPdfDocument().getOutlines().containsKey("First")) {
			final PdfActionDictionary nullItem = new PdfActionDictionary(engineDoc.getPdfDocument());
			final EngineAnnotation engAnnot = ObjectFactory.createIndirect(engineDoc.getPdfDocument(),
					engineDoc.getPdfDocument().getRegistrar().nextObjectNumber(), 0, nullItem);
			engineDoc.getPdfDocument().getOutlines().put("First", engAnnot);
		}
		final OutlineItemCollection ret = new OutlineItemCollection(TypeCast.as(
				engineDoc.getPdfDocument().getOutlines().get("First"), EngineEngineAnnotation.class));
		ret.document = engineDoc;
		return ret;
	}

	/**
	 * Gets the last item in the PDF Document's bookmark collection.
	 * 
	 * @return Returns the last OutlineItemCollection
	 */
	public OutlineItemCollection getLast() {
		if (engineDoc.getPdfDocument().getOutlines() == null) {
			ensureOutlinesDict(engineDoc.getPdfDocument());
		}
		// Same as getFirst: a missing Last entry is filled with a new empty indirect dictionary
		// before it is wrapped.
		if (!engineDoc.getPdfDocument().getOutlines().containsKey("Last")) {

			final PdfActionDictionary nullItem = new PdfActionDictionary(engineDoc.getPdfDocument());
			final EngineAnnotation engAnnot = ObjectFactory.createIndirect(engineDoc.getPdfDocument(),
					engineDoc.getPdfDocument().getRegistrar().nextObjectNumber(), 0, nullItem);
			engineDoc.getPdfDocument().getOutlines().put("Last", engAnnot);
		}

		final OutlineItemCollection ret = new OutlineItemCollection(TypeCast.as(
				engineDoc.getPdfDocument().getOutlines().get("Last"), EngineEngineAnnotation.class));
		ret.document = engineDoc;

		return ret;
	}

	/**
	 * Initializes a new instance of the OutlineCollection class.
	 * 
	 * @param document
	 *            The bookmark's document.
	 */
	OutlineCollection(IDocument document) {
		this.engineDoc = document.getEngineDoc();
		this.document = document;
	}

	/**
	 * Appends a bookmark to the bookmark collection of the PDF Document.
	 * 
	 * @param outline
	 *            An OutlineItemCollection to append.
	 */
	public void add(OutlineItemCollection outline) {
		// Setting the parent first makes sure the outlines root exists before the root dictionary
		// is fetched below.
		outline.setParent(this);
		EngineDictionary dict = ensureOutlinesDict(engineDoc.getPdfDocument())
				.toDictionary();
		// An item from the same registrar has its dictionary built in place; an item from another
		// document is copied with the document's default copier.
		EngineAnnotation ci = outline.engineItem.getRegistrar().equals(
				engineDoc.getPdfDocument().getRegistrar()) ? outline.buildEngineItem
				((PdfDocument) engineDoc.getPdfDocument())
				: (EngineAnnotation) document
						.getDefaultCopier().duplicate
								(outline.engineItem);

		if (dict.containsKey("First")) {
			// Append to the end of the outlines.
			OutlineItemCollection last = getFirst();
			// Walks at most UPDATE_FIRST + 1 Next steps and then jumps to the stored Last entry. A
			// 5-item chain is walked to its end, while a 2000-item chain jumps to Last after 1001
			// steps.
			int i = 0;
			while (last.hasNext()) {
				last = last.getNext();

				// Walk the first items, then jump to the stored last item.
				if (i < UPDATE_FIRST) {
					i++;
					continue;
				}

				if (dict.containsKey("Last")) {
					last = getLast();
				}
				break;
			}

			// Skips linking when the item being added is already the last one, which keeps it from
			// pointing Next and Prev at itself.
			if (last.engineItem.getObjectId() != ci.getObjectId()) {
				last.setNext(ci);

				EngineDictionary lastdict = ci.toDictionary();
				lastdict.put("Prev", last.engineItem);
			}
			dict.put("Last", ci);

			// The appended item ends the chain, so any Next it carried from elsewhere is dropped.
			ci.toDictionary().remove("Next");
		} else {
			dict.put("First", ci);
			dict.put("Last", ci);
		}
		dict.remove("Count");
		// Count is rebuilt from the number of top-level items only; open children are added in
		// only by updateCount.
		dict.put("Count", new EngineKerning(size()));
	}

	/**
	 * Adds an Outlines dictionary, marked with Type Outlines and stored as a new indirect object
	 * at generation 0, when the catalog lacks one. It then returns that entry as an indirect
	 * reference whether it was just made or already there.
	 */
	EngineAnnotation ensureOutlinesDict(PdfDocument doc) {
		EngineDictionary root = engineDoc.getPdfDocument().toDictionary();
		if (!root.containsKey("Outlines")) {
			PdfActionDictionary dict = new PdfActionDictionary(doc);
			dict.add("Type", new PdfString("Outlines"));
			root.put("Outlines", ObjectFactory.createIndirect(doc,
					doc.getRegistrar().nextObjectNumber(), 0, dict));
		}

		return root.getObject("Outlines").toEngineAnnotation();
	}

	/**
	 * Walks a First/Next chain starting from the given dictionary. index counts the steps taken
	 * and is checked against Document's iteration limit.
	 */
	static class OutlineIterator
			implements
			ObjectIterator {
		private EngineDictionary outlinesDict;
		private EngineDocument document;
		private EngineAnnotation current = null;
		private boolean started;
		private int index = 0;

		public OutlineIterator(EngineDictionary outlinesDict,
				EngineDocument document) {
			started = false;
			this.document = document;
			this.outlinesDict = outlinesDict;
		}

		@Override
		public boolean hasNext() {
			if (!started) {
				// A null dictionary, as when a document has no outlines, gives an empty iteration.
				if (outlinesDict == null) {
					return false;
				}

				// Take the first element

				current = TypeCast.as(outlinesDict.get("First"), EngineAnnotation.class);
				started = true;
			} else {
				// Stops before following Next when Document reports the limit for the next index,
				// so the walk ends even on a very long chain.
				if (Document.isIterationLimitReached(outlinesDict, index + 1)) {
					return false;
				}

				// Take the next element
				current = TypeCast.as(current.toDictionary().get("Next"),
						EngineAnnotation.class);
				index++;
			}
			// Also ends when a Next entry is absent or is not a dictionary.
			return current != null && current.toDictionary() != null;
		}

		@Override
		public void reset() {
			// Puts the cursor back so the next hasNext starts again from First.
			started = false;
			current = null;
			index = 0;
		}

		public OutlineItemCollection nextItem() {
			// Wraps the item the last hasNext reached, without moving the cursor.
			Document.checkIterationIndex(outlinesDict, index);
			OutlineItemCollection ret = new OutlineItemCollection(current);
			ret.document = document;
			return ret;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public Object next() {
			return nextItem();
		}
	}

	/**
	 * Returns an iterator over a set of elements.
	 */
	@Override
	public Iterator<OutlineItemCollection> iterator() {
		// Each call starts a new walk over the catalog's current Outlines dictionary.
		return new OutlineIterator(engineDoc.getPdfDocument().getOutlines(), engineDoc);
	}

	@Override
	void updateCount() {
		// Unlike add, this Count includes the visible children of open top-level items.
		engineDoc.getPdfDocument().getOutlines().put("Count", new EngineKerning
				(countAllItems()));
	}

	/**
	 * This constructor leaves document unset; getParent uses it to stand for the outlines root.
	 */
	OutlineCollection(EngineDocument document) {
		engineDoc = document;
	}
}
