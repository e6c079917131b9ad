/*
 * Sorts a copy of the given items once by the key a selector extracts, ordered by a supplied
 * comparer, and then answers key lookups by binary search; findOrDefault wraps tryFind and falls
 * back to a given item when no key matches.
 */
package com.belvovio.comparison.internal.core.engine.tasks;

import com.belvovio.comparison.internal.core.engine.tasks.base.collections.ItemCollection;
import com.belvovio.comparison.internal.core.engine.tasks.base.collections.NodeSequence;
import com.belvovio.comparison.internal.core.engine.tasks.base.delegates.Base;
import com.belvovio.comparison.internal.core.engine.tasks.base.delegates.Comparison;

// Finds items by key with a binary search over the sorted collection.
class ByteStringConverter<TItem, TKey> {
    public static abstract class KeySelector<TItem, TKey> extends Base {
        public abstract TKey invoke(TItem item);
    }
    public static abstract class Comparer<TItem, TKey> extends Base {
        public abstract int invoke(TKey x, TKey y);
    }

    private final KeySelector<TItem, TKey> keySelector;
    private final Comparer<TItem, TKey> comparer;
    private final ItemCollection<TItem> items;

    public ByteStringConverter(NodeSequence<TItem> items, KeySelector<TItem, TKey> keySelector, Comparer<TItem, TKey> comparer) {
        this.items = new ItemCollection<TItem>(items);
        this.keySelector = keySelector;
        this.comparer = comparer;
        // This sort must use the same selector and comparer as tryFind, or the binary search would
        // miss items.
        this.items.sort(new Comparison<TItem>() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(this) + rr.a(new byte[]{});
            }

            @Override
            public int invoke(TItem x, TItem y) {
                return compare(x, y);
            }
        });
    }

    private int compare(TItem x, TItem y) {
        return this.comparer.invoke(this.keySelector.invoke(x), this.keySelector.invoke(y));
    }

    public final TItem findOrDefault(TKey key, TItem defaultValue) {
        // A one-element array serves as the out slot for tryFind and keeps defaultValue when no
        // key matches.
        Object[] result = {defaultValue};
        tryFind(key, (TItem[]) result);
        return (TItem) result[0];
    }

    public final boolean tryFind(TKey key, TItem[] value) {
        // Keys up to index lo stay below the target, and hi ends at the first key not below it;
        // for keys [1,3,5] and target 3, lo moves from -1 to 0 and hi from 2 to 1, so index 1
        // matches. Among equal keys, the first one is returned.
        int lo = -1, hi = this.items.size() - 1;
        while (lo < hi - 1) {
            int i = (lo + hi) / 2;
            if (this.comparer.invoke(this.keySelector.invoke(this.items.get(i)), key) < 0)
                lo = i;
            else
                hi = i;
        }
        // An empty collection leaves hi at -1, which reports not found without reading an item.
        boolean found = hi >= 0 && this.comparer.invoke(this.keySelector.invoke(this.items.get(hi)), key) == 0;
        if (found)
            value[0] = this.items.get(hi);
        return found;
    }
}
