/*
 * Enumerable over the keys of a KeyCollection's dictionary. Each iterator call seeds a new
 * KeyEnumerator from the tree and returns its key Enumerator.
 */
package com.belvovio.comparison.internal.collections.dictionary;

import com.belvovio.comparison.internal.core.platform.runtime.system.collections.Enumerator;
import com.belvovio.comparison.internal.core.platform.runtime.system.collections.NodeEnumerable;

class KeysEnumerable implements NodeEnumerable {
    Dictionary3.KeyCollection keys;

    @Override
    public Enumerator iterator() {
        return new Dictionary3.KeyCollection.KeyEnumerator(keys.dictionary).createKeyIterator();
    }
}
