/*
 * Declares an object-space file node by handing FndDeclarationFileData a header, a Box built from
 * HeaderData, body reference data, a byte count of object references and two neighbouring links.
 * It also keeps a Decryptor, which getPayloadRef exposes.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.model.BodyReferenceData;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectLinkData;

public final class ObjectSpaceLeafNode extends FndDeclarationFileData {

    private Decryptor payloadRef;

    public ObjectSpaceLeafNode(FileNodeHeader header, HeaderData payloadHeader, BodyReferenceData payloadBody,
                               byte objectRefsCount, ObjectLinkData prevObjectReference, ObjectLinkData nextObjectReference,
                               Decryptor payloadRef) {
        super(header, payloadHeader.toBox(), payloadBody, objectRefsCount, prevObjectReference, nextObjectReference);
        setPayloadRef(payloadRef);
    }


    public Decryptor getPayloadRef() {
        return payloadRef;
    }

    private void setPayloadRef(Decryptor value) {
        payloadRef = value;
    }

    @Override
    public void accept(FndVisitor visitor) {
        // The node visits itself only; no children are forwarded to the visitor.
        visitor.visit(this);
    }
}
