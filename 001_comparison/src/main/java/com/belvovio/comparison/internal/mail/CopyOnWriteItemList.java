/*
 * Holds ListItem objects in a copy-on-write list and exposes them through a resettable iterator.
 * Each pass reads an immutable snapshot, so readers need no locking, while every write copies the
 * whole array.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.mail.system.collections.ICollection;
import com.belvovio.comparison.internal.mail.system.collections.ResettableIterator;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CopyOnWriteItemList implements ICollection<ListItem> {

    private final List<ListItem> items = new CopyOnWriteArrayList<ListItem>();
    private final CollectionHolder owner;

    public CopyOnWriteItemList(CollectionHolder owner) {
        this.owner = owner;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object getSyncRoot() {
        return null;
    }

    @Override
    public void copyTo(ArrayUtils destination, int offset) {
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    class CopyOnWriteIterator implements ResettableIterator {

        private Iterator<ListItem> listIterator;

        /**
         * The iterator sees the list as it was at this moment; later changes stay invisible until
         * reset.
         */
        public CopyOnWriteIterator() {
            listIterator = items.iterator();
        }

        @Override
        public boolean hasNext() {
            return listIterator.hasNext();
        }

        public ListItem nextItem() {
            return listIterator.next();
        }

        @Override
        public void reset() {
            // Taking a new snapshot here is what lets a pass after reset pick up items changed
            // since construction.
            listIterator = items.iterator();
        }

        @Override
        public Object next() {
            return nextItem();
        }

        /**
         * CopyOnWriteArrayList snapshot iterators throw UnsupportedOperationException from remove,
         * so entries change only through the list.
         */
        @Override
        public void remove() {
            listIterator.remove();
        }
    }

    @Override
    public ResettableIterator<ListItem> iterator() {
        return new CopyOnWriteIterator();
    }

}
