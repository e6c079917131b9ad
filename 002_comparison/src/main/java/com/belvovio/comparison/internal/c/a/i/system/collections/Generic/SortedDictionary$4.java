/*
 * Generic enumerable returning a new struct Enumerator on every call, with no non-generic wrapper.
 */
package com.belvovio.comparison.internal.c.a.i.system.collections.Generic;

class SortedDictionary$4 implements IGenericEnumerable {
    SortedDictionary dictionary;

    @Override
    public IGenericEnumerator iterator() {
        return new SortedDictionary.Enumerator(dictionary.getThis());
    }
}
