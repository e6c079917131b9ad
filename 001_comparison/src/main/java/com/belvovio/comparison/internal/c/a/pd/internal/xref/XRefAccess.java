/*
 * Declares the operations on a document's cross-reference data. These cover adding, finding,
 * inserting, removing and resolving indirect objects and their entries, reading offsets and
 * counts, and reading or setting the dirty, read-only, loaded and stored flags.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.xref;

import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfElement;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.render.RenderTarget;

/**
 * Defines behavior to access cross-reference information of an active document
 */
public interface XRefAccess {
	XRefTable getTable();

        RenderTarget getTarget();

	void add(PdfIndirectObject obj);

	PdfIndirectObject find(PdfIndirectObject obj);

	void insertAt(PdfIndirectObject obj, int num);

	void remove(PdfIndirectObject obj);

	void add(PdfElement block);

	void clear();

	/**
	 * Objects are addressed by an object and generation number pair. The overload below adds an
	 * acquire flag whose meaning each implementation defines.
	 */
	PdfIndirectObject getObject(int objNmb, int genNmb);

	PdfIndirectObject getObject(int objNmb, int genNmb, boolean acquire);

	PdfElement getElement(int objNmb);

	void reset();

	void truncate(int size);

	boolean contains(PdfIndirectObject obj);

	int count();

	int getFreeCount();

	void compact();

	PdfDocument getDocument();

	int getOffset(int objNmb);

	/**
	 * getEntry takes the same number pair, while findEntry starts from an object already in hand.
	 */
	XRefEntry getEntry(int objNmb, int genNmb);

	XRefEntry findEntry(PdfIndirectObject obj);

	PdfIndirectObject resolve(XRefEntry entry);

	void setEntry(int index, int startPosition, int pos);

	void addEntry(XRefEntry entry);

	boolean isStored(PdfIndirectObject obj);

	void setStored(PdfIndirectObject obj, boolean value);

	XRefEntry[] getEntries();

	boolean isDirty();

	void setDirty(boolean dirty);

	boolean isReadOnly();

	void setReadOnly(boolean readOnly);

	boolean isLoaded();

	void setLoaded(boolean loaded);

	RenderTarget getCanvas();

	void removeEntry(XRefEntry xRefEntry);

	void flush();

	/**
	 * Unlike most members here, these two work with PdfObject values rather than indirect objects.
	 */
	PdfObject loadObject(int objNmb, int genNmb);

	void storeObject(int objNmb, int genNmb, PdfObject obj);
}
