/*
 * Maps integer indexes to strings. getEntries returns the dictionary field itself, so callers read
 * and fill it directly, and hasEntries is true once at least one pair is stored.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.presentation.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.core.presentation.shapes.collections.generic.IDictionary;

public final class IndexedStringTable implements IStringTable {
    IDictionary<Integer, String> getEntries() {
        return this.indexToString;
    }

    boolean hasEntries() {
        return this.indexToString.size() > 0;
    }

    IndexedStringTable() {
    }

    private Dictionary2<Integer, String> indexToString = new Dictionary2<>();
}
