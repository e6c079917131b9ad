/*
 * Non-generic enumerable over a KeyCollection's keys; every iterator call creates a new
 * KeyCollection.Enumerator over the view's dictionary, so each walk has its own position.
 */
package com.belvovio.comparison.internal.c.a.i.system.collections.Generic;

import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.IEnumerable;
import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.IEnumerator;

class SortedDictionary$8 implements IEnumerable {
    SortedDictionary.KeyCollection keyCollection;

    @Override
    public IEnumerator iterator() {
        return new SortedDictionary.KeyCollection.Enumerator(keyCollection
                .dictionary).getIEnumerator();
    }
}
