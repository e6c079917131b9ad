/*
 * Node with kind code 31 that holds one ExtendedGuid. Both the getter and the setter pass through
 * copy(), so callers and the bag exchange copy() results rather than the stored instance.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.core.util.ExtendedGuid;

public class PropertyBag extends NodeBase<ObjectId> {

    private ExtendedGuid propertyValue = new ExtendedGuid();

    public PropertyBag(ObjectId objectId){

        super(31, objectId);
    }

    public ExtendedGuid getPropertyValue() {
        return propertyValue.copy();
    }

    public void setPropertyValue(ExtendedGuid value) {
        propertyValue = value.copy();
    }
}
