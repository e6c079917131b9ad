/*
 * Adapts a SortedDictionary.KeyCollection to the non-generic ICollection interface. It reads the
 * count and keys straight from the backing dictionary's tree, so it shows the current keys in tree
 * order.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ICollection;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerator;

/* package */
class KeyCollectionView implements ICollection {
    SortedDictionary.KeyCollection keyCollection;

    @Override
    public int size() {
        return keyCollection.dictionary.size();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return keyCollection.getDictionary();
    }

    @Override
    public void copyTo(Array array, int index) {
        // An empty dictionary returns here before any argument check, so a null array or a bad
        // index is accepted when there is nothing to copy.
        if (0 == size()) return;
        if (null == array) {
            throw new ArgumentNullException();
        }
        // A negative index and an index past the end both raise ArgumentOutOfRangeException; for a
        // length-4 array, index 4 fails here.
        if (0 > index || array.getLength() <= index) {
            throw new ArgumentOutOfRangeException();
        }

        // Example: length 5, index 3 and size 3 leave 2 free slots, fewer than 3, so the copy is
        // refused before anything is written.
        if ((array.getLength() - index) < size()) {
            throw new ArgumentException();
        }

        for (Object e : this.keyCollection.dictionary.tree.getNodes()) {
            RBTree.Node node = (RBTree.Node) e;
            array.setValue(((SortedDictionary.Node) node).key, index++);
        }
    }

    @Override
    public IEnumerator iterator() {
        return new SortedDictionary.KeyCollection.Enumerator(keyCollection.dictionary).getIEnumerator();
    }
}
