/*
 * Stores edges in insertion order and maps each endpoint, matched through a PointComparer with
 * tolerance 1e-6, to the positions of the edges that touch it.
 */
package com.belvovio.comparison.internal.geometry.curves;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Indexes edges by their endpoints.
 */
public class EdgeGraph {

    private final Dictionary2<Vector3D, ItemList<Integer>> edgeIndex =
            new Dictionary2<Vector3D, ItemList<Integer>>(new PointComparer(1e-6));
    private final ItemList<Edge> edges = new ItemList<Edge>();

    public final ItemList<Edge> getEdges() {
        return edges;
    }

    public final void addEdge(Edge edge) {
        // The index is taken before the append, so it is the new edge's position. An edge whose
        // two ends fall under one key is listed twice there.
        int index = edges.size();
        edges.addItem(edge);
        if (!edgeIndex.containsKey(edge.start)) {
            edgeIndex.set_Item(edge.start, new ItemList<Integer>());
        }
        if (!edgeIndex.containsKey(edge.end)) {
            edgeIndex.set_Item(edge.end, new ItemList<Integer>());
        }
        edgeIndex.get_Item(edge.start).addItem(index);
        edgeIndex.get_Item(edge.end).addItem(index);
    }
}
