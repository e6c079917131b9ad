/*
 * Keeps a mutable list of items bounded by ItemBase and iterates over it directly, while index,
 * limit and enabled are stored only through their setters.
 */
package com.belvovio.comparison.internal.grouping.options;

import com.belvovio.comparison.internal.vendor.libs.mail.core.grouping.data.items.generic.ItemBase;

import java.util.ArrayList;
import java.util.Iterator;

public final class GenericItemCollection<TItem extends ItemBase > implements Iterable<TItem> {

    private int index;

    public void setIndex(int value) {
        index = value;
    }

    /**
     * Boxed, so the limit stays null until setLimit is called.
     */
    private Integer limit;

    public void setLimit(Integer value) {
        limit = value;
    }

    private boolean enabled;

    public void setEnabled(boolean value) {
        enabled = value;
    }

    private ArrayList<TItem> items = new ArrayList<TItem>();

    /**
     * Returns the live list rather than a copy, so items added through it are what iteration sees.
     */
    public ArrayList<TItem> getItems() {
        return items;
    }

    @Override
    public Iterator<TItem> iterator() {
        // The iterator is the list's own, so its remove changes the collection.
        return this.items.iterator();
    }

}
