/*
 * Keeps an ordered list of SVG values that reports its own changes. An item that is an
 * SVGValueType belongs to one list at a time: if it is not detached it is deep-cloned before
 * insertion, then attach marks it attached and subscribes to its change events, storing the
 * subscription in subscribers keyed by the item, and detach undoes both. Every mutator checks
 * isReadOnly first, and construction, clear, initialize and replaceItem do their work inside an
 * ObserverSuppressScope opened on this list. Change events from an attached item are passed on as
 * a "List" property change of the list itself.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.collections;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.ObserverSuppressScope;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.AutoPorted;
import com.belvovio.comparison.internal.c.a.pd.internal.operators.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.reactive.EventPattern;
import com.belvovio.comparison.internal.c.a.pd.internal.reactive.Observables;
import com.belvovio.comparison.internal.c.a.pd.internal.reactive.Observers;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Indexer;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.TypeMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.events.ChangeEventArgs;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Action;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IEnumerable;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IElementEnumerator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Represents an SVGListBase.
 */
@AutoPorted
@DOMObjectAttribute
@DOMNoInterfaceObjectAttribute
@TypeMarker
@ApiMarker
@DocReferenceAttribute(ported = true, matchKind = "origin", matchedAsIs = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "T:Aspose.Html.Dom.Svg.Collections.SVGListBase`1")
public abstract class SVGListBase<T> extends SVGValueType implements IEnumerable<T> {

    /**
     * Items list.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.itemsList")
    private final ItemList<T> itemsList = new ItemList<T>();

    /**
     * Subscriptions of the attached items.
     */
    @FieldAttribute
    @Cached
    @DocReferenceAttribute(docId = "F:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.subscribers")
    private final Dictionary<T, Disposable> subscribers = new Dictionary<T, Disposable>();

    /**
     * Gets the number of items in the list.
     */
    @DOMNameAttribute(name = "length")
    @AutoPorted
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, matchKind = "origin", matchedAsIs = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.Length")
    public final long getLength() {
        // Length and numberOfItems return the same count, the size of itemsList widened to long.
        return ElementCast.convert((itemsList.size()), 9);
    }

    /**
     * Gets the number of items in the list.
     */
    @DOMNameAttribute(name = "numberOfItems")
    @AutoPorted
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(ported = true, matchKind = "origin", matchedAsIs = "", matchedWithOrder = "", matchedWithoutParams = "", matchedWithTruncatedParams = "", docId = "P:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.NumberOfItems")
    public final long getNumberOfItems() {
        // Same value as getLength; the count is exposed under both DOM names.
        return ElementCast.convert((itemsList.size()), 9);
    }

    /**
     * Gets or sets the item at the Index.
     *
     * @param index The index.
     * @return item at the index.
     */
    @DOMNameAttribute(name = "item")
    @Indexer
    @ApiMarker
    @DocReferenceAttribute(docId = "I:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.Index")
    public final T get_Item(long index) {
        // Read path of the indexer; the bounds check and the index-size exception come from
        // getItem.
        return this.getItem(index);
    }

    /**
     * Write path of the indexer; it shares the DOM name item with the getter.
     */
    @DOMNameAttribute(name = "item")
    @Indexer
    @ApiMarker
    @DocReferenceAttribute(docId = "I:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.Index")
    public final void set_Item(long index, T value) {
        // Delegates to replaceItem, so the index must already exist (the indexer cannot append),
        // and the stored object may be a clone of value rather than value itself.
        this.replaceItem(value, index);
    }

    /**
     * Initializes a new instance of the {@link SVGListBase} class.
     */
    @AutoPorted
    @Protected
    @DocReferenceAttribute(ported = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", matchedAsIs = "", matchedWithOrder = "", matchedWithoutParams = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.#ctor", matchedWithTruncatedParams = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.#ctor", docId = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.#ctor()")
    protected SVGListBase() {
    }

    /**
     * Initializes a new instance of the {@link SVGListBase} class.
     *
     * @param items The items.
     */
    @AutoPorted
    @Protected
    @DocReferenceAttribute(ported = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", matchedAsIs = "", matchedWithOrder = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.#ctor(#1)", matchedWithoutParams = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.#ctor", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.#ctor(IEnumerable<T>)")
    protected SVGListBase(IEnumerable<T> items) {
        // The scope spans the whole loop and is disposed in finally even if an append throws
        // partway.
        ObserverSuppressScope scope = new ObserverSuppressScope(this);
        try {
            for (T item : items) {
                // Each item goes through appendItem, so an item still attached to another list is
                // deep-cloned rather than shared.
                this.appendItem(item);
            }
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    // Public methods

    /**
     * Appends the item.
     *
     * @param newItem The new item.
     * @return actual appended item.
     */
    @DOMNameAttribute(name = "appendItem")
    @AutoPorted
    @ApiMarker
    @DocReferenceAttribute(ported = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", matchedAsIs = "", matchedWithOrder = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.AppendItem(#1)", matchedWithoutParams = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.AppendItem", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.AppendItem(T)")
    public final T appendItem(T newItem) {
        // A read-only list rejects the call before any state changes.
        if (isReadOnly()) {
            DOMExceptions.throwNoModificationAllowed();
        }
        // Items that are not SVGValueType make tryCast return null; they are stored as they are
        // and never cloned or subscribed.
        SVGValueType newItemValue = ElementCast.tryCast(newItem, SVGValueType.class);
        if (newItemValue != null) {
            // An item already owned by a list (not detached) is deep-cloned, so one object never
            // has two owners or two subscriptions; a detached item, such as one returned by
            // removeItem, is reused as it is.
            if (!newItemValue.isDetached()) {
                newItem = (T) newItemValue.deepClone();
            }
        }
        // The item is stored before attach runs, so the Length notification raised inside attach
        // sees the new size.
        itemsList.addItem(newItem);
        attach(newItem);

        // Callers must use the returned object, which is the clone when one was made.
        return newItem;
    }

    /**
     * Returns a read-only instance.
     *
     * @return read-only instance.
     */
    @ConstructorAttribute
    @NodeProperty
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.AsReadOnly()")
    @Override
    public SVGValueType asReadOnly() {
        // The base class produces the read-only list; the loop below extends the read-only flag to
        // its items.
        @SuppressWarnings("unchecked")
        SVGListBase<T> svgListBase = ((SVGListBase<T>) super.asReadOnly());

        IElementEnumerator<T> iterator = svgListBase.iterator();
        try {
            while (iterator.hasNext()) {
                T item = iterator.next();
                SVGValueType value = ElementCast.tryCast(item, SVGValueType.class);
                if (value != null) {
                    // Setting NODE_READ_ONLY on each SVGValueType item makes the items read-only
                    // too, not only the list that holds them.
                    value.flags.set(Node.Flags.NODE_READ_ONLY, true);
                }
            }
        } finally {
            // The enumerator is disposed only when it implements Disposable.
            if (ElementCast.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return svgListBase;
    }

    /**
     * Attaches the specified new item.
     *
     * @param newItem The new item.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.Attach(T)")
    private void attach(T newItem) {
        // Only SVGValueType items get an owner flag and a subscription; any other item only
        // triggers the Length notification below.
        if (ElementCast.isInstance(newItem, SVGValueType.class)) {
            SVGValueType value = ElementCast.tryCast(newItem, SVGValueType.class);
            // Clearing the detached flag marks the item as owned, so a later insert of the same
            // object, here or in another list, clones it.
            value.setDetached(false);
            // Each change event of the item is routed to OnNext, which turns it into a change of
            // this list.
            Disposable subscription = Observables.of(value).subscribe(Observers.create(new Action<EventPattern<ChangeEventArgs>>() {
                @Override
                public void invoke(EventPattern<ChangeEventArgs> arg) {
                    SVGListBase.this.OnNext(arg);
                }
            }));

            // The subscription is keyed by the item object itself, and detach finds it by that
            // key; since every insert path clones an attached item, the same object is not
            // registered twice.
            subscribers.addItem(newItem, subscription);
        }

        // Raised on every attach, including attaches done while a suppress scope is open.
        notifyPropertyChanged(this, "Length");
    }

    /**
     * Reports a change of the list when one of its items changes.
     *
     * @param obj The change event of the item.
     */
    private void OnNext(EventPattern<ChangeEventArgs> obj) {
        // The event arguments are ignored; any change of any attached item becomes a "List"
        // property change on this list.
        notifyPropertyChanged(this, "List");
    }

    /**
     * Clears the list.
     */
    @DOMNameAttribute(name = "clear")
    @AutoPorted
    @ApiMarker
    @DocReferenceAttribute(ported = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", matchedAsIs = "", matchedWithOrder = "", matchedWithoutParams = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.Clear", matchedWithTruncatedParams = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.Clear", docId = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.Clear()")
    public final void clear() {
        // Checked before the scope opens, so a read-only list throws without raising any
        // notification.
        if (isReadOnly()) {
            DOMExceptions.throwNoModificationAllowed();
        }

        // The scope covers detaching every item and emptying the storage, and is disposed in
        // finally.
        ObserverSuppressScope scope = new ObserverSuppressScope(this);
        try {
            IElementEnumerator<T> iterator = itemsList.iterator();
            try {
                while (iterator.hasNext()) {
                    T current = iterator.next();
                    // Detach runs while the items are still in itemsList, so each subscription is
                    // found and disposed before the storage is emptied.
                    detach(current);
                }
            } finally {
                if (ElementCast.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // Cleared after the loop rather than during it, because the loop walks itemsList
            // itself.
            itemsList.clear();
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }

        // One Length notification is sent after the scope is disposed; it is sent even when the
        // list was already empty.
        notifyPropertyChanged(this, "Length");
    }

    /**
     * Detaches the specified old item.
     *
     * @param oldItem The old item.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.Detach(T)")
    private void detach(T oldItem) {
        // Items that are not SVGValueType have no subscription, so only the notification applies
        // to them.
        if (ElementCast.isInstance(oldItem, SVGValueType.class)) {
            // Marking the item detached lets it be inserted again later without being cloned.
            ElementCast.tryCast(oldItem, SVGValueType.class).setDetached(true);

            // The subscription is looked up under the same object attach stored it under, disposed
            // to stop the relay to OnNext, then removed, so subscribers keeps entries only for
            // items still in the list.
            subscribers.get_Item(oldItem).dispose();
            subscribers.removeItemByKey(oldItem);
        }

        // Raised on every detach; removeItem has no notification of its own and relies on this
        // one.
        notifyPropertyChanged(this, "Length");
    }

    /**
     * Disposes every stored subscription so item changes stop reaching OnNext; the entries in
     * subscribers and the items' detached flags are left unchanged.
     */
    @AutoPorted
    @NodeProperty
    @Protected
    @DocReferenceAttribute(ported = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", matchedAsIs = "", matchedWithOrder = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.Dispose(#1)", matchedWithoutParams = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.Dispose", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.Dispose(bool)")
    @Override
    protected void dispose(boolean disposing) {
        // Only the subscription values are walked; the item keys are not needed here.
        IElementEnumerator<Disposable> it = subscribers.getValues().iterator();
        try {
            while (it.hasNext()) {
                Disposable subscription = it.next();
                subscription.dispose();
            }
        } finally {
            // The enumerator is disposed only when it implements Disposable.
            if (ElementCast.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }

    }

    /**
     * Iteration goes straight over itemsList, yielding the stored objects (clones where they were
     * made) in list order.
     */
    @AutoPorted
    @ApiMarker
    @DocReferenceAttribute(ported = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", matchedAsIs = "", matchedWithOrder = "", matchedWithoutParams = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.GetEnumerator", matchedWithTruncatedParams = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.GetEnumerator", docId = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.GetEnumerator()")
    @Override
    public final IElementEnumerator<T> iterator() {
        return itemsList.iterator();
    }

    /**
     * Gets the item.
     *
     * @param index The index.
     * @return item.
     */
    @DOMNameAttribute(name = "getItem")
    @AutoPorted
    @ApiMarker
    @DocReferenceAttribute(ported = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", matchedAsIs = "", matchedWithOrder = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.GetItem(#1)", matchedWithoutParams = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.GetItem", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.GetItem(ulong)")
    public final T getItem(long index) {
        // Only the upper bound is checked; an index equal to the length throws, e.g. length 3 with
        // index 3.
        if (index >= getLength()) {
            DOMExceptions.throwIndexSize();
        }
        // The long index is narrowed to int for the backing list.
        return itemsList.get_Item((int) index);
    }

    /**
     * Initializes the specified new item.
     *
     * @param newItem The new item.
     * @return initialized item.
     */
    @DOMNameAttribute(name = "initialize")
    @AutoPorted
    @ApiMarker
    @DocReferenceAttribute(ported = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", matchedAsIs = "", matchedWithOrder = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.Initialize(#1)", matchedWithoutParams = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.Initialize", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.Initialize(T)")
    public final T initialize(T newItem) {
        // A read-only list rejects the call before any item is detached.
        if (isReadOnly()) {
            DOMExceptions.throwNoModificationAllowed();
        }

        // Replaces the whole content with the single newItem: all current items are detached and
        // removed, then newItem is stored and attached, all inside one scope.
        ObserverSuppressScope scope = new ObserverSuppressScope(this);
        try {
            IElementEnumerator<T> it = itemsList.iterator();
            try {
                while (it.hasNext()) {
                    T item = it.next();
                    // Detach happens before itemsList.clear() so each subscription can still be
                    // found by its item.
                    detach(item);
                }
            } finally {
                if (ElementCast.isInstance(it, Disposable.class)) {
                    ((Disposable) it).dispose();
                }
            }

            itemsList.clear();
            // The clone check runs after the old items are detached, so passing an item already in
            // this list reuses it: its detached flag is true by now, and no clone is made.
            SVGValueType value = ElementCast.tryCast(newItem, SVGValueType.class);
            if (value != null) {
                if (!value.isDetached()) {
                    newItem = (T) value.deepClone();
                }
            }
            itemsList.addItem(newItem);
            attach(newItem);
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }

        // One Length notification after the scope closes; the length is now 1.
        notifyPropertyChanged(this, "Length");
        return newItem;
    }

    /**
     * Inserts the item before.
     *
     * @param newItem The new item.
     * @param index   The index.
     * @return item.
     */
    @DOMNameAttribute(name = "insertItemBefore")
    @AutoPorted
    @ApiMarker
    @DocReferenceAttribute(ported = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", matchedAsIs = "", matchedWithOrder = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.InsertItemBefore(#2)", matchedWithoutParams = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.InsertItemBefore", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.InsertItemBefore(T,ulong)")
    public final T insertItemBefore(T newItem, long index) {
        if (isReadOnly()) {
            DOMExceptions.throwNoModificationAllowed();
        }

        // The same clone rule as appendItem is applied before the index is handled.
        SVGValueType newItemValue = ElementCast.tryCast(newItem, SVGValueType.class);
        if (newItemValue != null) {
            if (!newItemValue.isDetached()) {
                newItem = (T) newItemValue.deepClone();
            }
        }

        // An index past the end is clamped so the item is appended, e.g. length 3 with index 10
        // inserts at 3; an index equal to the length also appends.
        if (index > getLength()) {
            index = getLength();
        }
        itemsList.insertItem((int) index, newItem);
        // attach raises the Length notification; this method sends none of its own.
        attach(newItem);

        return newItem;
    }

    /**
     * Removes the item.
     *
     * @param index The index.
     * @return Removed item.
     */
    @DOMNameAttribute(name = "removeItem")
    @AutoPorted
    @ApiMarker
    @DocReferenceAttribute(ported = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", matchedAsIs = "", matchedWithOrder = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.RemoveItem(#1)", matchedWithoutParams = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.RemoveItem", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.RemoveItem(ulong)")
    public final T removeItem(long index) {
        if (isReadOnly()) {
            DOMExceptions.throwNoModificationAllowed();
        }
        // Unlike insertItemBefore, an out-of-range index is an error here and is not clamped.
        if (index >= getLength()) {
            DOMExceptions.throwIndexSize();
        }
        T item = itemsList.get_Item((int) index);
        // The item leaves storage before detach runs, so the Length notification raised in detach
        // sees the reduced count.
        itemsList.removeAt((int) index);
        detach(item);

        // The returned item is detached, so it can be inserted elsewhere without being cloned.
        return item;
    }

    /**
     * Replaces the item.
     *
     * @param newItem The new item.
     * @param index   The index.
     * @return item.
     */
    @DOMNameAttribute(name = "replaceItem")
    @AutoPorted
    @ApiMarker
    @DocReferenceAttribute(ported = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", matchedAsIs = "", matchedWithOrder = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.ReplaceItem(#2)", matchedWithoutParams = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.ReplaceItem", matchedWithTruncatedParams = "", docId = "M:Aspose.Html.Dom.Svg.Collections.SVGListBase`1.ReplaceItem(T,ulong)")
    public final T replaceItem(T newItem, long index) {
        if (isReadOnly()) {
            DOMExceptions.throwNoModificationAllowed();
        }
        // Replacing needs an existing index; the list never grows here.
        if (index >= getLength()) {
            DOMExceptions.throwIndexSize();
        }

        // The new item is checked before the old one is detached, so passing the item already at
        // this index yields a clone of it, because it is still attached at this point.
        SVGValueType newItemValue = ElementCast.tryCast(newItem, SVGValueType.class);
        if (newItemValue != null) {
            if (!newItemValue.isDetached()) {
                newItem = (T) newItemValue.deepClone();
            }
        }

        // Detach, remove, insert and attach run inside one scope, so the position is kept and
        // subscribers loses the old item's entry and gains the new item's.
        ObserverSuppressScope scope = new ObserverSuppressScope(this);
        try {
            T item = itemsList.get_Item((int) index);
            detach(item);
            itemsList.removeAt((int) index);
            itemsList.insertItem((int) index, newItem);
            attach(newItem);
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }

        // One Length notification is sent after the scope closes, although the length itself is
        // unchanged.
        notifyPropertyChanged(this, "Length");
        return newItem;
    }

}
