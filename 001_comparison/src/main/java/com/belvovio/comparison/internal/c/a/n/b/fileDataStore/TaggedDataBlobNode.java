/*
 * Keeps a tagged data blob built on LongRefCountObjectDeclaration2, which receives the headerLen
 * array, and writes the blob's own data at the position given by the payload box's reference.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.model.ObjectDeclaration2;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.output.RecordWriter;

public final class TaggedDataBlobNode extends LongRefCountObjectDeclaration2 {

    private Decryptor payloadRef;

    private byte[] data;

    public TaggedDataBlobNode(FileNodeHeader header, Box payload, ObjectDeclaration2 objectDeclaration, long basePayloadSize,
                              ObjectPropSet objectPropSet, byte[] data, byte[] headerLen, Decryptor payloadRef) {
        super(header, payload, objectDeclaration, basePayloadSize, objectPropSet, headerLen);

        setData(data);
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
    private void setData(byte[] value) {
        this.data = value;
    }

    @Override
    public void writeTo(RecordWriter stream) {
        // The array kept from the constructor's data argument is written as is; headerLen goes
        // only to the superclass and is not written here.
        stream.writeAt(getData(), getPayload().getReference().getPosition());
    }
}
