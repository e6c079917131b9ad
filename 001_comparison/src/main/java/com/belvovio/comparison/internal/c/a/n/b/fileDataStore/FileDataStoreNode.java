/*
 * Ties a FileNodeHeader, a body box, an ObjectId and a FileNodeList of child nodes together
 * through FndObjectWithChildren, and records a Decryptor once the superclass is built.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;

public class FileDataStoreNode extends FndObjectWithChildren {

    private Decryptor payloadRef;

    public FileDataStoreNode(FileNodeHeader header, Box fndBody, ObjectId guid,
                             FileNodeList realData, Decryptor payloadRef) {
        super(header, fndBody, guid, realData);
        setPayloadRef(payloadRef);
    }

    private void setPayloadRef(Decryptor value) {
        payloadRef = value;
    }
}
