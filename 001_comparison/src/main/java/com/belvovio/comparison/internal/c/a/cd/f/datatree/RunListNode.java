/*
 * Data node holding a list of RunNodes of type T. The list stays null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.f.datatree;

import com.belvovio.comparison.internal.collections3.ItemList;

public class RunListNode<T> extends DataNode {
    private ItemList<RunNode<T>> runs;

    public final ItemList<RunNode<T>> getRuns() {
        return runs;
    }

    public final void setRuns(ItemList<RunNode<T>> value) {
        runs = value;
    }
}
