package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.Marker;
import com.belvovio.comparison.internal.c.a.pd.internal.iterators.ItemIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Comparer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DeepCloneable;
import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;

/**
 * Represents collection of page section elements.
 */
public class ZOrderedCollection implements DeepCloneable, Iterable<BaseElement> {

    /**
     * Stores elements.
     */
    private ItemList<BaseElement> items;

    /**
     * Constructor for creating collection of Paragraphs.
     */
    public ZOrderedCollection() {
        this.items = new ItemList<BaseElement>();
    }

    /**
     * Adds a section paragraph.
     *
     */
    public void add(BaseElement item) {
        // add, insert and remove reject null with ArgumentException2; removeRange and clear take
        // no element and do no such check.
        this.validateNotNull(item);
        this.items.addItem(item);
    }

    /**
     * Removes the range of elements.
     *
     */
    public void removeRange(int index, int count) {
        this.items.removeRange(index, count);
    }

    /**
     * Removes specified element.
     *
     */
    public void remove(BaseElement item) {
        this.validateNotNull(item);
        this.items.removeItem(item);
    }

    /**
     * Inserts the specified item.
     *
     */
    public void insert(int index, BaseElement item) {
        this.validateNotNull(item);
        this.items.insertItem(index, item);
    }

    /**
     * Gets the number of elements contained in a collection.
     */
    public int getCount() {
        return this.items.size();
    }

    /**
     * Removes all elements from the Paragraphs collection.
     *
     */
    public void clear() {
        this.items.clear();
    }

    /**
     * Gets the element at the specified index.
     */
    public BaseElement getItem(int index) {
        // The cast assumes every stored item is a BaseElement, which holds because add and insert
        // accept only that type.
        return (BaseElement) this.items.get_Item(index);
    }

    /**
     * Returns enumerator that iterates through a collection.
     *
     * @return An object that can be used to iterate through the collection.
     */
    @Override
    @Marker
    public ItemIterator iterator() {
        // This returns the underlying list's iterator rather than a copy.
        return this.items.iterator();
    }

    /**
     * Determines whether the specified requirement has non zero z index.
     */
    boolean hasNonZeroZIndex() {
        for (BaseElement paragraph : this.items) {
            // Any non-zero index counts, including negative ones.
            if (paragraph.getZIndex() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts all the paragraphs of this collection by z - index.
     */
    void sortByZIndex() {
        // The order depends only on z index; elements with equal indices are ordered as the list's
        // sort leaves them.
        this.items.sort(new Comparer() {
            public int compare(BaseElement p1, BaseElement p2) {
                return Base64Converter.compare(p1.getZIndex(), p2.getZIndex());
            }

            @Override
            public int compareItems(Object o, Object o1) {
                return compare((BaseElement) o, (BaseElement) o1);
            }
        });
    }

    /**
     * Creates a new collection holding the same elements.
     *
     * @return the copy
     */
    @Override
    public Object deepClone() {
        // The new collection holds the same element references, so a change made to an element
        // shows in both collections.
        ZOrderedCollection cloned = new ZOrderedCollection();
        for (BaseElement item : this.items) {
            cloned.add(item);
        }
        return cloned;
    }

    /**
     * Validates whether specified value is not null.
     *
     */
    private void validateNotNull(BaseElement item) {
        if (item == null) {
            throw new ArgumentException2("Paragraph can not be null.");
        }
    }
}
