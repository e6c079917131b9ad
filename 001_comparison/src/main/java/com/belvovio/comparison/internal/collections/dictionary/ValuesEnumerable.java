/*
 * Enumerable over the values of a ValueCollection's dictionary. Each iterator call creates a
 * ValueEnumerator seeded from the tree and returns its value Enumerator.
 */
package com.belvovio.comparison.internal.collections.dictionary;

import com.belvovio.comparison.internal.core.platform.runtime.system.collections.Enumerator;
import com.belvovio.comparison.internal.core.platform.runtime.system.collections.NodeEnumerable;

class ValuesEnumerable implements NodeEnumerable {
    Dictionary3.ValueCollection values;

    @Override
    public Enumerator iterator() {
        return new Dictionary3.ValueCollection.ValueEnumerator(values.dictionary).createValueIterator();
    }
}
