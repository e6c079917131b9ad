/*
 * Abstract base for resources whose payload is a single raw byte array. Subclasses store bytes
 * through setData, and writeTo emits the header followed by that array unchanged. Subclasses that
 * parse fields override writeTo to re-encode them.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;

public abstract class ByteRecord extends ResourceBase {

    private byte[] data;

    @Override
    public int getClassId() {
        return 943868237;
    }

    protected final byte[] getData() {
        return data;
    }

    protected final void setData(byte[] value) {
        data = value;
    }

    @Override
    public void writeTo(BinaryStream stream, int parent) {
        writeHeader(stream);
        stream.write(data);
    }
}
