/*
 * Exposes a dictionary's entries as an ICollection whose iterator is a new EntryEnumerator on
 * every call.
 */
package com.belvovio.comparison.internal.collections.dictionary;

class EntryIterable implements ICollection {
    Dictionary3 dictionary;

    @Override
    public IResettableIterator iterator() {
        return new Dictionary3.EntryEnumerator(dictionary.asDictionary());
    }
}
