/*
 * Non-generic collection view of the values behind a ValueCollection. Size, sync root and copying
 * read the dictionary on every call, and iteration uses a new ValueEnumerator. The values field
 * has no initializer and must be set before use.
 */
package com.belvovio.comparison.internal.collections.dictionary;

import com.belvovio.comparison.internal.core.platform.runtime.system.collections.Enumerator;
import com.belvovio.comparison.internal.core.platform.runtime.system.collections.NodeEnumerable;
import com.belvovio.comparison.internal.core.platform.runtime.system.collections.SyncCollection;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;

class ValuesCollection implements SyncCollection {
    Dictionary3.ValueCollection values;

    @Override
    public int size() {
        return values.dictionary.size();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return values.dictionary;
    }

    @Override
    public void copyTo(ArrayUtils array, int index) {
        // Nothing to copy means no validation at all.
        if (size() == 0) {
            return;
        }

        if (array == null) {
            throw new ArgumentNullException2();
        }

        // A negative index, or one at or past the end, throws ArgumentOutOfRangeException2; index
        // 3 on length 3 is such a case.
        if ((index < 0) || (array.getLength() <= index)) {
            throw new ArgumentOutOfRangeException2();
        }

        if ((array.getLength() - index) < size()) {
            throw new ArgumentException2();
        }

        for (Dictionary3.Node2 node : (NodeEnumerable<Dictionary3.Node2>) values.dictionary.tree.nodes()) {
            // Values go out in nodes() order, and the array's element type is not checked before
            // writing.
            array.set(node.value, index++);
        }
    }

    @Override
    public Enumerator iterator() {
        return new Dictionary3.ValueCollection.ValueEnumerator(values.dictionary).createValueIterator();
    }
}
