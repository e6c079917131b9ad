package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;

/**
 * The list is created once and never replaced. Callers fill it through the returned live
 * reference.
 */
class ItemListHolder {
    private final ItemList<PositionedLabel> items = new ItemList<PositionedLabel>();

    public final ItemList<PositionedLabel> getItems() {
        return items;
    }
}
