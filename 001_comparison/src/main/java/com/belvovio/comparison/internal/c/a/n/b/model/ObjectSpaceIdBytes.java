/*
 * Pairs a context item with raw bytes and narrows the item to ObjectSpaceId. getObjectId reads
 * super.getContextItem, so the override can delegate to it without recursing.
 */
package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.shared.porting.document.core.context.ContextItem;
import com.belvovio.comparison.internal.c.a.n.b.context.ContextRecord;

/**
 * Holder type for Object Space Id.
 */
public class ObjectSpaceIdBytes extends ContextRecord {
    /**
     * Object Space Id.
     */
    public final ObjectSpaceId getObjectId() {
        // The cast throws ClassCastException unless the base item is an ObjectSpaceId or null.
        return (ObjectSpaceId) super.getContextItem();
    }

    @Override
    public ContextItem getContextItem() {
        return this.getObjectId();
    }

    public ObjectSpaceIdBytes(ContextItem item, byte[] data) {
        super(item, data);
    }

}
