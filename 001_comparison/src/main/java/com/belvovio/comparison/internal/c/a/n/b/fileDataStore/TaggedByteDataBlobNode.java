/*
 * Keeps a tagged blob node built on ByteRefCountObjectDeclaration2 and writes its stored array at
 * the payload's referenced position. The data argument goes only to the superclass, while the
 * array passed as md5Hash is the one this class keeps in its data field.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.model.ObjectDeclaration2;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.output.RecordWriter;

public final class TaggedByteDataBlobNode extends ByteRefCountObjectDeclaration2 {

    private Decryptor payloadRef;

    private byte[] data;

    public TaggedByteDataBlobNode(FileNodeHeader header, Box payload, ObjectDeclaration2 objectDeclaration, byte headerLen,
                                  ObjectPropSet objectPropSet, byte[] md5Hash, byte[] data, Decryptor payloadRef) {
        super(header, payload, objectDeclaration, headerLen, objectPropSet, data);

        setMd5Hash(md5Hash);
        setPayloadRef(payloadRef);
    }

    private void setPayloadRef(Decryptor value) {
        payloadRef = value;
    }

    /**
     * Gets blob data
     *
     * @return Data
     */
    public byte[] getData() {
        return this.data;
    }

    /**
     * Sets blob data
     *
     * @param value Data
     */
    private void setMd5Hash(byte[] value) {
        this.data = value;
    }

    @Override
    public void writeTo(RecordWriter stream) {
        // getData here returns the md5Hash array stored by setMd5Hash, and that array is what gets
        // written, without copying.
        stream.writeAt(getData(), getPayload().getReference().getPosition());
    }
}
