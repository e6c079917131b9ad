/*
 * Keeps an ordered list of items, plus a subscription for each ElementBase item that turns the
 * item's own changes into a "List" event on the list. Only attach and detach touch subscriptions
 * and the owned bit: attach clears the bit and subscribes, detach sets the bit and disposes the
 * subscription, and both raise "Length". Each insert path deep-copies an element whose owned bit
 * is clear, so an element held by some list is copied rather than shared, and the map keeps one
 * key per element. Batch edits run inside a ReadOnlyFlagBinding.
 */
package com.belvovio.comparison.internal.external.engine.html.dom.svg.collections;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.external.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.external.engine.html.dom.annotations.Hidden;
import com.belvovio.comparison.internal.external.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.ElementBase;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.ReadOnlyFlagBinding;
import com.belvovio.comparison.internal.external.engine.html.system.exceptions.ErrorFactory;
import com.belvovio.comparison.internal.c.a.h.f.xml.ObservableFactory;
import com.belvovio.comparison.internal.external.engine.html.system.observable.ObservedChange;
import com.belvovio.comparison.internal.external.engine.html.system.observable.ObserverFactory;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.core.ButtonRecordData;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.core.Disposable;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.core.collections.Enumerator;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.core.collections.generic.GenericEnumerator;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.core.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.core.collections.generic.ItemMap;
import com.belvovio.comparison.internal.support.PropertyName;
import com.belvovio.comparison.internal.external.engine.html.system.runtime.reflection.TypeUtils;

import java.util.Iterator;

@Internal
@Hidden
public abstract class ElementList<T> extends ElementBase implements ItemCollection<T> {
    /**
     * Item order; the long indices of the public methods are cast to int before use here.
     */
    private final ItemList<T> items;
    /**
     * Holds one subscription per attached ElementBase item, keyed by the item itself; items of
     * other types have no entry.
     */
    private final ItemMap<T, Disposable> subscriptions;

    protected ElementList() {
        this.items = new ItemList<>();
        this.subscriptions = new ItemMap<>();
    }

    protected ElementList(ItemCollection<T> other) {
        this.items = new ItemList<>();
        this.subscriptions = new ItemMap<>();
        // Goes through addItem, so elements still attached to the source list are deep-copied
        // rather than shared.
        Disposable tmpResource = new ReadOnlyFlagBinding(this);
        try {
            GenericEnumerator<T> it = other.getEnumerator();
            while (it.hasNext()) {
                addItem(it.next());
            }
        } finally {
            if (tmpResource != null) {
                tmpResource.dispose();
            }
        }
    }

    @Exposed
    public T getItem(long index) {
        return getItemAt(index);
    }

    @Exposed
    public long getLength() {
        // getLength and getCount return the same value.
        return TypeUtils.convertToLong(this.items.size(), 9);
    }

    @Exposed
    public long getCount() {
        return TypeUtils.convertToLong(this.items.size(), 9);
    }

    @Exposed
    public void clear() {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        } else {
            Disposable tmpResource = new ReadOnlyFlagBinding(this);
            try {
                Iterator tmpIt = this.items.getItemEnumerator();
                try {
                    while (tmpIt.hasNext()) {
                        // Each item is detached, which resets its owned bit and drops its
                        // subscription, before the list itself is emptied.
                        detach((T) tmpIt.next());
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(tmpIt, Disposable.class)) {
                        ((Disposable) tmpIt).dispose();
                    }
                }
                this.items.clear();
            } finally {
                if (tmpResource != null) {
                    tmpResource.dispose();
                }
            }
            this.notifyChange(this, "Length");
        }
    }

    @Exposed
    public T replaceWith(T newItem) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        } else {
            Disposable tmpResource = new ReadOnlyFlagBinding(this);
            try {
                Iterator tmpIt = this.items.getItemEnumerator();
                try {
                    while (tmpIt.hasNext()) {
                        detach((T) tmpIt.next());
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(tmpIt, Disposable.class)) {
                        ((Disposable) tmpIt).dispose();
                    }
                }
                this.items.clear();
                ElementBase tmpOwnable = TypeUtils.asType(newItem, ElementBase.class);
                // Checked after the old items are detached, so a newItem that was already in this
                // list has its owned bit set again and is reused, not copied.
                if (tmpOwnable != null && !tmpOwnable.isOwned()) {
                    newItem = (T) tmpOwnable.deepClone();
                }
                this.items.addItem(newItem);
                this.attach(newItem);
            } finally {
                if (tmpResource != null) {
                    tmpResource.dispose();
                }
            }
            this.notifyChange(this, "Length");
            // The returned item may be a copy of the argument rather than the argument itself.
            return newItem;
        }
    }

    @Exposed
    public T getItemAt(long index) {
        // Only the upper bound is checked; with length 3, index 3 throws.
        if (index >= this.getLength()) {
            throw ErrorFactory.indexOutOfRange();
        } else {
            return this.items.get_Item((int) index);
        }
    }

    @Exposed
    public T insertItem(T newItem, long index) {
        if (this.isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        } else {
            ElementBase tmpOwnable = TypeUtils.asType(newItem, ElementBase.class);
            if (tmpOwnable != null && !tmpOwnable.isOwned()) {
                newItem = (T) tmpOwnable.deepClone();
            }
            // An index past the end appends: with length 3, index 10 inserts at 3.
            if (index > this.getLength()) {
                index = this.getLength();
            }
            // This runs without a ReadOnlyFlagBinding, so attach raises its "Length" event
            // directly.
            this.items.insertItem((int) index, newItem);
            this.attach(newItem);
            return newItem;
        }
    }

    @Exposed
    public T setItemAt(T newItem, long index) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        } else if (index >= getLength()) {
            throw ErrorFactory.indexOutOfRange();
        } else {
            ElementBase tmpOwnable = TypeUtils.asType(newItem, ElementBase.class);
            // The copy is made before the old entry is detached, so passing the element already at
            // this index inserts a copy of it.
            if (tmpOwnable != null && !tmpOwnable.isOwned()) {
                newItem = (T) tmpOwnable.deepClone();
            }
            Disposable tmpResource = new ReadOnlyFlagBinding(this);
            try {
                // Detach, remove, insert and attach keep the position, so the new item takes the
                // old item's slot.
                detach(items.get_Item((int) index));
                items.removeAt((int) index);
                items.insertItem((int) index, newItem);
                attach(newItem);
            } finally {
                if (tmpResource != null) {
                    tmpResource.dispose();
                }
            }
            notifyChange(this, "Length");
            return newItem;
        }
    }

    @Exposed
    public T removeItemAt(long index) {
        if (this.isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        } else if (index >= this.getLength()) {
            throw ErrorFactory.indexOutOfRange();
        } else {
            // The item leaves the list before detach, so it is returned with its owned bit set and
            // no subscription.
            Object tmpItem = this.items.get_Item((int) index);
            this.items.removeAt((int) index);
            this.detach((T) tmpItem);
            return (T) tmpItem;
        }
    }

    @Exposed
    public T addItem(T newItem) {
        if (this.isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        } else {
            // Items still attached to another list are added as copies.
            ElementBase tmpOwnable = TypeUtils.asType(newItem, ElementBase.class);
            if (tmpOwnable != null && !tmpOwnable.isOwned()) {
                newItem = (T) tmpOwnable.deepClone();
            }
            this.items.addItem(newItem);
            this.attach(newItem);
            return newItem;
        }
    }

    @Override
    public GenericEnumerator<T> getEnumerator() {
        return this.items.getItemEnumerator();
    }

    private void detach(T oldItem) {
        if (TypeUtils.isInstanceOf(oldItem, ElementBase.class)) {
            ElementBase ownable = TypeUtils.asType(oldItem, ElementBase.class);
            ownable.setOwned(true);
            // attach left a subscription for this element; it is disposed first and then removed
            // from the map.
            this.subscriptions.get_Item(oldItem).dispose();
            this.subscriptions.removeItemByKey(oldItem);
        }

        // Raised for every item, whether or not it is an ElementBase.
        this.notifyChange(this, "Length");
    }

    private void attach(T newItem) {
        if (TypeUtils.isInstanceOf(newItem, ElementBase.class)) {
            ElementBase tmpObservable = TypeUtils.asType(newItem, ElementBase.class);
            tmpObservable.setOwned(false);
            // Any change from the item is raised again on the list as "List", subject to the
            // list's own suppression flag.
            Disposable tmpInner = ObservableFactory.asObservable(tmpObservable).subscribe(ObserverFactory.fromAction(new ButtonRecordData() {
                public void onChange(ObservedChange<PropertyName> data) {
                    ElementList.this.notifyChange(ElementList.this, "List");
                }

                @Override
                public void invoke(Object o) {
                    onChange((ObservedChange) o);
                }
            }));
            this.subscriptions.addItem(newItem, tmpInner);
        }

        this.notifyChange(this, "Length");
    }

    @Override
    protected void dispose(boolean disposing) {
        // Disposes every item subscription; the items and the map entries stay as they are.
        Iterator tmpIt = this.subscriptions.getValues().valueIterator();
        try {
            while (tmpIt.hasNext()) {
                Disposable tmpResource = (Disposable) tmpIt.next();
                tmpResource.dispose();
            }
        } finally {
            if (TypeUtils.isInstanceOf(tmpIt, Disposable.class)) {
                ((Disposable) tmpIt).dispose();
            }
        }

    }

    @Override
    public ElementBase snapshot() {
        // super.snapshot deep-copies this list through the subclass's deepClone and marks the copy
        // read-only. The loop then marks each ElementBase item of that copy read-only as well.
        ElementList tmpSnapshot = (ElementList) super.snapshot();
        Iterator tmpIt = tmpSnapshot.getEnumerator();
        try {
            while (tmpIt.hasNext()) {
                ElementBase tmpElement = TypeUtils.asType(tmpIt.next(), ElementBase.class);
                if (tmpElement != null) {
                    tmpElement.flags.set(Node2.NodeFlags.READ_ONLY, true);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(tmpIt, Disposable.class)) {
                ((Disposable) tmpIt).dispose();
            }
        }

        return tmpSnapshot;
    }

    @Override
    public Enumerator getBaseEnumerator() {
        // Both the base enumerator and iterator come from the item list's enumerator.
        return this.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }
}
