package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for collections of ListItem subtypes. Items keep insertion order, and add accepts
 * duplicates.
 */
public abstract class ListItemCollection<T extends ListItem> {
    /**
     * The items list
     */
    protected final List<T> items = new ArrayList<T>();

    public final void add(T item) {
        items.add(item);
    }

    /**
     * Gets value indicating whether there is no elements in the list.
     *
     * @return value indicating whether there is no elements in the list.
     */
    public boolean isEmpty() {
        return items.isEmpty();
    }
}
