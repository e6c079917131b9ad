/*
 * Presents a SortedDictionary as IGenericEnumerable by returning a fresh typed Enumerator on each
 * call, with no wrapper.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic;

/* package */
class GenericEnumerableView implements IGenericEnumerable {
    SortedDictionary dictionary;

    @Override
    public IGenericEnumerator iterator() {
        return new SortedDictionary.Enumerator(dictionary.getDictionary());
    }
}
