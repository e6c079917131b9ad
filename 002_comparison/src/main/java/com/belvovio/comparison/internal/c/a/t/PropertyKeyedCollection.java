/*
 * Stores properties in a dictionary keyed by name and presents them as a java.util.Collection on
 * top of PropertyCollection. The public mutators add, clear and remove first call
 * checkNotReadOnly, which asks the subclass's isReadOnly and throws UnsupportedOperationException.
 * insertProperty, clearItems and removeByName change the dictionary without that check. Name
 * lookups go straight to the dictionary, but contains(Object) and removeProperty scan every entry
 * and compare values with equals. The bulk methods are built from the single-item ones, so addAll
 * and removeAll with an empty argument never reach the read-only check.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.formats.project.model.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.formats.project.model.private_.Collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.formats.project.model.private_.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.formats.project.model.private_.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.formats.project.model.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.formats.project.model.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.formats.project.model.private_.Exceptions.ObjectExtensions;
import com.belvovio.comparison.internal.formats.project.model.private_.Exceptions.StringExtensions;
import com.belvovio.comparison.internal.formats.project.model.private_.util.IteratorUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class PropertyKeyedCollection<T extends Property> extends PropertyCollection<T> implements Collection<T> {
    /**
     * Maps the name a property had when it was inserted to the property itself; every lookup,
     * removal and size query goes through this map.
     */
    private final Dictionary<String, T> itemsByName;

    protected PropertyKeyedCollection() {
        this.itemsByName = new Dictionary();
    }

    /**
     * Rejects null before reading the name, then stores the property under getName(); the
     * dictionary's addItem decides what a repeated name does.
     */
    final void insertProperty(T property) {
        if (property == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        itemsByName.addItem(property.getName(), property);
    }

    @Override
    public final boolean add(T property) {
        // The check runs before inserting, so a read-only collection is never changed; once
        // insertProperty returns, the result is always true.
        checkNotReadOnly();
        insertProperty(property);
        return true;
    }

    @Override
    public void clear() {
        checkNotReadOnly();
        clearItems();
    }

    void clearItems() {
        itemsByName.clear();
    }

    public final boolean contains(String name) {
        return itemsByName.containsKey(name);
    }

    @Override
    public final boolean contains(Object item) {
        // Walks every key/value pair and calls equals on the stored property with the argument;
        // the finally block disposes a closeable iterator even after the early return.
        Iterator iterator = itemsByName.iterator();
        try {
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                KeyValuePair pair = (KeyValuePair) iterator.next();
                if (((Property) pair.getValue()).equals(item)) {
                    return true;
                }
            }
        } finally {
            if (IteratorUtils.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
        return false;
    }

    /**
     * Writes the stored values into the array from index onward, so the array needs room for
     * size() elements past index.
     */
    final void copyTo(T[] properties, int index) {
        itemsByName.getValueCollection().copyToTArray(properties, index);
    }

    T getProperty(String name) {
        return itemsByName.get_Item(name);
    }

    @Override
    IGenericEnumerator<T> getEnumerator() {
        return itemsByName.getValueCollection().iterator();
    }

    final IGenericCollection<String> getNames() {
        return itemsByName.getKeyCollection();
    }

    public final T get_Item(String name) {
        return getProperty(name);
    }

    public abstract boolean isReadOnly();

    @Override
    public final boolean remove(Object item) {
        checkNotReadOnly();
        return removeProperty((T) item);
    }

    final boolean removeByName(String name) {
        return itemsByName.removeItemByKey(name);
    }

    final boolean removeProperty(T property) {
        // Scans all pairs without stopping, so if several stored values equal the argument, the
        // last one's name wins; the && skips removeByName when nothing matched and returns false.
        String nameByProperty = null;
        {
            Iterator iterator = itemsByName.iterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair pair = (KeyValuePair) iterator.next();
                    if (((Property) pair.getValue()).equals(property)) {
                        nameByProperty = (String) pair.getKey();
                    }
                }
            } finally {
                if (IteratorUtils.isInstanceOf(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).dispose();
                }
            }
        }

        return (nameByProperty != null) && removeByName(nameByProperty);
    }

    @Override
    public final int size() {
        return itemsByName.size();
    }

    final void checkNotReadOnly() {
        if (isReadOnly()) {
            // The message begins with the runtime class's full name, so each subclass reports
            // itself.
            throw new UnsupportedOperationException(StringExtensions.concat(new String[]{ObjectExtensions.getType(this).getFullName(), StringDecoder.decode(new byte[]{})}));
        }
    }

    /**
     * The caller supplies an array for tryGetValue to fill; the return value tells whether the
     * name was present.
     */
    final boolean tryGetProperty(String name, T[] property) {
        return itemsByName.tryGetValue(name, property);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        // Returns true for an empty argument and stops at the first item that contains(Object)
        // does not find.
        for (Object item : c) {
            if (!contains(item)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        boolean result = false;
        for (T item : c) {
            // add is evaluated before ||, so every item is added even after result is already
            // true.
            result = add(item) || result;
        }
        return result;
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean result = false;
        for (Object item : c) {
            result = remove(item) || result;
        }
        return result;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        boolean result = false;
        // Collects first and removes afterwards, so the dictionary is not changed while this
        // collection is being iterated; with A, B and C stored and an argument of {B}, A and C go
        // to removeAll.
        List<T> elementsToRemove = new ArrayList<>();
        for (T item : this) {
            if (!c.contains(item)) {
                elementsToRemove.add(item);
            }
        }

        result = removeAll(elementsToRemove);
        return result;
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public Object[] toArray() {
        return toArray(new Object[0]);
    }

    @Override
    public <T1> T1[] toArray(T1[] array) {
        // Allocates a Property array of exactly size() slots and fills it through copyTo from
        // index 0.
        Property[] objects = new Property[size()];
        copyTo((T[]) objects, 0);
        return (T1[]) objects;
    }
}
