/*
 * A tree node for the spatial index: a fixed point with left and right children and a bounding
 * ring. On construction it adds itself to an owning list. The child links are package-visible so
 * that the index code can link nodes directly.
 */
package com.belvovio.comparison.internal.c.a.cd.f.spatialindex;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.collections3.ItemList;

public class SpatialNode {
    private Vector3D point;
    SpatialNode leftChild;
    SpatialNode rightChild;
    private VertexRing bounds;
    private ItemList<SpatialNode> owner;

    final Vector3D getPoint() {
        return point;
    }

    /**
     * The setter is private, so the point cannot change after the constructor sets it.
     */
    private void setPoint(Vector3D value) {
        point = value;
    }


    final VertexRing getBounds() {
        return bounds;
    }

    final void setBounds(VertexRing value) {
        bounds = value;
    }


    final ItemList<SpatialNode> getOwner() {
        return owner;
    }

    final void setOwner(ItemList<SpatialNode> value) {
        owner = value;
    }

    SpatialNode(Vector3D point, ItemList<SpatialNode> owner, VertexRing bounds) {
        setPoint(point);
        setBounds(bounds);
        setOwner(owner);
        // The constructor registers the node in its owner list, so a null owner fails here.
        getOwner().addItem(this);
    }
}
