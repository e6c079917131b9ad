/*
 * Revision item list whose add and removeAt take the lock from getSyncRoot before changing the
 * underlying list. Static helpers convert between this type and EmptyList, and a second list of
 * CodedException values is created lazily alongside.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IEnumerable;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.core.formats.mail.enumsupport.collections.dictionary.ISequence;

public final class ItemList2 extends LegacyItemList implements IEnumerable<RevisionItem>, ISequence<RevisionItem>, IItemCollection<RevisionItem> {
    public ItemList2() {
    }

    /**
     * The items pass through CollectionUtils.copyToList before they reach the base constructor.
     */
    public ItemList2(Iterable<RevisionItem> items) {
        super(CollectionUtils.copyToList(items));
    }

    /**
     * Rejects null before locking, so a null item never enters the list and a failing call does
     * not take the lock.
     */
    public final void add(RevisionItem item) {
        if (item == null) {
            throw new NullArgumentException("Parameter '{0}' can not be null", StringDecoder.decode(new byte[]{}));
        }
        synchronized (getSyncRoot()) {
            super.addItem(item);
        }
    }

    /**
     * The valid range is 0 to size()-1, so on a list of 3 items index 3 throws, and so does -1.
     * The bounds check runs before the lock is taken.
     */
    @Override
    public final void removeAt(int index) {
        if (index >= 0 && index < size()) {
            synchronized (getSyncRoot()) {
                super.removeAt(index);
            }
        } else {
            throw new IndexOutOfRangeException("Index out of range: {0}", index);
        }
    }

    /**
     * Null in gives null out; otherwise the items are wrapped in a new EmptyList.
     */
    public static EmptyList<RevisionItem> copyToList(ItemList2 items) {
        if (items == null) {
            return null;
        }

        return new EmptyList<RevisionItem>(items);
    }

    /**
     * Null in gives null out; otherwise a new ItemList2 is built from the given list.
     */
    public static ItemList2 fromList(EmptyList<RevisionItem> items) {
        if (items == null) {
            return null;
        }

        return new ItemList2(items);
    }

    /**
     * Lock object private to this list. getSyncRoot exposes it so that callers can hold the same
     * lock across several operations.
     */
    private final Object syncLock = new Object();

    @Override
    public final Object getSyncRoot() {
        return syncLock;
    }
    private EmptyList<CodedException> pendingList;

    /**
     * Created on the first call, so the list is not allocated until it is asked for, and later
     * calls return the same instance.
     */
    EmptyList<CodedException> getPendingList() {
        if (pendingList == null) {
            pendingList = new EmptyList<CodedException>();
        }
        return pendingList;
    }
}
