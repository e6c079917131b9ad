/*
 * A node of a circular doubly linked ring. It is tied to its owning SegmentRing and, on
 * construction, joins the container list it is given.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ring;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;

class VertexNode {
    VertexNode prev;
    VertexNode next;

    private Vector3D point;

    final Vector3D getPoint() {
        return point;
    }

    private void setPoint(Vector3D value) {
        point = value;
    }

    private SegmentRing data;

    final SegmentRing getData() {
        return data;
    }

    /**
     * mergeBridge resets this to the outer ring for every node of a merged hole.
     */
    final void setData(SegmentRing value) {
        data = value;
    }

    private ItemList<VertexNode> list;

    final ItemList<VertexNode> getList() {
        return list;
    }

    final void setList(ItemList<VertexNode> value) {
        list = value;
    }

    VertexNode(Vector3D point, ItemList<VertexNode> container, SegmentRing ring) {
        setPoint(point);
        setData(ring);
        setList(container);
        getList().addItem(this);
    }
}
