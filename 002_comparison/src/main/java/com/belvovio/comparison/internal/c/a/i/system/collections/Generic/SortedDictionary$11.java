/*
 * Non-generic enumerable over a ValueCollection's values. Each iterator call builds a new
 * ValueCollection.Enumerator on the view's dictionary, so every walk gets its own position.
 */
package com.belvovio.comparison.internal.c.a.i.system.collections.Generic;

import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.IEnumerable;
import com.belvovio.comparison.internal.core.shared.runtime.internal.collections.IEnumerator;

class SortedDictionary$11 implements IEnumerable {
    SortedDictionary.ValueCollection valueCollection;

    @Override
    public IEnumerator iterator() {
        return new SortedDictionary.ValueCollection.Enumerator(valueCollection.dictionary)
                .getIEnumerator();
    }
}
