/*
 * Extends ObjectIdHolder with a Decryptor payload that the constructor stores and getData returns.
 * One object therefore carries both the revision entry's identity and its associated data through
 * the DataAccess interface.
 */
package com.belvovio.comparison.internal.c.a.n.b.model;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.shared.porting.document.core.context.DataAccess;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

/**
 * Holder type for Object Id with associate data.
 */
public class ObjectIdDataHolder extends ObjectIdHolder implements DataAccess {

    private Decryptor data;

    @Override
    public final Decryptor getData() {
        return this.data;
    }

    public ObjectIdDataHolder(ObjectId objectId, long revisionNo, ObjectSpaceId objectSpaceId, String knowledgeID, Decryptor data) {
        super(objectId, revisionNo, objectSpaceId, knowledgeID);
        this.data = data;
    }

}
