/*
 * Returns a new typed dictionary Enumerator over the dictionary field on each iterator() call.
 */
package com.belvovio.comparison.internal.ported.dotnet.runtime.system.collections.Generic;

class SortedDictionary$4 implements IGenericEnumerable {
    @Override
    public IGenericEnumerator iterator() {
        return new SortedDictionary.Enumerator<>(this.dictionary.getThis());
    }

    SortedDictionary dictionary;
}
