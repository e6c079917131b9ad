/*
 * A list that, while notifying is set, reports each change to its change handler as a TextRange of
 * change kind and index. When trackItems is set, inserts, removals and replacements subscribe or
 * unsubscribe items that are NotifierBase instances, so a property change on an item comes back
 * through onItemPropertyChanged and is reported as a replace at that item's index, with the
 * matching bean property when one is found. Removal is accepted only at the pending
 * lastChangedIndex unless allowOutOfOrder is set, and isValidationRequired combines the locked and
 * overridden flags with the validator's handlers.
 */
package com.belvovio.comparison.internal.support;

import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.services.logging.Log;
import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.system.InvalidModificationException;
import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.system.Observed;
import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.system.StringUtils;
import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.system.Tracked;
import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.system.collections.lists.ListCollection;
import com.belvovio.comparison.internal.diagnostics.Trace;
import com.belvovio.comparison.internal.common.porting.platform.framework.runtime.utils.TypeUtils;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

@Observed
public class ObservableList<T> extends ListCollection<T> implements CollectionView<T>, ChangeSource, ItemNotifier {
    @Tracked
    private ChangeHandler changeHandler;

    @Tracked
    private ContentSource validator;

    protected void raiseListChanged(TextRange e) {
        ChangeHandler sh = changeHandler;
        if (sh != null) {
            sh.handle(this, e);
        }
    }

    public boolean isNotifying() {
        return notifying;
    }

    private boolean allowOutOfOrder;

    private boolean notifying;

    public void notifyReset() {
        // Index -1 marks a reset that is not tied to any position.
        notifyListChanged(0, -1);
    }

    // change kinds: 0 reset, 1 inserted, 2 removed, 4 replaced or item property changed
    final void notifyListChanged(int action, int index) {
        if (notifying) {
            raiseListChanged(new TextRange(action, index));
        }
    }

    /**
     * removeItem accepts only this index unless out-of-order removal is allowed; -1 means no index
     * is pending.
     */
    private int lastChangedIndex;

    @Override
    public void insertItem(int index, T item) {
        // Passing lastChangedIndex itself clears any pending index, since the comparison then
        // always matches when it is non-negative.
        clearPendingIndex(lastChangedIndex);
        super.insertItem(index, item);
        if (trackItems) {
            subscribeItem(item);
        }
        notifyListChanged(1, index);
    }

    @Override
    public void removeAt(int index) {
        removeItem(index);
    }

    protected void removeItem(int index) {
        // Example: with allowOutOfOrder false and lastChangedIndex 3, removeItem(3) proceeds,
        // while removeItem(2) or any call while the index is -1 throws.
        if (!allowOutOfOrder && (lastChangedIndex < 0 || lastChangedIndex != index)) {
            throw new InvalidModificationException();
        }

        clearPendingIndex(lastChangedIndex);
        if (trackItems) {
            // The old item is unsubscribed before removal, while it can still be read at index.
            unsubscribeItem(get_Item(index));
        }
        super.removeAt(index);
        notifyListChanged(2, index);
    }

    @Override
    protected void setItem(int index, T item) {
        if (trackItems) {
            // The outgoing item loses the shared listener before the new one gains it, so a
            // replaced item stops feeding change reports.
            unsubscribeItem(get_Item(index));
        }
        super.setItem(index, item);
        if (trackItems) {
            subscribeItem(item);
        }
        notifyListChanged(4, index);
    }

    public void clearPendingIndex(int index) {
        // Clears only when the given index matches the pending one; a negative value means nothing
        // is pending.
        if (lastChangedIndex >= 0 && lastChangedIndex == index) {
            lastChangedIndex = -1;
        }
    }

    private boolean locked;
    private boolean overridden;

    private boolean hasValidationErrors() {
        return validator != null && validator.getHandlers().length > 0;
    }

    public boolean isValidationRequired() {
        // Example: with locked and overridden both false the result is whether the validator has
        // any handlers; otherwise it is overridden, so locked alone yields false.
        if (!locked && !overridden) {
            return hasValidationErrors();
        }
        return overridden;
    }

    private boolean trackItems;

    private void subscribeItem(T item) {
        NotifierBase notifier = TypeUtils.cast(item, NotifierBase.class);

        if (null != notifier) {
            // One listener is created lazily and shared by all subscribed items, which lets
            // unsubscribeItem remove that same instance.
            if (itemListener == null) {
                itemListener = new ItemChangeListener() {
                    @Override
                    public void handle(Object item, PropertyName property) {
                        onItemPropertyChanged(item, property);
                    }
                };
            }
            notifier.dispatcher.addListener(itemListener);
        }
    }

    private void unsubscribeItem(T item) {
        NotifierBase notifier = TypeUtils.cast(item, NotifierBase.class);
        // With no listener created yet nothing was ever subscribed, so there is nothing to remove.
        if (null != notifier && null != itemListener) {
            notifier.dispatcher.removeListener(itemListener);
        }
    }

    @Tracked
    private ItemChangeListener itemListener;

    private void onItemPropertyChanged(Object item, PropertyName property) {
        if (isNotifying()) {
            // A missing item, property or property name cannot be mapped to one position, so the
            // whole list is reported as reset.
            if (item == null || property == null || StringUtils.isNullOrEmpty(property.getPropertyName())) {
                notifyReset();
            } else {
                int index;
                // First check whether the changed item is still at the cached itemIndex;
                // only search the list when it is not.
                Object value = item;
                if (0 <= itemIndex && itemIndex < size() && get_Item(itemIndex).equals(TypeUtils.unwrap(value))) {
                    index = itemIndex;
                } else {
                    // if we got here start the search from the beginning
                    itemIndex = index = indexOfItem((T) value);
                }

                // The item was not found, so its subscription is dropped and a reset is reported
                // instead of a positional change.
                if (index == -1) {
                    Trace.fail("Item is no longer in our list but we are still getting change notifications.");
                    unsubscribeItem((T) value);
                    notifyReset();
                } else {
                    PropertyMember propertyDescriptor = null;
                    // Bean property descriptors are looked up once and cached; a failed
                    // introspection is only logged.
                    if (null == propertyDescriptors) {
                        try {
                            propertyDescriptors = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();
                        } catch (IntrospectionException e1) {
                            Log.error(e1.toString(), e1);
                        }
                    }

                    for (PropertyDescriptor prop : propertyDescriptors) {
                        // Names are compared ignoring case and the implicit class property is
                        // skipped; if several match, the last one wins, and no match leaves the
                        // descriptor null.
                        if (prop.getReadMethod() != null && !"class".equals(prop.getName()) && prop.getName().equalsIgnoreCase(property.getPropertyName())) {
                            propertyDescriptor = PropertyMember.of(prop);
                        }
                    }
                    // Kind 4 here carries the matched property, unlike the plain replace raised by
                    // setItem.
                    raiseListChanged(new TextRange(4, index, propertyDescriptor));
                }
            }
        }
    }

    /**
     * Position of the last item whose property changed, checked first on the next change so a
     * repeat change on the same item avoids a search.
     */
    @Tracked
    private int itemIndex;

    @Tracked
    private PropertyDescriptor[] propertyDescriptors;

    private Class<T> beanClass;
}
