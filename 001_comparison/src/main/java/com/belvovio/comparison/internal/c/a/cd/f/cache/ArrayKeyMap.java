/*
 * Stores values under array keys by grouping keys by length. Each length gets its own ArrayKeyNode
 * tree rooted at depth 0, created on the first put of that length, and get walks only the tree for
 * its key's length. Null or empty keys are ignored by put and make get return null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.collections3.Dictionary2;

@SuppressWarnings("unchecked")
public class ArrayKeyMap<TKey, TValue> {

    /**
     * Keyed by array length, so [a,b] and [a,b,c] never share nodes even when one is a prefix of
     * the other.
     */
    private Dictionary2<Integer, ArrayKeyNode<TKey, TValue>> buckets = new Dictionary2<Integer, ArrayKeyNode<TKey, TValue>>();

    public final void put(TKey[] key, TValue value) {
        if (key == null || key.length == 0) {
            return;
        }

        ArrayKeyNode<TKey, TValue>[] holder = new ArrayKeyNode[]{null};
        boolean missing = !buckets.tryGetValue(key.length, holder);
        ArrayKeyNode<TKey, TValue> bucket = holder[0];
        if (missing) {
            bucket = new ArrayKeyNode<TKey, TValue>(0);
            buckets.addItem(key.length, bucket);
        }

        bucket.insert(key, value);
    }

    public final TValue get(TKey[] key) {
        if (key == null || key.length == 0) {
            return null;
        }

        ArrayKeyNode<TKey, TValue>[] holder = new ArrayKeyNode[]{null};
        boolean missing = !buckets.tryGetValue(key.length, holder);
        ArrayKeyNode<TKey, TValue> bucket = holder[0];
        if (missing) {
            return null;
        }

        return bucket.lookup(key);
    }

    public final void clear() {
        if (buckets != null) {
            buckets.clear();
        }
    }
}
