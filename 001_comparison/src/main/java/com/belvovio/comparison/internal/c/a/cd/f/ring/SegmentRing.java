/*
 * Keeps vertices in a circular doubly linked ring entered at head, and each node also belongs to a
 * group list returned by getList. entries snapshots the ring in next order, and findGroup searches
 * that snapshot for a point and hands back its group. remove unlinks a node from both the ring and
 * its group, lowering size when that group empties.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ring;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.shaded.vendor.cad.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class SegmentRing {
    VertexNode head;
    int size = 0;

    /**
     * Returns an empty list when head is null; otherwise it follows next from head until it loops
     * back, so the ring must be closed.
     */
    final CadCollection<VertexNode> entries() {
        ItemList<VertexNode> stackResult = new ItemList<VertexNode>();
        if (this.head == null) {
            return stackResult;
        }
        VertexNode point = this.head;
        do {
            stackResult.add(point);
        } while ((point = point.next) != this.head);
        return stackResult;
    }

    final void remove(VertexNode vertexNode) {
        vertexNode.prev.next = vertexNode.next;
        vertexNode.next.prev = vertexNode.prev;
        ItemList<VertexNode> list = vertexNode.getList();
        list.removeAt(list.indexOf(vertexNode));
        if (list.size() == 0) {
            this.size--;
        }
        // Moving head to prev keeps it on a node that is still linked.
        if (vertexNode == this.head) {
            this.head = vertexNode.prev;
        }
    }

    /**
     * The result goes into out_result[0], which is null when no node's point equals the given one;
     * the array needs at least one slot.
     */
    final boolean findGroup(Vector3D point, ItemList<VertexNode>[] out_result) {
        Iterator<VertexNode> it = this.entries().iterator();
        try {
            VertexNode current;
            while (it.hasNext()) {
                current = it.next();
                if (current.getPoint().equals(point)) {
                    out_result[0] = current.getList();
                    return true;
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(it, Disposable.class))
                ((Disposable) it).dispose();
        }
        out_result[0] = null;

        return false;
    }
}
