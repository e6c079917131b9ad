package com.belvovio.comparison.internal.c.a.b.a.regex;

import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.core.ported.dotnet.system.collections.ICollection;
import com.belvovio.comparison.internal.core.ported.dotnet.system.collections.IEnumerator;
import com.belvovio.comparison.internal.collections.stack.ObjectList;

import java.util.Iterator;

/**
 * Size, copying, enumeration and the sync root all come from the one slice list.
 */
public class SliceCollection implements ICollection<StringSlice> {
    private ObjectList<StringSlice> slices = new ObjectList<StringSlice>();

    /// <summary>
    /// Gets the number of slices in the collection.
    /// </summary>
    @Override
    public int size() {
        return slices.size();
    }

    /// <summary>
    /// Gets a value indicating whether access to
    /// the collection is synchronized (thread-safe).
    /// </summary>
    /// <returns>Always false.</returns>
    @Override
    public boolean isSynchronized() {
        return false;
    }

    /// <summary>
    /// Gets an object that can be used to synchronize
    /// access to the collection.
    /// </summary>
    /// <returns>The underlying list of slices.</returns>
    @Override
    public Object getSyncRoot() {
        // Callers that lock on this object lock the slice list itself.
        return slices;
    }

    /// <summary>
    /// Copies the slices to the given array, starting at the given index.
    /// </summary>
    @Override
    public void copyTo(ArrayUtil array, int index) {
        slices.copyTo(array, index);
    }

    /// <summary>
    /// Gets an enumerator over the slices.
    /// </summary>
    @Override
    public IEnumerator getEnumerator() {
        return slices.getListEnumerator();
    }

    @Override
    public Iterator iterator() {
        // Iteration and enumeration share one source, so both see the same order.
        return getEnumerator();
    }
}
