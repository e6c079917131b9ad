package com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.specialized;

import com.belvovio.comparison.internal.core.runtime.dotnet.system.Array;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.ArrayList;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.ICollection;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.IEnumerable;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.IEnumerator;

/**
 * A list of strings backed by an untyped ArrayList. Only addItem puts values in, so every element
 * is a String or null.
 */
public class StringCollection implements ICollection<String>, IEnumerable<String> {

    private ArrayList list = new ArrayList();

    public String get_Item(int index) {
        // The cast holds because addItem accepts only String values.
        return (String)list.get_Item(index);
    }

    // Get the count elements in the collection.
    //
    // Return value:
    //     Elements in the collection.
    public int size() {
        return list.size();
    }

    // Adds a string to the collection.
    //
    // Parameters:
    //   value:
    //     The string to add.
    //
    // Return value:
    //     The result of adding the string to the underlying list.
    public int addItem(String value) {
        return list.addItem(value);
    }

    // Determines whether the value is in the collection.
    //
    // Parameters:
    //   value:
    //     the value that you want to find in the collection; may be null.
    //
    // Return value:
    //     True, if the value is found in the collection, if not, False.
    public boolean contains(String value) {
        return list.contains(value);
    }

    // Copy elements from the collection to a string array.
    //
    // Parameters:
    //   array:
    //     One-dimensional array that receives the copied elements.
    //
    //   index:
    //     The zero-based index in the array at which copying begins.
    public void copyTo(String[] array, int index) {
        // Wraps the array with Array.boxing and copies through the Array overload, so both
        // overloads share its empty-collection shortcut.
        copyTo(Array.boxing(array), index);
    }

    // Gets a value that determines whether access to the collection is synchronized
    // (thread safe).
    //
    // Return value:
    //     True, if access to the collection is synchronized (thread safe); otherwise,
    //     False.
    public boolean isSynchronized() {
        return false;
    }

    // Get the synchronization objects can be used to synchronize access to the collection.
    //
    // Return value:
    //     Synchronize access to the collection object.
    public Object getSyncRoot() {
        // The collection itself is the lock object. isSynchronized is false, so callers must lock
        // it themselves.
        return this;
    }

    // Copy elements from the collection to a array.
    //
    // Parameters:
    //   array:
    //     One-dimensional array that receives the copied elements.
    //
    //   index:
    //     The zero-based index in the array at which copying begins.
    public void copyTo(Array array, int index) {
        // An empty collection copies nothing
        if (list.size() == 0) {
            return;
        }

        // Because of the early return, an empty collection never reaches ArrayList.copyTo, so
        // neither array nor index is looked at then.
        list.copyTo(array, index);
    }

    // Returns an enumerator that iterates through the collection.
    //
    // Return value:
    //     IEnumerator that can be used to iterate through the collection.
    public IEnumerator iterator() {
        return list.iterator();
    }
}
