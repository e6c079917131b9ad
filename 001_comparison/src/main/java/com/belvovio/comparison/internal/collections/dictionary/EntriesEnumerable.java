/*
 * Enumerable over a dictionary's entries. Each iterator call builds a new EntryEnumerator and
 * returns its Enumerator adapter, so iterations never share a cursor.
 */
package com.belvovio.comparison.internal.collections.dictionary;

import com.belvovio.comparison.internal.core.platform.runtime.system.collections.Enumerator;

class EntriesEnumerable implements com.belvovio.comparison.internal.core.platform.runtime.system.collections.NodeEnumerable {
    Dictionary3 dictionary;

    @Override
    public Enumerator iterator() {
        return new Dictionary3.EntryEnumerator(dictionary.asDictionary()).createEnumerator();
    }
}
