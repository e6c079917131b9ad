/*
 * Record whose whole body is a single EncryptionContext text value. Reading, writing and sizing
 * all delegate to that value. readFrom reads a complete record from a stream through
 * RecordFactory.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.office.formats.slides.system.conversion.BitOps;
import com.belvovio.comparison.internal.office.formats.slides.system.core.io.InputOutputStream;
import com.belvovio.comparison.internal.office.formats.slides.system.core.io.RecordReader;
import com.belvovio.comparison.internal.office.formats.slides.system.core.io.RecordWriter;

public class CStringRecord extends RecordContainer implements PersistIdHolder {
    private EncryptionContext text;
    private long flags;

    public EncryptionContext getText() {
        return text;
    }

    @Override
    public long getFlags() {
        return flags;
    }

    @Override
    public void setFlags(long value) {
        flags = value;
    }

    /**
     * This constructor leaves text null, so readBody must run before writeBody or getRecordSize is
     * used.
     */
    CStringRecord() {
        getHeader().setRecordType(BitOps.castToInt(12052, 9));
    }

    /**
     * Sets instance 0 and the 0x0F header value, and builds the text value from the given string.
     */
    public CStringRecord(String text) {
        getHeader().setRecordType(12052);
        getHeader().setInstance((short) 0);
        getHeader().canAdd((byte) 0x000F);
        this.text = new EncryptionContext(text);
    }

    /**
     * The record is read with no parent and cast; a stream holding another record type fails with
     * ClassCastException.
     */
    static CStringRecord readFrom(InputOutputStream stream) {
        return (CStringRecord) RecordFactory.readRecordWithParent(
                new RecordReader(stream), null);
    }

    @Override
    protected void readBody(RecordReader reader) {
        text = EncryptionContext.read(reader.getStream());
    }

    @Override
    public void writeBody(RecordWriter writer) {
        text.writeTo(writer);
    }

    @Override
    public int getRecordSize() {
        // Only the body size is returned; the record header is not counted here.
        return text.getSize();
    }
}
