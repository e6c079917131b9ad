package com.belvovio.comparison.internal.c.a.h.dom.svg.collections;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGValueType;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.ChangeScope;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Action;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel.PropertyChangedEventArgs;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.reactive.ActionObserverFactory;
import com.belvovio.comparison.internal.c.a.h.internal.reactive.ObservableFactory;
import com.belvovio.comparison.internal.c.a.h.internal.reactive.EventArgsHandler;
import com.belvovio.comparison.internal.c.a.h.internal.errors.ExceptionFactory;

/**
 * Base for SVG value lists. An item that is still attached is deep-cloned before it is stored, and
 * each attached SVGValueType item keeps a subscription that re-raises its property changes as a
 * "List" change on this list.
 */
@DOMObjectAttribute
@DOMNoInterfaceObjectAttribute
public abstract class SVGListBase<T> extends SVGValueType implements IGenericEnumerable<T> {
    private final List<T> itemsList = new List<T>();

    /**
     * Disposes only the item subscriptions; itemsList itself is not cleared.
     */
    @Override
    protected void dispose(boolean disposing) {
        for (IDisposable d : subscribers.getValues()) {
            d.dispose();
        }
    }

    /**
     * Maps each attached SVGValueType item to its change subscription. Items of other types never
     * get an entry.
     */
    private final Dictionary<T, IDisposable> subscribers = new Dictionary<T, IDisposable>();

    protected SVGListBase() {
    }

    /**
     * Appends every source item inside one ChangeScope. An empty source gives an empty list.
     */
    protected SVGListBase(IGenericEnumerable<T> items) {
        IDisposable changeScope = new ChangeScope(this);
        try {
            for (T i : items) {
                appendItem(i);
            }
        } finally {
            if (changeScope != null) {
                changeScope.dispose();
            }
        }
    }

    @DOMNameAttribute
    public T get_Item(long index) {
        return getItem(index);
    }

    @DOMNameAttribute
    public long getLength() {
        // Reports the int count as an unsigned 64-bit length.
        return Operators.castToUInt64(itemsList.size(), 9);
    }

    /**
     * Returns the number of items in the list.
     *
     * @return The number of items in the list.
     */
    @DOMNameAttribute
    public long getNumberOfItems() {
        return Operators.castToUInt64(itemsList.size(), 9);
    }

    /**
     * Throws when read-only. Every item is detached before itemsList.clear(), so each subscription
     * is disposed and each item is flagged detached. Clearing first would leave subscriptions with
     * no item to reach them.
     */
    @DOMNameAttribute
    public void clear() {
        if (isReadOnly()) {
            throw ExceptionFactory.noModificationAllowedError();
        }

        IDisposable changeScope = new ChangeScope(this);
        try {
            for (T item : itemsList) {
                detach(item);
            }
            itemsList.clear();
        } finally {
            if (changeScope != null) {
                changeScope.dispose();
            }
        }
        notifyPropertyChanged(this, "Length");
    }

    /**
     * Clears the list and makes the given item its only item.
     *
     * @param newItem The item that is to be used as the only item in the list. An item that is already attached is cloned first.
     * @return The inserted item.
     */
    @DOMNameAttribute
    public T initialize(T newItem) {
        if (isReadOnly()) {
            throw ExceptionFactory.noModificationAllowedError();
        }

        IDisposable changeScope = new ChangeScope(this);
        try {
            for (T item : itemsList) {
                detach(item);
            }
            itemsList.clear();
            // An item still attached elsewhere is replaced by a deep clone, so one instance is not
            // held by two lists.
            SVGValueType v = com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(newItem, SVGValueType.class);
            if (v != null && !v.isDetached()) {
                newItem = (T) v.deepClone();
            }

            itemsList.addItem(newItem);
            attach(newItem);
        } finally {
            if (changeScope != null) {
                changeScope.dispose();
            }
        }

        notifyPropertyChanged(this, "Length");
        return newItem;
    }

    @DOMNameAttribute
    public T getItem(long index) {
        // Any index at or past the length raises an index size error, for example 3 on a 3-item
        // list.
        if (index >= getLength()) {
            throw ExceptionFactory.indexSizeError();
        }
        return itemsList.get_Item((int) index);
    }

    /**
     * Inserts a new item into the list at the specified position. The first item is number 0.
     *
     * @param newItem The item that is to be inserted into the list. An item that is already attached is cloned first.
     * @param index   The zero-based index of the item before which the new item is to be inserted in the list. If the index is equal to 0, then the new item is inserted at the front of the list. If the index is greater than or equal to numberOfItems, then the new item is appended to the end of the list.
     * @return Inserted item.
     */
    @DOMNameAttribute
    public T insertItemBefore(T newItem, long index) {
        if (isReadOnly()) {
            throw ExceptionFactory.noModificationAllowedError();
        }
        SVGValueType v = com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(newItem, SVGValueType.class);
        if (v != null && !v.isDetached()) {
            newItem = (T) v.deepClone();
        }
        // Indexes past the end are clamped. Inserting at 10 into a 3-item list appends at position
        // 3.
        if (index > getLength()) {
            index = getLength();
        }
        itemsList.insertItem((int) index, newItem);
        attach(newItem);
        return newItem;
    }

    /**
     * Replaces the item in the list at the specified position.
     *
     * @param newItem The item that is to be used as the replacement item for the item at the given index in the list. An item that is already attached is cloned first.
     * @param index   The zero-based index of the item in the list that is to be replaced with the new item.
     * @return Replaced item.
     */
    @DOMNameAttribute
    public T replaceItem(T newItem, long index) {
        if (isReadOnly()) {
            throw ExceptionFactory.noModificationAllowedError();
        }

        // Checked before cloning, so an out-of-range call never clones newItem.
        if (index >= getLength()) {
            throw ExceptionFactory.indexSizeError();
        }

        SVGValueType v = com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(newItem, SVGValueType.class);
        if (v != null && !v.isDetached()) {
            newItem = (T) v.deepClone();
        }

        IDisposable changeScope = new ChangeScope(this);
        try {
            // The old item is detached first, so its subscription is disposed before the new item
            // is attached at the same position.
            detach(itemsList.get_Item((int) index));
            itemsList.removeAt((int) index);
            itemsList.insertItem((int) index, newItem);
            attach(newItem);
        } finally {
            if (changeScope != null) {
                changeScope.dispose();
            }
        }
        notifyPropertyChanged(this, "Length");
        return newItem;
    }

    @DOMNameAttribute
    public T removeItem(long index) {
        if (isReadOnly()) {
            throw ExceptionFactory.noModificationAllowedError();
        }

        if (index >= getLength()) {
            throw ExceptionFactory.indexSizeError();
        }


        // The removed item is returned flagged detached, with its subscription disposed.
        T item = itemsList.get_Item((int) index);
        itemsList.removeAt((int) index);
        detach(item);

        return item;
    }

    @DOMNameAttribute
    public T appendItem(T newItem) {
        if (isReadOnly()) {
            throw ExceptionFactory.noModificationAllowedError();
        }

        SVGValueType v = com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(newItem, SVGValueType.class);
        if (v != null && !v.isDetached()) {
            newItem = (T) v.deepClone();
        }

        itemsList.addItem(newItem);
        attach(newItem);

        return newItem;
    }

    @Override
    public IGenericEnumerator<T> iterator() {
        return itemsList.iterator();
    }


    /**
     * Flags an SVGValueType item detached and disposes its subscription. The item must have been
     * attached through attach(), because its entry is looked up in subscribers. Always raises
     * "Length".
     */
    private void detach(T newItem) {
        if (newItem instanceof SVGValueType) {
            ((SVGValueType) newItem).setDetached(true);
            subscribers.get_Item(newItem).dispose();
            subscribers.removeItemByKey(newItem);
        }
        notifyPropertyChanged(this, "Length");
    }

    /**
     * Flags the item attached and subscribes to its property changes. Items that are not
     * SVGValueType get no subscription. Always raises "Length".
     */
    private void attach(T newItem) {
        if (newItem instanceof SVGValueType) {
            SVGValueType v = (SVGValueType) newItem;
            v.setDetached(false);
            // Re-raise property changes of the item as a change of the list.
            IDisposable subscriber = ObservableFactory.observe(v)
                    .subscribe(ActionObserverFactory.create(new Action<EventArgsHandler<PropertyChangedEventArgs>>() {
                        public void invoke(EventArgsHandler<PropertyChangedEventArgs> obj) {
                            notifyPropertyChanged(SVGListBase.this, "List");
                        }
                    }));

            subscribers.addItem(newItem, subscriber);
        }
        notifyPropertyChanged(this, "Length");
    }

    @Override
    public SVGValueType asReadOnly() {
        // Sets the read-only flag on each SVGValueType item of the returned list, so the items are
        // marked read-only as well as the list.
        SVGListBase<T> listReadOnly = (SVGListBase<T>) super.asReadOnly();
        for (T item : listReadOnly) {
            SVGValueType v = com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(item, SVGValueType.class);
            if (v != null) {
                v.flags.set(com.belvovio.comparison.internal.c.a.h.dom.Node.NodeFlags.readOnlyFlag, true);
            }
        }
        return listReadOnly;
    }
}
