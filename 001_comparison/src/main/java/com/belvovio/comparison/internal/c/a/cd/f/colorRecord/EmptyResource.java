/*
 * A resource with no payload: getLength is always 0, and writeTo emits the resource header
 * followed by the empty data array.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.imaging.cad.format.validation.InvalidDataException2;

public class EmptyResource extends ByteRecord {
    public EmptyResource() {
        this.setData(new byte[0]);
    }

    /**
     * Accepts only null or a zero-length array; null leaves the data field unset, and anything
     * longer throws.
     */
    public EmptyResource(byte[] data) {
        if (data == null) {
            return;
        }
        if (data.length != 0) {
            throw new InvalidDataException2("Wrong data length");
        }
        this.setData(data);
    }

    @Override
    public int getSignature() {
        return 0x6E767274;
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public void writeTo(BinaryStream stream, int version) {
        writeResourceHeader(stream);

        stream.write(this.getData());
    }
}
