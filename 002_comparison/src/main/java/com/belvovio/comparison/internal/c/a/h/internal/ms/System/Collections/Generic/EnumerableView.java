/*
 * Exposes a SortedDictionary's key/value pairs as a non-generic IEnumerable; each iterator() call
 * starts a fresh Enumerator wrapped by getIEnumerator, so separate iterations keep separate
 * positions.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerator;

/* package */
class EnumerableView implements IEnumerable {
    SortedDictionary dictionary;

    @Override
    public IEnumerator iterator() {
        return new SortedDictionary.Enumerator(dictionary.getDictionary()).getIEnumerator();
    }
}
