/*
 * A group node with element type 13. It holds an ordered list of element ObjectIds, a list of
 * ShapeItem nodes, a flags GUID and a transform. GroupReader fills it and GroupWriter serialises
 * it.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.core.common.Transform2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public class ShapeGroup extends NodeBase<ObjectId> {

    private final List<ObjectId> elements = new List<>();
    private final List<ShapeItem> nodes = new List<>();
    private ExtendedGuid flags = new ExtendedGuid();
    private Transform2 transform = new Transform2();

    public ShapeGroup(ObjectId objectId) {
        // 13 is the element type handed to NodeBase for every group.
        super(13, objectId);
    }

    /**
     * Gets the Flags.
     */
    public ExtendedGuid getFlags() {
        // The flags and transform accessors copy in both directions, so the stored values cannot
        // be changed from outside.
        return flags.copy();
    }

    public void setFlags(ExtendedGuid value) {
        flags = value.copy();
    }

    /**
     * Returns the live list, not a copy. GroupReader adds to it directly, and any caller's changes
     * alter the group.
     */
    public IGenericList<ObjectId> getElements() {
        return elements;
    }

    public Transform2 getTransform() {
        return transform.copy();
    }

    public void setTransform(Transform2 value) {
        transform = value.copy();
    }

    public IGenericList<ShapeItem> getNodes() {
        return nodes;
    }

}
