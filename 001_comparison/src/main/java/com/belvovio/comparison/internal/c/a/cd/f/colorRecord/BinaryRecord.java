/*
 * Holds a raw byte payload as a data source created with type code 1. getExtraHeaderSize reports
 * the payload length, and writeBody writes those same bytes unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.imaging.BinaryStream;

/**
 * Represents a data source that holds raw bytes.
 */
public class BinaryRecord extends DataSource {

    /**
     * Starts as an empty array rather than null, so the size is 0 and the body is empty until
     * setData is called.
     */
    private byte[] data = new byte[0];

    public BinaryRecord() {
        super(1);
    }

    public BinaryRecord(int version, GlobalIdFactory globalIdFactory, String internalKey, String name, String fullPath) {
        // Type code 1 comes first, as in the no-argument constructor; each construction takes a
        // new id from the factory.
        super(1, version, globalIdFactory.createId(), internalKey, name, fullPath);
    }

    /**
     * Gets the data.
     */
    public final byte[] getData() {
        return data;
    }

    /**
     * Sets the data.
     */
    public final void setData(byte[] value) {
        data = value;
    }

    @Override
    int getExtraHeaderSize() {
        return getData().length;
    }

    @Override
    void writeBody(BinaryStream stream) {
        stream.write(data);
    }
}
