/*
 * Data node holding a list of ResourceNodes of type T and a separate list of Integer ResourceNodes
 * named sizes. Both lists stay null until set, for example through ResourceListNode$1 to $4.
 */
package com.belvovio.comparison.internal.c.a.cd.f.datatree;

import com.belvovio.comparison.internal.collections3.ItemList;

public class ResourceListNode<T> extends DataNode {
    private ItemList<ResourceNode<T>> values;
    private ItemList<ResourceNode<Integer>> sizes;

    public final ItemList<ResourceNode<T>> getValues() {
        return values;
    }

    public final void setValues(ItemList<ResourceNode<T>> value) {
        values = value;
    }

    public final ItemList<ResourceNode<Integer>> getSizes() {
        return sizes;
    }

    public final void setSizes(ItemList<ResourceNode<Integer>> value) {
        sizes = value;
    }
}
