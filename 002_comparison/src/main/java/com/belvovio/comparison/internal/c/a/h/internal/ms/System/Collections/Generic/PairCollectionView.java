/*
 * Presents a SortedDictionary's entries as a non-generic ICollection of KeyValuePair items,
 * reading the count and contents directly from the live tree. copyTo validates its arguments in a
 * fixed order before writing anything. It then stores one cloned pair per node, in tree order.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ICollection;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerator;

import java.util.Iterator;

/* package */
class PairCollectionView implements ICollection {
    SortedDictionary dictionary;

    @Override
    public int size() {
        return dictionary.countNodes();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return dictionary.getDictionary();
    }

    @Override
    public void copyTo(Array array, int index) {
        // Returning early for an empty dictionary skips every later check, including the null
        // test.
        if (0 == size()) return;
        if(null == array) {
            throw new ArgumentNullException();
        }
        if(0 > index) {
            throw new ArgumentOutOfRangeException();
        }
        // An index at or past the end is reported as ArgumentException, whereas a negative index
        // above raises ArgumentOutOfRangeException.
        if(array.getLength() <= index) {
            throw new ArgumentException();
        }
        if((array.getLength() - index) < size()) {
            throw new ArgumentException();
        }

        // The element-type test runs after the bounds checks, so an array that is both wrongly
        // typed and too short reports the size problem first.
        Object unboxed = Array.unboxing(array);
        if (!(unboxed instanceof KeyValuePair[])) {
            throw new ArgumentException();
        }

        Iterator iterator = dictionary.tree.getNodes().iterator();
        while (iterator.hasNext()) {
            RBTree.Node node = (RBTree.Node) iterator.next();
            array.setValue(((SortedDictionary.Node) node).toKeyValuePair().Clone(), index++);
        }
    }

    @Override
    public IEnumerator iterator() {
        return new SortedDictionary.Enumerator(dictionary.getDictionary()).getIEnumerator();
    }
}
