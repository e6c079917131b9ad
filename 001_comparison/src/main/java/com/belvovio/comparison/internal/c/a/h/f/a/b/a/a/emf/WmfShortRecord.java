/*
 * Base for records whose payload is one signed 16-bit value, read and written at the start of the
 * payload.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.io.IOException;

abstract class WmfShortRecord extends MetafileRecord {
    short value;

    WmfShortRecord() {
    }

    /**
     * The int is truncated to 16 bits, so 70000 is stored as 4464.
     */
    WmfShortRecord(int value) {
        this.value = (short) value;
    }

    @Override
    public void readFrom(byte[] buffer, int offset, int size) throws EmfException, IOException {
        value = ByteUtil.readShort(buffer, offset);
    }

    /**
     * Returns 0 here; subclasses such as WmfImageRecord override the id.
     */
    @Override
    public int getId() {
        return 0;
    }

    @Override
    public int getDataSize() {
        return 2;
    }

    @Override
    public int writeTo(byte[] buffer, int offset) {
        ByteUtil.writeShort(buffer, offset, value);
        offset += 2;
        return offset;
    }
}
