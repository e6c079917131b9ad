/*
 * Wraps a list of held items that the constructor creates empty, so getItems never returns null.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.collections3.ItemList;

public class ItemHolder {

    /**
     * Initializes a new instance of the {@link ItemHolder} class.
     */
    public ItemHolder() {
        setItems(new ItemList<>());
    }

    private ItemList<HeldItem> items;

    public final ItemList<HeldItem> getItems() {
        return items;
    }

    /**
     * Only the constructor calls this, so the list reference never changes afterward.
     */
    private void setItems(ItemList<HeldItem> value) {
        items = value;
    }
}
