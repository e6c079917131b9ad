/*
 * Node with kind code 6 that holds a list of child ObjectIds, start and end DateTime values and a
 * NodeOwner. It is identified by the ObjectId it is given.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.core.util.DateTime;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public class ChildNodeGroup extends NodeBase<ObjectId> {

    private final List<ObjectId> children = new List<>();
    private DateTime startPoint = new DateTime();
    private NodeOwner owner;
    private DateTime endPoint = new DateTime();

    public ChildNodeGroup(ObjectId objectId){

        super(6, objectId);
    }

    /**
     * Returns the list itself, not a copy, so callers add and remove children directly on this
     * group.
     */
    public IGenericList<ObjectId> getChildren() {

        return children;
    }

    /**
     * Stores the result of copy() rather than the caller's DateTime instance; setEndPoint does the
     * same.
     */
    public void setStartPoint(DateTime startPoint) {
        this.startPoint = startPoint.copy();
    }

    public void setOwner(NodeOwner owner) {
        this.owner = owner;
    }

    public void setEndPoint(DateTime endPoint) {
        this.endPoint = endPoint.copy();
    }
}
