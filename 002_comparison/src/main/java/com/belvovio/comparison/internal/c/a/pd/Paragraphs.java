/*
 * Wraps an ErrorList of BaseParagraph objects as an ordered, iterable, cloneable paragraph
 * collection. Add, insert, remove, count and indexed access pass straight through to the list. The
 * package-private helpers hasNonZeroZIndex and sortByZIndex deal with z-order. The first tells
 * whether any paragraph is off the zero layer, and the second reorders the list in place by
 * ascending z-index.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Int32;

import java.util.Iterator;

/**
 * Represents a collection of paragraphs.
 */
public class Paragraphs implements com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDeepCloneable,
        Iterable<BaseParagraph> {
    private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<BaseParagraph> items = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList<BaseParagraph>();

    public void add(BaseParagraph baseParagraph) {
        items.addItem(baseParagraph);
    }

    public void removeRange(int index, int count) {
        items.removeRange(index, count);
    }

    public void remove(BaseParagraph baseParagraph) {
        items.removeItem(baseParagraph);
    }

    public void insert(int index, BaseParagraph baseParagraph) {
        items.insertItem(index, baseParagraph);
    }

    /**
     * Gets the number of elements contained in the collection.
     */
    public int getCount() {
        return items.size();
    }

    /**
     * Removes all items from the collection.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Gets the paragraph by the specified index.
     *
     * @param index The index.
     */
    public BaseParagraph get_Item(int index) {
        return items.get_Item(index);
    }

    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.helpers.RawTypeOverride
    public com.belvovio.comparison.internal.c.a.pd.internal.collections.ObjectIterator iterator() {
        return items.iterator();
    }

    /**
     * Returns true at the first paragraph whose z-index is not 0. It returns false for an empty
     * list or for one where every z-index is 0. The finally block disposes the iterator on both
     * the early return and the normal exit.
     */
    boolean hasNonZeroZIndex() {
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                BaseParagraph paragraph = (BaseParagraph) iterator.next();
                if (paragraph.getZIndex() != 0) {
                    return true;
                }
            }
            return false;
        }
        finally {
            if (TypeHelper.is(iterator, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDisposable.class)) { ((com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDisposable) iterator).dispose(); }
        }
    }

    /**
     * Sorts in place by ascending z-index, so paragraphs with z-indices 2, -1, 0 end up in the
     * order -1, 0, 2.
     */
    void sortByZIndex() {
        items.sort(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Comparer<BaseParagraph>() {
            @Override
            public int compare(BaseParagraph p1, BaseParagraph p2) {
                return Int32.compare(p1.getZIndex(), p2.getZIndex());
            }
        });
    }

    /**
     * Builds a new Paragraphs and adds each item in the current order. Adding to or removing from
     * the copy leaves this collection's list unchanged.
     */
    @Override
    public Object deepClone() {
        Paragraphs paragraphs = new Paragraphs();
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                paragraphs.add((BaseParagraph) iterator.next());
            }
        }
        finally {
            if (TypeHelper.is(iterator, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDisposable.class)) { ((com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDisposable) iterator).dispose(); }
        }
        return paragraphs;
    }
}
