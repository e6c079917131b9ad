/*
 * Non-generic enumerable over the dictionary's pairs; each iterator call builds a fresh
 * SortedDictionary.Enumerator, so separate walks keep separate positions.
 */
package com.belvovio.comparison.internal.c.a.i.system.collections.Generic;

import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.IEnumerable;
import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.IEnumerator;

class SortedDictionary$3 implements IEnumerable {
    SortedDictionary dictionary;

    @Override
    public IEnumerator iterator() {
        return new SortedDictionary.Enumerator(dictionary.getThis()).getIEnumerator();
    }
}
