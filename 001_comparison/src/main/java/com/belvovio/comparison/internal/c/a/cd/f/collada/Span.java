/*
 * Groups the sweep nodes produced for one stretch of a segment and records which of them have
 * received edge points; attachNode stores each index once while passing every point on to that
 * node.
 */
package com.belvovio.comparison.internal.c.a.cd.f.collada;

import com.belvovio.comparison.internal.collections3.ItemList;

public class Span {
    public Span(SweepNode[] nodes) {
        this.setNodes(nodes);
        this.setIndices(new ItemList<Integer>());
    }

    private SweepNode[] nodes;

    public final SweepNode[] getNodes() {
        return this.nodes;
    }

    private void setNodes(SweepNode[] value) {
        this.nodes = value;
    }

    private ItemList<Integer> indices;

    final ItemList<Integer> getIndices() {
        return this.indices;
    }

    private void setIndices(ItemList<Integer> value) {
        this.indices = value;
    }

    final void attachNode(int index, EdgePoint point) {
        if (point == null)
            return;
        // An index past the end of the node array is ignored and has no effect.
        if (index >= getNodes().length)
            return;
        if (!getIndices().containsItem(index))
            getIndices().addItem(index);
        getNodes()[index].insertEntry(point);
    }
}
