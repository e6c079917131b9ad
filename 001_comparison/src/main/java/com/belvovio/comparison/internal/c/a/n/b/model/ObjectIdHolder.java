/*
 * Narrows the base revision entry's object space to ObjectSpaceId: getObjectId reads the base
 * value and casts it, and the getObjectSpace override returns that result.
 */
package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.shared.porting.document.core.context.ContextItem;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.context.RevisionEntry;

/**
 * Holder type for Object Space Id.
 */
public class ObjectIdHolder extends RevisionEntry {
    /**
     * Object Space Id.
     */
    public final ObjectSpaceId getObjectId() {
        // This goes through super rather than this.getObjectSpace, which would recurse back here.
        // The cast fails unless the base value is an ObjectSpaceId or null.
        return (ObjectSpaceId) super.getObjectSpace();
    }

    @Override
    public ContextItem getObjectSpace() {
        return this.getObjectId();
    }

    public ObjectIdHolder(ObjectId objectId, long revisionNo, ObjectSpaceId objectSpaceId, String knowledgeID) {
        super(objectId, revisionNo, objectSpaceId, knowledgeID);
    }

}
