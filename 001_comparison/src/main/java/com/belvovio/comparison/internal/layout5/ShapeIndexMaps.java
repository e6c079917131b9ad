/*
 * Holds three Integer-to-StringPair maps. The primary and secondary maps are created once and
 * never replaced, while the pending map can be swapped through setPendingMap. The getters hand out
 * the live maps, so changes made by callers are shared.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.HashItemDictionary;
import com.belvovio.comparison.internal.layout5.base.collections.ItemDictionary;

final class ShapeIndexMaps {
    /**
     * Null until setPendingMap is first called.
     */
    private ItemDictionary<Integer, StringPair> pendingMap;
    private final ItemDictionary<Integer, StringPair> primaryMap = new HashItemDictionary<Integer, StringPair>();
    private final ItemDictionary<Integer, StringPair> secondaryMap = new HashItemDictionary<Integer, StringPair>();

    final ItemDictionary<Integer, StringPair> getPrimaryMap() {
        return primaryMap;
    }

    final ItemDictionary<Integer, StringPair> getPendingMap() {
        return pendingMap;
    }

    final void setPendingMap(ItemDictionary<Integer, StringPair> map) {
        pendingMap = map;
    }

    final ItemDictionary<Integer, StringPair> getSecondaryMap() {
        return secondaryMap;
    }

}
