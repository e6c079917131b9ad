/*
 * Exposes the entries of an internal LookupTable as an enumerable sequence. Both getEnumerator and
 * iterator hand back the table's own dictionary enumerator, so iteration follows whatever order
 * LookupTable produces.
 */
package com.belvovio.comparison.internal.collections.bits;

import com.belvovio.comparison.internal.core.net.system.collections.Enumerable;
import com.belvovio.comparison.internal.core.net.system.collections.Iterable;
import com.belvovio.comparison.internal.core.net.system.collections.LookupTable;
import com.belvovio.comparison.internal.core.net.system.util.common.SerializableAttribute;

import java.util.Iterator;

@SerializableAttribute
public class DictionaryEnumerable implements Enumerable {
    private LookupTable entries = new LookupTable();

    @Override
    public Iterable getEnumerator() {
        return this.entries.getDictionaryEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
