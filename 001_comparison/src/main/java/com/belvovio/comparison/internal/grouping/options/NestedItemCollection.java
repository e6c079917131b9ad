/*
 * Keeps a list of TopologyRasterizer entries over ItemBase-bounded items and iterates over that
 * list, with index, limit and enabled set only by setters.
 */
package com.belvovio.comparison.internal.grouping.options;

import com.belvovio.comparison.internal.vendor.libs.mail.core.grouping.data.items.generic.ItemBase;

import java.util.ArrayList;
import java.util.Iterator;

public final class NestedItemCollection<TItem extends ItemBase > implements Iterable<TopologyRasterizer<TItem>> {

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

    /**
     * Entries are TopologyRasterizer of TItem, not TItem itself, so iteration yields
     * TopologyRasterizer instances.
     */
    private ArrayList<TopologyRasterizer<TItem>> items = new ArrayList<TopologyRasterizer<TItem>>();

    public ArrayList<TopologyRasterizer<TItem>> getItems() {
        // Returns the live list, so additions through it are what iterator() walks.
        return items;
    }

    @Override
    public Iterator<TopologyRasterizer<TItem>> iterator() {
        return this.items.iterator();
    }

}
