/*
 * Node with kind code 5 whose only content is a list of ChildNodeGroup nodes. getItems returns
 * that list itself, and SubItemsReader fills it through that reference.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

public class SubItemsHolder extends NodeBase<ObjectId> {

    private final List<ChildNodeGroup> items = new List<ChildNodeGroup>();

    public SubItemsHolder(ObjectId objectId){

        super(5, objectId);
    }

    public IGenericList<ChildNodeGroup> getItems() {
        return items; }
}
