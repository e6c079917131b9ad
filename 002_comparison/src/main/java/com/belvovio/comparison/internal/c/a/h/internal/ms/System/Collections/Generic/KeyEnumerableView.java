/*
 * Exposes a KeyCollection's keys as a non-generic IEnumerable: each call starts a new key
 * Enumerator on the backing dictionary and wraps it through getIEnumerator.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.IEnumerator;

/* package */
class KeyEnumerableView implements IEnumerable {
    SortedDictionary.KeyCollection keyCollection;

    @Override
    public IEnumerator iterator() {
        return new SortedDictionary.KeyCollection.Enumerator(keyCollection.dictionary).getIEnumerator();
    }
}
