/*
 * Holds an external storage payload that is always kept compressed in memory. setRawData
 * compresses the bytes and records their uncompressed length, and getData decompresses on demand.
 * The header instance decides whether serialization writes the compressed form with a length
 * prefix or the expanded bytes.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.shapes.CompareException;
import com.belvovio.comparison.internal.embedded.vendor.slides.data.compression.StringValue;
import com.belvovio.comparison.internal.embedded.vendor.slides.system.core.io.RecordReader;
import com.belvovio.comparison.internal.embedded.vendor.slides.system.core.io.RecordWriter;

public class ExternalStorageAtom extends Record2 implements FieldTypeTable
{
    private byte[] rawData;
    private long offset;
    /**
     * Uncompressed byte count, used as the target size when decompressing.
     */
    private long length;

    public ExternalStorageAtom() {
        getHeader().setRecordType(4113);
        getHeader().setInstance((short) 1);
    }

    public boolean isCompressed() {
        return getHeader().getInstance() == 1;
    }

    public byte[] getData() {
        return StringValue.decompress(rawData, (int) (length & 0xffffffffL), 1);
    }

    public void setRawData(byte[] value) {
        rawData = null;
        length = 0;
        if (value != null) {
            // Example: 100 input bytes that compress to 30 give length 100 and a 30-byte rawData.
            rawData = StringValue.compress(value, 1);
            length = value.length;
        }
        // Keeps the header length in step with the body. In compressed mode the example gives 30 +
        // 4 = 34, and a null value gives 4.
        getHeader().setLength(getRecordSize());
    }

    @Override
    public long getOffset() {
        return offset;
    }

    @Override
    public void setOffset(long value) {
        offset = value;
    }

    @Override
    protected void readBody(RecordReader reader) {
        if (isCompressed()) {
            length = reader.readLong();
            // Subtracts the same 4 that getRecordSize adds for the length prefix, so a header
            // length of 34 reads 30 compressed bytes.
            rawData = reader.readBytes((getHeader().getLength() - 4));
        } else {
            // Uncompressed input is compressed into rawData as well, so every later method sees
            // the same in-memory form.
            setRawData(reader.readBytes(getHeader().getLength()));
        }
    }

    @Override
    public void writeBody(RecordWriter writer) {
        if (rawData == null) {
            throw new CompareException("Serialization of external storage with empty data. View [ms-ppt] 2.10.34 ExOleObjStg, 2.10.37 ExControlStg, 2.10.40 VbaProjectStg.");
        }
        if (isCompressed()) {
            writer.writeLong(length);
            writer.writeBytes(rawData);
        } else {
            writer.writeBytes(getData());
        }
    }

    @Override
    public int getRecordSize() {
        if (isCompressed()) {
            // Compressed bytes plus 4 for the length prefix; a null rawData counts as 0 bytes.
            return (int) (((rawData != null) ? (long) rawData.length : 0) & 0xffffffffL) + 4;
        } else {
            // Decompresses the whole payload on every call just to measure it.
            return getData().length;
        }
    }
}
