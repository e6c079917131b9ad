/*
 * Record base whose body is an opaque byte array. readBody takes exactly the header's declared
 * length of bytes, writeBody emits them unchanged, and getRecordSize reports their count, so the
 * header and body sizes stay consistent.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataReader;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataWriter;

public abstract class BinaryRecord3 extends Record2
        implements BinaryPayload  {
    private byte[] data;

    private DataListener listener;

    BinaryRecord3(int typeCode) {
        getHeader().setType(typeCode);
    }

    @Override
    protected void readBody(BinaryDataReader reader) {
        // The length comes from the header that was already parsed, so the header must be read
        // before readBody runs.
        data = reader.readBytes(this.getHeader().getLength());
    }

    @Override
    public void writeBody(BinaryDataWriter writer) {
        // When no data is set, nothing is written and getRecordSize reports 0, so the body stays
        // empty.
        if (data != null)
            writer.writeBytes(data);
    }

    @Override
    public int getRecordSize() {
        return data == null ? 0 : data.length;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;

        if (listener != null) {
            this.listener.reload();
        }
    }

}
