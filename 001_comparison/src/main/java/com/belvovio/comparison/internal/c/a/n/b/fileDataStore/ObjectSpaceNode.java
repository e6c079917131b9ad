/*
 * Builds an object group declaration from a header, a Box made from HeaderData by toBox, body
 * reference data, a long object data size and the previous and next object links, then records a
 * Decryptor.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData;

public final class ObjectSpaceNode extends ObjectGroupDeclaration {

    private Decryptor payloadRef;

    public ObjectSpaceNode(FileNodeHeader header, HeaderData payloadHeader, BodyReferenceData payloadBody,
                           long objectDataSize, ObjectLinkData prevObjectReference, ObjectLinkData nextObjectReference,
                           Decryptor payloadRef) {
        // toBox is called on payloadHeader before the superclass runs, so a null header data
        // argument throws at that point.
        super(header, payloadHeader.toBox(), payloadBody, objectDataSize, prevObjectReference, nextObjectReference);
        setPayloadRef(payloadRef);
    }

    private void setPayloadRef(Decryptor value) {
        payloadRef = value;
    }
}
