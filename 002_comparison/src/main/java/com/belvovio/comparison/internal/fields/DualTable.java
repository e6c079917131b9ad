/*
 * Holds two separate integer-keyed tables of StringPair values, created empty with each instance.
 * The getters return the tables themselves, so callers fill and read them in place.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.converters.formats.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.converters.formats.fields.runtime.collections.IndexTable;

class DualTable {
    private final IndexTable<Integer, StringPair> primary = new HashLookupTable<Integer, StringPair>();
    private final IndexTable<Integer, StringPair> secondary = new HashLookupTable<Integer, StringPair>();

    public IndexTable<Integer, StringPair> getPrimary() {
        return primary;
    }

    public IndexTable<Integer, StringPair> getSecondary() {
        return secondary;
    }
}
