/*
 * Wraps an IGenericList and forwards each read and write to it, so the wrapper holds no elements
 * of its own. Writes made through the class's own methods go through overridable steps: addItem
 * becomes insertItem at the end, removeItem becomes indexOfItem then removeAt, and set_Item
 * becomes the protected setItem. The sync root is worked out lazily and then kept. getIList
 * exposes the same backing list through the non-generic IList interface, calling the backing list
 * directly.
 */
package com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.objectmodel;

import com.belvovio.comparison.internal.core.runtime.dotnet.internal.casting.ObjectCasts;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.Array;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.ICollection;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.IEnumerator;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.IList;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.generic.IGenericEnumerator;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.generic.IGenericList;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.generic.List;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;

public class Collection<T> implements IGenericList<T> {
    /**
     * Backing list that every member delegates to; neither constructor leaves it null.
     */
    IGenericList<T> items;
    private Object syncRoot;
    private final Object syncLock = new Object();
    public Collection() {
        List<T> list = new List<T>();
        // Borrowing the new list's sync root means locking on getSyncRoot guards the same object
        // the list itself uses.
        this.syncRoot = list.getSyncRoot();
        this.items = list;
    }

    /**
     * The caller's list is wrapped, not copied, so changes show through both references; syncRoot
     * stays null until ensureSyncRoot fills it.
     */
    public Collection(IGenericList<T> list) {
        if (list == null) {
            throw new ArgumentNullException("list");
        }
        this.items = list;
    }

    /**
     * Adds a value to the end of the collection
     *
     * @param item
     */
    public void addItem(T item) {
        // Appending is an insert at index size(), e.g. size 3 gives insertItem(3, item), so a
        // subclass overriding insertItem also sees every add.
        this.insertItem(items.size(), item);
    }

    /**
     * Remove all values in the collection
     */
    public void clear() {
        items.clear();
    }

    public boolean containsItem(T item) {
        return items.containsItem(item);
    }

    // arrayIndex: index in the array at which copying begins
    public void copyToTArray(T[] array, int arrayIndex) {
        items.copyToTArray(array, arrayIndex);
    }

    /**
     * Returns an enumerator that iterates through the collection.
     * @return IEnumerator that can be used to iterate through the collection.
     */
    public IGenericEnumerator<T> iterator() {
        return this.items.iterator();
    }

    protected IGenericList<T> get_Items() {
        return items;
    }

    // item:
    // True if the item was found and removed, otherwise false.
    public boolean removeItem(T item) {
        // Only the first match is removed; on -1 the list is left untouched, and a found item goes
        // through removeAt so overrides of it run.
        int i = this.indexOfItem(item);
        if (i == -1) {
            return false;
        }
        this.removeAt(i);
        return true;
    }


    // item:
    // If the item is in the list, its index, otherwise -1.
    public int indexOfItem(T item) {
        return items.indexOfItem(item);
    }

    // Insert a new entry into the collection in the specific index
    public void insertItem(int index, T item) {
        items.insertItem(index, item);
    }

    // Remove the entry from the collection of specific index.
    public void removeAt(int index) {
        items.removeAt(index);
    }

    public int size() {
        return items.size();
    }

    // indexSpecific index.
    // Elements in the collection index.
    public T get_Item(int index) {
        return items.get_Item(index);
    }

    // index:
    // Element index to define.
    public void set_Item(int index, T value) {
        // Routing through the protected setItem lets subclasses intercept assignments made by
        // index.
        setItem(index, value);
    }

    protected void setItem(int index, T item) {
        items.set_Item(index, item);
    }

    public boolean isReadOnly() {
        return items.isReadOnly();
    }

    public Object getSyncRoot() {
        return ensureSyncRoot();
    }

    private Object ensureSyncRoot() {
        // An ICollection backing list supplies its own root; otherwise a private object is created
        // under syncLock, re-checked inside the lock so racing callers keep one object.
        if (syncRoot == null) {
            ICollection collection = ObjectCasts.as(items, ICollection.class);
            if (collection != null) {
                syncRoot = collection.getSyncRoot();
            }
            else
            {
                synchronized (syncLock)
                {
                    if (syncRoot == null)
                    {
                        syncRoot = new Object();
                    }
                }
            }
        }
        return syncRoot;
    }

    public IList getIList() {
        // The adapter calls items directly, so subclass overrides of insertItem, setItem or
        // removeAt do not run for changes made through it.
        return new IList() {
            public boolean isReadOnly() {
                return Collection.this.items.isReadOnly();
            }

            public Object get_Item(int index) {
                return Collection.this.items.get_Item(index);
            }

            public void set_Item(int index, Object value){
                Collection.this.items.set_Item(index, (T)value);
            }

            public int addItem(Object value) {
                // The size is read before adding, so the returned value is the new element's
                // index: with 3 elements it returns 3.
                int i = Collection.this.items.size();
                Collection.this.items.addItem((T)value);
                return i;
            }

            public void removeItem(Object value) {
                Collection.this.items.removeItem((T)value);
            }

            public void insertItem(int index, Object value) {
                Collection.this.items.insertItem(index, (T)value);
            }

            public void removeAt(int index) {
                Collection.this.items.removeAt(index);
            }

            public void clear() {
                Collection.this.items.clear();
            }

            public boolean contains(Object value)
            {
                return Collection.this.items.containsItem((T)value);
            }

            public int indexOf(Object value) {
                return Collection.this.items.indexOfItem((T)value);
            }

            public int size() {
                return Collection.this.items.size();
            }

            public boolean isSynchronized() {
                // Always false; callers needing exclusion must lock on getSyncRoot themselves.
                return false;
            }

            public Object getSyncRoot() {
                return Collection.this.ensureSyncRoot();
            }

            public void copyTo(Array array, int index){
                // The Array is unboxed to a T array and copied through this class's copyToTArray.
                Collection.this.copyToTArray((T[])Array.unboxing(array), index);
            }

            public IEnumerator iterator() {
                return Collection.this.items.iterator();
            }
        };
    }
}
