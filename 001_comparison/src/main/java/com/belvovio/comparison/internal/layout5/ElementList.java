/*
 * Holds the CandidateItems that belong to one CalendarRule and keeps the earliest start and latest
 * end among them. Each method that changes the contents recomputes both bounds afterwards by a
 * full scan. Appending makes the rule the item's owner, and removing clears it. The untyped
 * List-style methods at the end only cast and forward to the typed ones. The bound getters hand
 * out copies, so callers cannot alter the stored values.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.core.DateTime;
import com.belvovio.comparison.internal.layout5.runtime.lang.Iterables;
import java.util.Comparator;
import java.util.Iterator;

public class ElementList extends BaseList {
    /**
     * Latest end among the items; once the list becomes empty it holds MIN_VALUE.
     */
    private DateTime upperBound;
    /**
     * Earliest start among the items; once the list becomes empty it holds MAX_VALUE.
     */
    private DateTime lowerBound;
    private final ItemAccess<CandidateItem> items;
    /**
     * Rule set as owner on each appended item.
     */
    private final CalendarRule owner;

    ElementList(CalendarRule owner) {
        this.upperBound = new DateTime();
        this.lowerBound = new DateTime();
        this.owner = owner;
        this.items = new ItemCollection<>();
    }

    /**
     * Always reports true, even when the item was already present and nothing changed.
     */
    public final boolean appendElement(CandidateItem item) {
        this.attachElement(item, true);
        return true;
    }

    public void insertElement(int index, CandidateItem item) {
        this.insertItem(index, item);
    }

    /**
     * An item already in the list is left as is, with no detach, no owner change and no bounds
     * refresh. Otherwise it is detached first when asked, then stored and given this list's owner.
     */
    final void attachElement(CandidateItem item, boolean detachFirst) {
        if (item == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        } else if (this.items.containsItem(item)) {
        } else {
            if (detachFirst) {
                detachElement(item);
            }

            this.items.addItem(item);
            item.setOwner(this.owner);
            this.refreshBounds();
        }
    }

    /**
     * A null argument throws before anything is added; items are appended one at a time, so the
     * bounds are recomputed once per item.
     */
    public final void addAll(Iterable<CandidateItem> elements) {
        if (elements == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        } else {
            Iterator iterator = elements.iterator();

            try {
                while (iterator.hasNext()) {
                    CandidateItem element = (CandidateItem) iterator.next();
                    this.appendElement(element);
                }
            } finally {
                if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).dispose();
                }
            }
        }
    }

    // Recomputes the earliest start and the latest end over all elements, skipping unset values.
    private void refreshBounds() {
        // Seeding the lower bound with MAX and the upper with MIN lets the first set value replace
        // each. For items spanning 3 to 5 and 1 to 4 the bounds end as 1 and 5; with no items they
        // stay MAX and MIN.
        this.setLowerBound(DateTime.MAX_VALUE.copy());
        this.setUpperBound(DateTime.MIN_VALUE.copy());
        Iterator iterator = this.items.iterate();

        try {
            while (iterator.hasNext()) {
                CandidateItem element = (CandidateItem) iterator.next();
                // A start or end equal to MIN_VALUE marks an unset time and is skipped.
                if (DateTime.notEqual(element.getStart(), DateTime.MIN_VALUE) && DateTime.isLess(element.getStart(), this.getLowerBound())) {
                    this.setLowerBound(element.getStart().copy());
                }

                if (DateTime.notEqual(element.getEnd(), DateTime.MIN_VALUE) && DateTime.isGreater(element.getEnd(), this.getUpperBound())) {
                    this.setUpperBound(element.getEnd().copy());
                }
            }
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }

        }

    }

    public final void clear() {
        // Removing through remove rather than emptying the list clears each item's owner, and the
        // bounds are recomputed after every removal.
        while (this.items.size() > 0) {
            this.remove(this.items.itemAt(0));
        }

    }

    public final boolean contains(Object item) {
        return this.items.containsItem((CandidateItem) item);
    }

    public CandidateItem getElement(int index) {
        return this.elementAt(index);
    }

    final DateTime getUpperBound() {
        // Returns a copy, so callers cannot move the stored bound.
        return this.upperBound.copy();
    }

    private void setUpperBound(DateTime value) {
        this.upperBound = value.copy();
    }

    final DateTime getLowerBound() {
        return this.lowerBound.copy();
    }

    private void setLowerBound(DateTime value) {
        this.lowerBound = value.copy();
    }

    final CandidateItem elementAt(int index) {
        return (CandidateItem) this.items.itemAt(index);
    }

    public final int indexOf(Object item) {
        return this.items.indexOfItem((CandidateItem) item);
    }

    /**
     * Unlike attachElement, this neither checks for duplicates nor sets the owner; it only
     * detaches the item and places it at the index.
     */
    final void insertItem(int index, CandidateItem item) {
        detachElement(item);
        this.items.insertAt(index, item);
        this.refreshBounds();
    }

    final boolean isReadOnly() {
        return false;
    }

    public final Iterator<CandidateItem> iterator() {
        return this.items.iterate();
    }

    public final boolean remove(Object item) {
        // A null item throws IllegalArgumentException here, whereas the other null checks throw
        // ArgumentNullException2.
        if (item == null) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}));
        } else {
            CandidateItem element = (CandidateItem) item;
            // The owner is cleared before removal is tried, so an item not in this list still
            // loses its owner.
            element.setOwner((CalendarRule) null);
            boolean removed = this.items.removeItem(element);
            // Bounds are recomputed only when an item was actually removed.
            if (removed) {
                this.refreshBounds();
            }

            return removed;
        }
    }

    public CandidateItem removeAt(int index) {
        // The element is read before removal so that it can be returned.
        CandidateItem element = this.getElement(index);
        this.removeItemAt(index);
        return element;
    }

    final void removeItemAt(int index) {
        ((CandidateItem) this.items.itemAt(index)).setOwner((CalendarRule) null);
        this.items.removeAtIndex(index);
        this.refreshBounds();
    }

    public CandidateItem replaceAt(int index, CandidateItem item) {
        CandidateItem previous = this.getElement(index);
        this.setElementAt(index, item);
        return previous;
    }

    /**
     * The incoming item is detached and stored at the index; the item it replaces is neither
     * detached nor given a cleared owner.
     */
    final void setElementAt(int index, CandidateItem item) {
        if (item == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        } else {
            detachElement(item);
            this.items.setItem(index, item);
            this.refreshBounds();
        }
    }

    public final int size() {
        return this.items.size();
    }

    private static void detachElement(CandidateItem item) {
        item.detach();
    }

    public void sort(Comparator comparator) {
        super.sort(comparator);
    }

    /**
     * Untyped accessor used by the base list; forwards to elementAt.
     */
    Object getItem(int index) {
        return this.elementAt(index);
    }

    /**
     * The List-style overloads from here on cast to CandidateItem and forward to the typed
     * methods, so an element of the wrong type fails with a ClassCastException.
     */
    public Object remove(int index) {
        return this.removeAt(index);
    }

    public void add(int index, Object item) {
        this.insertElement(index, (CandidateItem) item);
    }

    public Object set(int index, Object item) {
        return this.replaceAt(index, (CandidateItem) item);
    }

    public Object get(int index) {
        return this.getElement(index);
    }

    public boolean add(Object item) {
        return this.appendElement((CandidateItem) item);
    }
}
