package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.Collections.ObjectModel.Collection;
import com.belvovio.comparison.internal.bundled.platform.port.internal.ms.System.Diagnostics.Debug;
import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.NonSerializedAttribute;
import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.common.runtime.port.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.common.runtime.port.internal.ms.core.logger.Log4jLogger;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.beans.IntrospectionException;
import java.beans.Introspector;

/**
 * Provides a generic collection that supports data binding.
 */
@SerializableAttribute()
public class BindingList<T> extends Collection<T> implements IBindingList<T>, ICancelAddNew, IRaiseItemChangedEvents {
    private Class<T> itemType;
    /**
     * A negative value means there is no uncommitted new item; endNew resets it to -1.
     */
    private int addNewPosition;
    private boolean raiseListChangedEvents = true;
    private boolean hookItemChanges;

    @NonSerializedAttribute()
    private java.beans.PropertyDescriptor[] propertyDescriptors;
    @NonSerializedAttribute()
    private PropertyChangedEventHandler propertyChangedHandler;
    @NonSerializedAttribute()
    private AddingNewEventHandler addingNewHandler;
    @NonSerializedAttribute()
    private ListChangedEventHandler listChangedHandler;

    @NonSerializedAttribute()
    private int lastChangedIndex;
    private boolean allowNewOverride;
    private boolean allowRemove = true;
    /**
     * Tells an explicit AllowNew value apart from the default that depends on AddingNew listeners.
     */
    private boolean allowNewSet;

    /**
     * Raises the ListChanged event.
     * @param e The ListChangedEventArgs to pass to the event.
     */
    protected void onListChanged(ListChangedEventArgs e) {
        if (listChangedHandler != null) {
            listChangedHandler.invoke(this, e);
        }
    }

    /**
     * Gets a value indicating whether the List raises
     * ListChanged events.
     * @return true if the list raises ListChanged events;
     * otherwise, false.
     */
    public boolean getRaiseListChangedEvents() {
        return this.raiseListChangedEvents;
    }

    /**
     * Resets the list by raising the ListChanged event with
     * the reset change type.
     */
    public void resetBindings() {
        // Change type 0 with index -1 reports a reset of the whole list.
        fireListChanged(0, -1);
    }

    /**
     * Raises the ListChanged event after checking whether
     * ListChangedEvents are enabled.
     * @param changeType The change type for the event to
     * report.
     * @param index The index to report for the ListChanged event.
     */
    void fireListChanged(int changeType, int index) {
        // With events disabled the change is dropped, not queued.
        if (this.raiseListChangedEvents) {
            this.onListChanged(new ListChangedEventArgs(changeType, index));
        }
    }

    /**
     * Inserts an element into the collection at the specified index.
     * @param index The zero-based index at which item should be
     * inserted.
     * @param item The object to insert.
     */
    @Override
    public void insertItem(int index, T item) {
        // Commits any pending new item first, so addNewPosition cannot point at an element the
        // insertion shifts.
        this.endNew(this.addNewPosition);
        super.insertItem(index, item);
        if (this.hookItemChanges) {
            this.hookPropertyChanged(item);
        }

        this.fireListChanged(1, index);
    }

    /**
     * Removes the element at the specified index of the collection.
     * @param index The zero-based index of the element to remove.
     */
    @Override
    public void removeAt(int index) {
        removeItem(index);
    }

    /**
     * Removes the element at the specified index of the collection.
     * @param index The zero-based index of the element to remove.
     */
    protected void removeItem(int index) {
        // With removal disallowed, only the pending new item may still be removed, which cancels
        // the add.
        if (!this.allowRemove
                && (this.addNewPosition < 0 || this.addNewPosition != index)) {
            throw new NotSupportedException();
        }

        this.endNew(this.addNewPosition);
        if (this.hookItemChanges) {
            // Unhooks before removal, while get_Item(index) still returns the leaving item.
            this.unhookItemChanges(get_Item(index));
        }

        super.removeAt(index);
        // The event carries the index the item had before removal.
        this.fireListChanged(2, index);
    }

    /**
     * Replaces the element at the specified index.
     * @param index The zero-based index of the element to replace.
     * @param item The new value for the element at the specified index.
     */
    @Override
    protected void setItem(int index, T item) {
        if (this.hookItemChanges) {
            // The old item is unhooked before the replacement, because afterwards get_Item(index)
            // returns the new item.
            this.unhookItemChanges(get_Item(index));
        }

        super.setItem(index, item);
        if (this.hookItemChanges) {
            this.hookPropertyChanged(item);
        }

        this.fireListChanged(4, index);
    }

    /**
     * Given the index for an item, notifies the list that it should remove the new
     * uncommitted state.
     * @param index index of the item being removed/cancel/committed.
     */
    public void endNew(int index) {
        // Only the pending index commits; any other index, or no pending item, leaves the state
        // unchanged.
        if (this.addNewPosition >= 0 && this.addNewPosition == index) {
            this.addNewPosition = -1;
        }
    }

    /**
     * Returns true if there are any handlers assigned to the AddingNew event.
     * @return false if there are no AddingNewEventHandlers, otherwise returns true.
     */
    private boolean hasAddingNewListeners() {
        return this.addingNewHandler != null
                && addingNewHandler.getInvocationList().length > 0;
    }

    /**
     * Gets a value indicating whether new items can be added with a
     * add operation.
     * @return the explicitly set value if there is one; otherwise, whether
     * there are handlers for the AddingNew event.
     */
    public boolean getAllowNew() {
        // An explicit true always wins. An explicit false holds only when allowNewSet is true;
        // otherwise the answer follows the AddingNew listeners.
        if (!this.allowNewSet && !this.allowNewOverride) {
            return this.hasAddingNewListeners();
        }

        return this.allowNewOverride;
    }

    /**
     * Subscribes to the item's PropertyChanged event if the item supports INotifyPropertyChanged.
     * @param item The object to subscribe to.
     */
    private void hookPropertyChanged(T item) {
        INotifyPropertyChanged inpc = Operators.as(item,
                INotifyPropertyChanged.class);
        // Items that do not implement INotifyPropertyChanged are stored but never hooked.
        if (null != inpc) {
            // One shared handler is created lazily and reused, so unhookItemChanges can remove the
            // same instance it added.
            if (this.propertyChangedHandler == null) {
                propertyChangedHandler = new PropertyChangedEventHandler() {
                    @Override
                    public void invoke(Object sender, PropertyChangedEventArgs e) {
                        onItemPropertyChanged(sender, e);
                    }
                };
            }

            inpc.PropertyChanged.add(this.propertyChangedHandler);
        }
    }

    /**
     * Unsubscribes from the item's PropertyChanged event if the item supports INotifyPropertyChanged.
     * @param item The object to unsubscribe from.
     */
    private void unhookItemChanges(T item) {
        INotifyPropertyChanged inpc = Operators.as(item,
                INotifyPropertyChanged.class);
        // Nothing to remove if no item was ever hooked.
        if (null != inpc && null != this.propertyChangedHandler) {
            inpc.PropertyChanged.remove(this.propertyChangedHandler);
        }
    }

    /**
     * Event handler for each item's PropertyChanged event.
     * @param sender The object contained in the BindingList.
     * @param args Information about the property which was changed.
     */
    private void onItemPropertyChanged(Object sender, PropertyChangedEventArgs args) {
        if (this.getRaiseListChangedEvents()) {
            // A change without a sender, arguments or property name cannot be tied to one item, so
            // the whole list is reset.
            if (sender == null || args == null
                    || StringExtensions.isNullOrEmpty(args.getPropertyName())) {
                this.resetBindings();
                return;
            }

            // Find the item as it exists now.
            Object item = sender;

            // Check our cached index.
            int index = this.lastChangedIndex;
            // The cache is trusted only if it is in range and still holds the sender; otherwise a
            // linear search runs and its result, even -1, is cached.
            if (index < 0 || index >= this.size()
                    || !get_Item(index).equals(Operators.boxing(item))) {
                // Get the new index
                index = this.indexOfItem((T) item);
                this.lastChangedIndex = index;
            }

            // The item raised a change but is not in the list.
            if (index == -1) {
                // The item isn't in our list but is still hooked, so unhook it here.
                Debug.fail(
                        "Item is no longer in our list but we are still getting change notifications.");
                this.unhookItemChanges((T) item);

                // Reset in case it happens again.
                this.resetBindings();
                return;
            }

            // Get a PropertyDescriptor, filling the local cache on first use
            PropertyDescriptor pd = null;
            // Bean introspection of the item type runs once and is cached; a failure is only
            // logged at debug level.
            if (null == this.propertyDescriptors) {
                try {
                    this.propertyDescriptors = Introspector.getBeanInfo(
                            this.itemType).getPropertyDescriptors();
                } catch (IntrospectionException ex) {
                    Log4jLogger.debug(ex.toString(), ex);
                }
            }

            final java.beans.PropertyDescriptor[] descriptors = this.propertyDescriptors;
            final int count = descriptors.length;
            int position = 0;
            while (position < count) {
                final java.beans.PropertyDescriptor pdTemp = descriptors[position];
                // Matches by name ignoring case, skipping write-only properties and the getClass
                // property. If several match, the last one wins.
                if (pdTemp.getReadMethod() != null
                        && !"class".equals(pdTemp.getName())
                        && pdTemp.getName().equalsIgnoreCase(
                        args.getPropertyName())) {
                    pd = PropertyDescriptor
                            .fromJava(pdTemp);
                }
                position++;
            }

            // The property change is reported as change type 4 with the item index, like setItem
            // but with the matched descriptor, which is null if none matched.
            this.onListChanged(new ListChangedEventArgs(4,
                    index, pd));
        }
    }
}
