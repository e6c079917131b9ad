/*
 * Keeps one closed loop of SpatialNode objects linked through leftChild and rightChild, with head
 * as the entry point and count as a point tally. getNodes walks rightChild from head into a
 * snapshot list, which lets callers keep iterating while nodes are unlinked. removeNode unlinks a
 * node and moves head if needed, and findRingOf finds the owner list of a node that has given
 * coordinates.
 */
package com.belvovio.comparison.internal.c.a.cd.f.spatialindex;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.utils.types.TypeUtils;

import java.util.Iterator;
import java.util.List;

public class VertexRing {
    /**
     * Null means an empty ring, which getNodes returns as an empty list.
     */
    SpatialNode head;
    /**
     * Set by buildRing to the number of distinct points and raised by connectHole. It is lowered
     * by removeNode only when a node's owner list becomes empty.
     */
    int count = 0;

    final List<SpatialNode> getNodes() {
        List<SpatialNode> list = new ItemList<SpatialNode>();
        if (this.head == null) {
            return list;
        }

        SpatialNode node = this.head;
        do {
            list.add(node);
            node = node.rightChild;
        } while (node != this.head);
        return list;
    }

    /**
     * Repairs the neighbours' links first, so the ring stays closed around the gap.
     */
    final void removeNode(SpatialNode node) {
        node.leftChild.rightChild = node.rightChild;
        node.rightChild.leftChild = node.leftChild;
        ItemList<SpatialNode> owner = node.getOwner();
        owner.removeAt(owner.indexOf(node));
        if (owner.size() == 0) {
            count--;
        }

        // Moves head back one node so later walks start on a node still in the ring.
        if (node == head) {
            this.head = node.leftChild;
        }

    }

    /**
     * Matches by equals rather than by reference, and returns the owner list of the first match in
     * ring order.
     */
    final boolean findRingOf(Vector3D pt, ItemList<SpatialNode>[] outRing) {
        Iterator<SpatialNode> iterator = this.getNodes().iterator();
        try {
            while (iterator.hasNext()) {
                SpatialNode n = iterator.next();
                if (n.getPoint().equals(pt)) {
                    outRing[0] = n.getOwner();
                    return true;
                }

            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        outRing[0] = null;
        return false;
    }
}
