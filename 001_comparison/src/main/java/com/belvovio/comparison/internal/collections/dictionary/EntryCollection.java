/*
 * Non-generic collection over a dictionary's entries. Size and sync root come from the dictionary,
 * copyTo writes entry copies into a wrapped array, and iterator returns a new EntryEnumerator
 * adapter.
 */
package com.belvovio.comparison.internal.collections.dictionary;

import com.belvovio.comparison.internal.core.platform.runtime.system.collections.Enumerator;
import com.belvovio.comparison.internal.core.platform.runtime.system.collections.NodeEnumerable;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;

class EntryCollection implements com.belvovio.comparison.internal.core.platform.runtime.system.collections.SyncCollection {
    Dictionary3 dictionary;

    @Override
    public int size() {
        return dictionary.getCount();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return dictionary.asDictionary();
    }

    @Override
    public void copyTo(ArrayUtils array, int index) {
        // An empty dictionary returns before any argument check.
        if (this.size() == 0) {
            return;
        }

        if (array == null) {
            throw new ArgumentNullException2();
        }

        if (index < 0) {
            throw new ArgumentOutOfRangeException2();
        }

        if (array.getLength() <= index) {
            throw new ArgumentException2();
        }

        // With 3 entries and length 4, index 1 passes while index 2 throws.
        if ((array.getLength() - index) < this.size()) {
            throw new ArgumentException2();
        }

        // The element type is checked only after the range checks, so a wrongly typed but large
        // enough array throws here.
        if (!(ArrayUtils.toObject(array) instanceof KeyValuePair[])) {
            throw new ArgumentException2();
        }

        for (Dictionary3.Node2 node : (NodeEnumerable<Dictionary3.Node2>) dictionary.tree.nodes()) {
            // Each slot gets a copy of an entry newly built from the node, written in nodes()
            // order.
            array.set(node.toEntry().copy(), index++);
        }
    }

    @Override
    public Enumerator iterator() {
        return new Dictionary3.EntryEnumerator(dictionary.asDictionary()).createEnumerator();
    }
}
