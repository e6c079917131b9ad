/*
 * Collects Header2 rows in a CacheBucket keyed by each row's height, so no two rows may share a
 * height. Rows enter through addRow, which also requires a non-empty setup, or directly through
 * putRow. Iteration goes over a fresh snapshot that renumbers every row's ordinal on each call.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.system.collections.CacheBucket;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.collections.KeyValueEntry;
import com.belvovio.comparison.internal.layout5.system.core.Disposable;
import com.belvovio.comparison.internal.layout5.system.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.lang.Operators;

import java.util.AbstractCollection;
import java.util.Iterator;

public class NodeCollection extends AbstractCollection {
    private final CacheBucket<Integer, Header2> items = new CacheBucket<Integer, Header2>();

    NodeCollection() {
    }

    public final boolean addRow(Header2 map) {
        if (map == null) {
            throw new ArgumentNullException2(StringExtensions.decode(new byte[]{}));
        }
        // A row whose setup has no entries is refused with FormatArgumentException before it
        // reaches the bucket.
        if (map.getSetup().size() == 0) {
            throw new FormatArgumentException(StringExtensions.decode(new byte[]{}), StringExtensions.decode(new byte[]{}));
        }
        putRow(map);
        return true;
    }

    final void putRow(Header2 map) {
        // A second row with an existing height throws instead of replacing the first; putRow skips
        // the null and setup checks, so package callers must supply a valid row.
        if (items.containsKey(map.getHeight())) {
            throw new FormatArgumentException(EmptyValues.concat(new String[]{}), StringExtensions.decode(new byte[]{}));
        }
        items.addItem(map.getHeight(), map);
    }

    @Override
    public final void clear() {
        items.clear();
    }

    @Override
    public Iterator<Header2> iterator() {
        // Each call rebuilds the snapshot, so iterating also rewrites ordinals, and later
        // additions to the collection do not reach an iterator already handed out.
        return snapshotRows().getListEnumerator();
    }

    @Override
    public final int size() {
        return items.size();
    }

    // Copies the rows into a new list and numbers them from 1 on the way.
    ItemCollection<Header2> snapshotRows() {
        ItemCollection<Header2> snapshot = new ItemCollection<Header2>(items.size() + 1);
        // Pre-increment starts numbering at 1: three rows get ordinals 1, 2 and 3 in the bucket's
        // enumeration order.
        int number = 0;
        Iterator iterator = items.getEnumerator();
        try {
            while (iterator.hasNext()) {
                KeyValueEntry sub = (KeyValueEntry) iterator.next();
                snapshot.addItem((Header2) sub.getValue());
                ((Header2) sub.getValue()).setOrdinal(++number);
            }
        } finally {
            if (Operators.as(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return snapshot;
    }

    @Override
    public boolean add(Object map) {
        return addRow((Header2) map);
    }
}
