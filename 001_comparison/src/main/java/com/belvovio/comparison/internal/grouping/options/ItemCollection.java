/*
 * Holds CollectionItem objects in a list and iterates over them, like GenericItemCollection, but
 * fixed to one item type and with a getter for the enabled flag.
 */
package com.belvovio.comparison.internal.grouping.options;

import com.belvovio.comparison.internal.vendor.libs.mail.core.grouping.data.items.simple.CollectionItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemCollection  implements Iterable<CollectionItem> {

    private int index;

    public void setIndex(int value) {
        index = value;
    }

    /**
     * Integer rather than int, so the limit is null until setLimit is called.
     */
    private Integer limit;

    public void setLimit(Integer value) {
        limit = value;
    }

    private boolean enabled;

    /**
     * False until setEnabled(true) is called, because boolean fields default to false.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    private ArrayList<CollectionItem> items = new ArrayList<CollectionItem>();

    /**
     * Returns the backing list itself, so callers fill it directly.
     */
    public ArrayList<CollectionItem> getItems() {
        return items;
    }

    public Iterator<CollectionItem> iterator() {
        return this.items.iterator();
    }

}
