/*
 * Presents the dictionary's key/value pairs as an untyped ICollection. Size and sync root come
 * straight from the dictionary, and iteration uses a new dictionary Enumerator on each call.
 * copyTo validates the target and then writes one cloned KeyValuePair per tree node through the
 * ArrayWrapper. The dictionary field must be assigned before use.
 */
package com.belvovio.comparison.internal.ported.dotnet.runtime.system.collections.Generic;

import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.core.ArrayWrapper;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.ICollection;
import com.belvovio.comparison.internal.ported.dotnet.runtime.internal.collections.IEnumerator;

import java.util.Iterator;

class SortedDictionary$2 implements ICollection {
    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public int size() {
        return this.dictionary._size();
    }

    @Override
    public Object getSyncRoot() {
        return this.dictionary.getThis();
    }

    @Override
    public void copyTo(ArrayWrapper array, int index) {
        // An empty dictionary returns here, before any argument check, so even a null array is
        // accepted when there is nothing to copy.
        if (this.size() == 0) {
            return;
        }

        if (array == null) {
            throw new ArgumentNullException();
        } else if (index < 0) {
            throw new ArgumentOutOfRangeException();
        } else if (array.getLength() <= index) {
            // An index equal to the length is rejected as well: with length 3, index 3 fails here,
            // while index 2 goes on to the space check.
            throw new ArgumentException();
        } else if (array.getLength() - index < this.size()) {
            // Space check: 2 entries, length 3 and index 1 give 3 - 1 = 2 free slots, which is
            // enough, so slots 1 and 2 are filled; index 2 would leave 1 slot and throw.
            throw new ArgumentException();
        } else if (!(ArrayWrapper.unwrap(array) instanceof KeyValuePair[])) {
            throw new ArgumentException();
        } else {
            Iterator iterator = this.dictionary.tree.nodes().iterator();

            while(iterator.hasNext()) {
                RBTree.Node node = (RBTree.Node)iterator.next();
                // The index advances once per node, so entries fill consecutive slots in the order
                // the tree's nodes() yields them.
                array.setValue(((SortedDictionary.KeyValueNode)node).toKeyValuePair().Clone(), index++);
            }

        }
    }

    @Override
    public IEnumerator iterator() {
        return (new SortedDictionary.Enumerator<>(this.dictionary.getThis())).getIEnumerator();
    }

    SortedDictionary dictionary;
}
