/*
 * Stores sorted items in a bucket keyed by each item's sort key. A newcomer whose key is already
 * taken is renumbered, so keys stay unique. Iteration goes through a fresh list built in the
 * bucket's entry order, and building that list also stamps each item with a sequence number from 1
 * upward. The collection add method forwards to insertNode, so items added either way follow the
 * same key rule.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.layout5.runtime.collections.CacheBucket;
import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.collections.KeyValuePair;
import com.belvovio.comparison.internal.layout5.runtime.core.Disposable;
import com.belvovio.comparison.internal.layout5.runtime.core.Formatter2;
import com.belvovio.comparison.internal.layout5.runtime.helpers.TypeChecks;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * Collection of items keyed by their sort key.
 */
public class IndexedNodeList extends AbstractCollection {
    private final CacheBucket<Integer, SortedItem> items = new CacheBucket<Integer, SortedItem>();

    IndexedNodeList() {
    }

    public boolean insertNode(SortedItem node) {
        if (node == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }

        // A duplicate key is not rejected; instead the node's own sort key is changed in place to
        // one past the largest key, so with keys 3 and 7 in use it becomes 8.
        if (items.containsKey(node.getSortKey())) {
            node.setSortKey(nextFreeKey());
        }

        items.addItem(node.getSortKey(), node);

        return true;
    }

    @Override
    public void clear() {
        items.clear();
    }

    // Returns one more than the largest key in use
    private int nextFreeKey() {
        // Starting from 0 means that an empty bucket, or one holding only negative keys, yields 1.
        int sortKey = 0;
        final Iterator<KeyValuePair<Integer, SortedItem>> iterator = items.entryIterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<Integer, SortedItem> pair = iterator.next();
                sortKey = Formatter2.max(pair.getKey(), sortKey);
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return sortKey + 1;
    }

    @Override
    public Iterator<SortedItem> iterator() {
        // Each call rebuilds the list, so every iteration also rewrites every item's sequence
        // number.
        return toIndexedList().getItemIterator();
    }

    @Override
    public final int size() {
        return items.size();
    }

    ItemCollection<SortedItem> toIndexedList() {
        // Collects the items in iteration order and numbers them from 1
        ItemCollection<SortedItem> list = new ItemCollection<SortedItem>(items.size() + 1);
        int seq = 0;
        final Iterator<KeyValuePair<Integer, SortedItem>> iterator = items.entryIterator();
        while (iterator.hasNext()) {
            final KeyValuePair<Integer, SortedItem> item = iterator.next();
            list.addItem(item.getValue());
            item.getValue().setSequence(++seq);
        }
        return list;
    }

    @Override
    public boolean add(Object o) {
        return insertNode((SortedItem) o);
    }
}
