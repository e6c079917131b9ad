/*
 * Wraps one bookmark dictionary: each method reads or writes that dictionary's Title, Dest, F,
 * Next, Parent, First, Last and Count entries. Title, Dest and the F style bits are written at
 * once. Action and color are only held in fields until buildEngineItem copies them in. Navigation
 * methods make a new wrapper each time and copy the document field onto it. Children are walked
 * with OutlineCollection's OutlineIterator. add links a child and recomputes Count on each
 * ancestor up to the outlines root.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.drawing.ColorValue;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.ObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineHexString;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineKerning;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.EngineString;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfActionDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.pdfobjects.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeCast;
import java.util.Iterator;

/**
 * Represents a bookmark in a PDF document.
 * 
 */
public final class OutlineItemCollection extends Outlines {
	private IAppointment destination;

	private ColorValue color = new ColorValue();
	private PdfAction action;
	private boolean italic;
	private boolean bold;

	/**
	 * Set to -1 here and not changed by the code shown.
	 */
	private int visibleCountCache = -1;

	/**
	 * The item's indirect dictionary; the constructors set it, and buildEngineItem creates it when
	 * it is null.
	 */
	EngineAnnotation engineItem;

	/**
	 * Document to which this OutlineItemCollection belongs.
	 */

	public EngineDocument document;

	private Object lock = new Object();

	// Reference to the outline dictionary of this object.
	public EngineDictionary getEngineDict() {
		return engineItem.toDictionary();
	}

	/**
	 * Sets the title of the bookmark.
	 */

	public void setTitle(String value) {
		// The encoded string is given this item's object as owner before it is stored.
		EngineString
				encodedValue = new EngineHexString(engineItem, value, 6);
		encodedValue.setOwner(engineItem);
		getEngineDict().put("Title", encodedValue);
	}

	/**
	 * Sets the destination of the bookmark.
	 */

	public void setDestination(IAppointment value) {
		destination = value;
		// A null value clears only the field; any Dest already in the dictionary stays. Here the
		// destination is built with no document passed, whereas buildEngineItem passes one.
		if (destination != null) {
			getEngineDict().put("Dest",
					DestinationFactory.create(null, destination));
		}
	}

	/**
	 * Sets the action of the bookmark.
	 */

	public void setAction(PdfAction value) {
		// Only stored; buildEngineItem writes it as the A entry.
		action = value;
	}

	/**
	 * Sets the color of the bookmark.
	 */

	public void setColor(java.awt.Color value) {
		// Only stored; buildEngineItem writes it as the C entry.
		this.color = ColorValue
				.fromColor(value);
	}

	/**
	 * Sets whether this bookmark is italic.
	 */

	public void setItalic(boolean value) {
		italic = value;

		// F holds bit 1 for italic and bit 2 for bold, and the other bits are kept. Example: F =
		// 2, setItalic(true) writes 3 and setItalic(false) writes 2.
		int fFlags = EngineHelper.getInt(
				getEngineDict(), "F", 0);
		if (italic) {
			getEngineDict().put("F", new EngineKerning((fFlags | 1)));
		} else {
			getEngineDict()
					.put("F", new EngineKerning((fFlags & ~1)));
		}
	}

	/**
	 * Sets whether this bookmark is bold.
	 */

	public void setBold(boolean value) {
		bold = value;

		// Same bit handling as setItalic, using bit 2. Example: F = 1, setBold(true) writes 3.
		int fFlags = EngineHelper.getInt(
				getEngineDict(), "F", 0);
		if (bold) {
			getEngineDict().put("F", new EngineKerning((fFlags | 2)));
		} else {
			getEngineDict()
					.put("F", new EngineKerning((fFlags & ~2)));
		}
	}

	/**
	 * Return next sibling.
	 */
	public OutlineItemCollection getNext() {
		if (getEngineDict().containsKey("Next")) {
			final OutlineItemCollection result = new OutlineItemCollection(TypeCast.as(
					getEngineDict().get("Next"),
					EngineAnnotation.class));
			result.document = document;
			return result;
		}
		return null;
	}

	/**
	 * Gets a value indicating whether the bookmark has a next sibling.
	 */
	public final boolean hasNext() {
		return getEngineDict().containsKey("Next");
	}

	/**
	 * Gets the parent of this bookmark.
	 */
	public Outlines getParent() {
		// A parent dictionary of Type Outlines stands for the document root and is returned as an
		// OutlineCollection; any other dictionary is wrapped as an item. A missing Parent entry,
		// or one that is not a dictionary, gives null.
		if (getEngineDict().containsKey("Parent")) {
			final EngineDictionary parent = getEngineDict()
					.get("Parent").toDictionary();
			if (parent != null) {
				if (parent.containsKey("Type")
						&& parent.get("Type").toName() != null
						&& "Outlines".equals(parent.get("Type").toName()
								.getName())) {
					return new OutlineCollection(document);
				} else {
					final OutlineItemCollection result = new OutlineItemCollection(
							TypeCast.as(getEngineDict()
									.get("Parent"), EngineAnnotation.class));
					result.document = document;
					return result;
				}
			}
		}

		return null;
	}

	@Override
	void updateCount() {
		// Writes this item's signed count, then repeats on each ancestor, so the root's Count at
		// the catalog is recomputed last.
		getEngineDict().put("Count", new EngineKerning
				(computeCount()));

		if (getParent() != null) {
			getParent().updateCount();
		}
	}

	/***
	 * Computes the signed count of visible items; negative when the bookmark
	 * is closed.
	 */
	private int computeCount() {
		// The sign of the Count already stored decides open or closed. Example: Count -1 with 2
		// children, one of them open with Count 3, gives -(2 + 3) = -5.
		int direction = 1;
		if (getEngineDict().containsKey("Count")
				&& getEngineDict().get("Count").toNumber()
				.toDouble() < 0) {
			direction = -1;
		}

		int ret = size();
		for (final OutlineItemCollection item : this) {
			// Update count for all open children.
			if (item.getVisibleCount() > 0) {
				ret += item.getVisibleCount();
			}
		}
		return (direction < 0 ? -ret : ret);
	}

	/**
	 * Gets the number of visible child bookmarks.
	 */
	public int getVisibleCount() {
		// Returns the stored Count, which is negative for a closed item; callers add only positive
		// values.
		return getStoredCount();
	}

	/*
	 * Returns the count stored in the outline dictionary.
	 */
	private int getStoredCount() {
		return EngineHelper.getInt(getEngineDict(), "Count", 0);
	}

	/**
	 * Initializes a new instance of the OutlineItemCollection class.
	 */
	public OutlineItemCollection(EngineAnnotation outline) {
		// document is not set here; callers assign it after construction.
		engineItem = outline;
	}

	/**
	 * Initializes a new instance of the OutlineItemCollection class.
	 */
	public OutlineItemCollection(OutlineCollection outlines) {
		// Creates a new empty indirect dictionary under the next object number of the collection's
		// document.
		final PdfActionDictionary nullItem = new PdfActionDictionary(
				outlines.engineDoc.getPdfDocument());
		engineItem = ObjectFactory.createIndirect(
				outlines.engineDoc.getPdfDocument(),
				outlines.engineDoc.getPdfDocument().getRegistrar().nextObjectNumber(),
				0, nullItem);
		document = outlines.engineDoc;
	}

	/**
	 * Creates or updates the engine dictionary of this item.
	 */
	EngineAnnotation buildEngineItem(PdfDocument doc) {

		EngineDictionary engineDict = null;
		if (engineItem == null) {
			final PdfActionDictionary nullItem = new PdfActionDictionary(doc);
			engineItem = ObjectFactory.createIndirect(doc,
					doc.getRegistrar().nextObjectNumber(), 0, nullItem);
			engineDict = nullItem;
		} else {
			engineDict = getEngineDict();
		}

		// Fields are copied in only when set, so entries already in the dictionary stay unless
		// overwritten.
		if (null != destination) {
			engineDict.put("Dest",
					DestinationFactory.create(doc, destination));
		}

		if (null != action) {
			engineDict.put("A", action.toEngineObject());
		}

		// color starts as a new ColorValue, so C is written unless setColor has replaced it with
		// null.
		if (null != color) {
			engineDict.put("C", EngineHelper.toColorArray(doc,
					color.getComponents()));
		}

		if (italic || bold) {
			// Overwrites F with only the two style bits, for example 3 when both are set. When
			// neither field is set, F is left as stored.
			engineDict.put("F", new EngineKerning((italic ? 1 : 0) | (bold ? 2 : 0)));
		}

		return engineItem;
	}

	/**
	 * Sets the parent, either OutlineItemCollection or OutlineCollection
	 */

	void setParent(Object value) {
		// null removes the link, a collection points to the outlines root, an item points to its
		// dictionary, and any other type throws ArgumentException2.
		if (value == null) {
			getEngineDict().remove("Parent");
		} else if (value instanceof OutlineCollection) {
			getEngineDict().put(
					"Parent",
					TypeCast.as(value, OutlineCollection.class).ensureOutlinesDict(
							engineItem));
		} else if (value instanceof OutlineItemCollection) {
			getEngineDict().put(
					"Parent",
					TypeCast.as(value,
							OutlineItemCollection.class).engineItem);
		} else {
			throw new ArgumentException2(
					"Parent must be OutlineCollection or OutlineItemCollection");
		}
	}

	/**
	 * Sets next
	 */
	void setNext(EngineAnnotation value) {
		if (engineItem == null) {
			return;
		}
		getEngineDict().put("Next", value);
	}

	/**
	 * Returns an iterator over a set of elements.
	 */
	@Override
	public Iterator<OutlineItemCollection> iterator() {
		return new OutlineCollection.OutlineIterator(getEngineDict(),
				document);
	}

	private OutlineCollection.OutlineIterator createChildIterator() {
		OutlineCollection.OutlineIterator outlines = new OutlineCollection.OutlineIterator(
				getEngineDict(), document);
		return outlines;
	}

	/**
	 * Appends a child. Compatibility with OutlineCollection
	 */
	public void add(OutlineItemCollection outline) {
		outline.setParent(this);
		EngineAnnotation engAnnot = outline
				.buildEngineItem((PdfDocument) TypeCast
						.as(outline.engineItem,
								PdfDocument.class));

		// The first child added becomes First, and later children leave it unchanged.
		if (!getEngineDict().containsKey("First")) {
			getEngineDict().put("First", engAnnot);
		}

		if (getEngineDict().containsKey("Last")) {

			// The old last child and the new one are linked both ways through Next and Prev.
			EngineAnnotation lastDict = getEngineDict()
					.get("Last").toEngineAnnotation();
			lastDict.toDictionary().put("Next", engAnnot);
			getEngineDict().put("Last", engAnnot);

			engAnnot.toDictionary().put("Prev", lastDict);
		}
		getEngineDict().put("Last", engAnnot);
		// This interim Count carries the sign that computeCount keeps. A Count of 0 or none
		// becomes -1, so an item's first child leaves it closed. Example: Count 2 gives 3 and
		// Count -2 gives -3; updateCount then replaces the number with the recomputed one.
		getEngineDict().put(
				"Count", new EngineKerning(getStoredCount()
						+ getCountDirection()));
		updateCount();
	}

	/***
	 * Computes the count direction.
	 */
	private int getCountDirection() {
		// Returns 1 only when a positive Count is stored; a missing, zero or negative Count gives
		// -1.
		int direction = -1;
		if (getEngineDict().containsKey("Count")
				&& getEngineDict().get("Count").toNumber()
				.toDouble() > 0) {
			direction = 1;
		}
		return direction;
	}

	/**
	 * Gets the number of child bookmarks.
	 */
	public int size() {
		int count = 0;
		Iterator iterator = createChildIterator();
		// next is never called because OutlineIterator.hasNext moves the cursor itself, so each
		// true result is one child.
		while (iterator.hasNext()) {
			count++;
		}
		return count;
	}
}
