/*
 * Extends the base comparison options with either a list of sorted ids or a list of revision
 * items, depending on which constructor is used. The four leading arguments go to the base class
 * unchanged.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

public class ChangeOptions extends ComparisonOptions {

    private EmptyList<Long> sortedIds;
    /**
     * Starts as an empty list, so the id-based constructor also leaves a usable item list.
     */
    private ItemList2 items = new ItemList2();

    final EmptyList<Long> getSortedIds() {
        return sortedIds;
    }

    public final ItemList2 getItems() {
        return items;
    }

    final void setItems(ItemList2 value) {
        items = value;
    }

    ChangeOptions(int nrColumns, int columnIndex, int rowProperty, boolean isAsync, EmptyList<Long> ids) {
        super(nrColumns, columnIndex, rowProperty, isAsync);
        sortedIds = ids;
    }

    /**
     * A null list is replaced by a new empty one, so getItems returns a list right after
     * construction.
     */
    ChangeOptions(int nrColumns, int columnIndex, int rowProperty, boolean isAsync, ItemList2 list) {
        super(nrColumns, columnIndex, rowProperty, isAsync);
        ItemList2 tempVar = list;
        if (tempVar == null) {
            tempVar = new ItemList2();
        }
        items = tempVar;
    }
}
