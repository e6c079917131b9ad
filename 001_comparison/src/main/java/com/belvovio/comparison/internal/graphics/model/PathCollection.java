/*
 * Holds path elements in an ItemList created with the object; the getter returns that list itself
 * for callers to fill.
 */
package com.belvovio.comparison.internal.graphics.model;

import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Represents a collection of PathElement instances.
 **/
public class PathCollection {
    private ItemCollection<PathElement> items = new ItemList<PathElement>();

    public final ItemCollection<PathElement> getItems() {
        return items;
    }
}
