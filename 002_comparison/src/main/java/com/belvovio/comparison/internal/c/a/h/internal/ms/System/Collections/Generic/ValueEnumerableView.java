/*
 * Exposes a ValueCollection's values as a non-generic IEnumerable; each iterator() call creates a
 * value Enumerator over the backing dictionary and wraps it via getIEnumerator.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerator;

/* package */
class ValueEnumerableView implements IEnumerable {
    SortedDictionary.ValueCollection valueCollection;

    @Override
    public IEnumerator iterator() {
        return new SortedDictionary.ValueCollection.Enumerator(valueCollection.dictionary).getIEnumerator();
    }
}
