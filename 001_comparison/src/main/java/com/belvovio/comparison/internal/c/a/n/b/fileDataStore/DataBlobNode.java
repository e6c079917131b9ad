/*
 * Keeps a data blob's bytes together with the reference-declaration fields handled by
 * ObjectReferenceDeclaration, which takes a long base payload size, and writes the bytes back at
 * the offset named by the payload box. Nothing is read or decoded here; the constructor only
 * records the array and the Decryptor after the superclass is set up.
 */
package com.belvovio.comparison.internal.c.a.n.b.fileDataStore;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Decryptor;
import com.belvovio.comparison.internal.c.a.n.b.model.Box;
import com.belvovio.comparison.internal.vendor.docs.onenote.core.model.ObjectDeclaration2;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.output.RecordWriter;

public final class DataBlobNode extends ObjectReferenceDeclaration {

    private Decryptor payloadRef;

    private byte[] data;

    public DataBlobNode(FileNodeHeader header, Box payload, ObjectDeclaration2 objectDeclaration, long basePayloadSize,
                        ObjectPropSet objectPropSet, byte[] data, Decryptor payloadRef) {
        super(header, payload, objectDeclaration, basePayloadSize, objectPropSet);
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
        // The write position comes from getPayload().getReference(), so the payload box must carry
        // a reference; the array is written as stored, without copying.
        stream.writeAt(getData(), getPayload().getReference().getPosition());
    }
}
