/*
 * Non-generic ICollection view of the dictionary's key/value pairs, reading its size and entries
 * straight from the dictionary's tree. copyTo validates the target before writing anything: the
 * empty case returns first, then a null array, a negative index, an index past the end and too
 * little room each throw. Only an array wrapping KeyValuePair[] is accepted. Iteration goes
 * through a fresh SortedDictionary.Enumerator on every call.
 */
package com.belvovio.comparison.internal.c.a.i.system.collections.Generic;

import com.belvovio.comparison.internal.core.shared.runtime.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.shared.runtime.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.shared.runtime.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.ICollection;
import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.IEnumerable;
import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.IEnumerator;
import com.belvovio.comparison.internal.core.shared.runtime.internal.lang.ArrayWrapper;

class SortedDictionary$2 implements ICollection {
    SortedDictionary dictionary;

    @Override
    public int size() {
        return dictionary._size();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return dictionary.getThis();
    }

    @Override
    public void copyTo(ArrayWrapper array, int i) {
        // With zero entries the whole body is skipped, so even a null array passes without error.
        if (size() != 0) {
            if (array == null) {
                throw new ArgumentNullException();
            } else if (i < 0) {
                throw new ArgumentOutOfRangeException();
            } else if (array.getLength() <= i) {
                throw new ArgumentException();
            } else if (array.getLength() - i < size()) {
                throw new ArgumentException();
            } else if (ArrayWrapper.unwrap(array) instanceof KeyValuePair[]) {
                for (SortedDictionary.Entry entry : (IEnumerable<SortedDictionary.Entry>) dictionary.tree.getNodes()) {
                    array.setValue(entry.toKeyValuePair().Clone(), i++);
                }
            } else {
                throw new ArgumentException();
            }
        }
    }

    @Override
    public IEnumerator iterator() {
        return new SortedDictionary.Enumerator(dictionary.getThis()).getIEnumerator();
    }
}
