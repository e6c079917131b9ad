/*
 * Gives positional access to EntryMap instances held in an IntegerMap keyed by integer index.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.IntegerMap;

public class IndexMap {
    private IntegerMap<Integer, EntryMap>items;

    public final EntryMap getItemAt(int index) {
        return items.get_Item(index);
    }
}
