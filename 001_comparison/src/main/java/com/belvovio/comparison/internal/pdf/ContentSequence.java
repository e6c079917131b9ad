package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;

/**
 * Represents a sequence of page content elements.
 */
public abstract class ContentSequence implements Iterable<PdfObject> {

    /**
     * Gets an element by specified index.
     * @param index Index of an element.
     * @return PdfObject element;
     */
    public abstract PdfObject getElement(int index);

    /**
     * Returns a list holding all elements of the sequence.
     */
    public abstract ItemList<PdfObject> toList();

    /**
     * Returns the number of elements in collection.
     */
    public abstract int size();

    /**
     * Gets whether collection contains no items.
     */
    public boolean isEmpty() {
        // Any non-positive size counts as empty.
        return size() <= 0;
    }

    /**
     * Returns whether collection is modified.
     */
    public abstract boolean isModified();

    /**
     * Sets or reset modified flag.
     * @param value new value of flag
     */
    abstract void setModified(boolean value);

    public abstract void compact();

    public abstract void flush();

    public abstract void insertAt(int index, PdfObject element);

    public abstract void add(PdfObject element);

    /**
     * Tries to get an element by specified index.
     * @param index Index of an element.
     * @return PdfObject element or null;
     */
    public abstract PdfObject getElementOrNull(int index);

    public abstract void refresh();

    public abstract void removeAt(int index);

    public abstract void clearAll();

    abstract PdfDictionaryType getState();
}
