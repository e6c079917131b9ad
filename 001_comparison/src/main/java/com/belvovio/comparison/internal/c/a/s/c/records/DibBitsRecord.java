/*
 * Holds a record with an offset, two sizes and a raw byte buffer on top of FontSettings. When the
 * buffer is set, two values are derived from it: a decoded text from its first size bytes, and a
 * separate copy of the uncompressedSize bytes that follow. Because setData reads size and
 * uncompressedSize, those must be set before the data; changing them afterwards does not refresh
 * the derived fields. Equality and hashing cover the stored fields and both derived ones.
 */
package com.belvovio.comparison.internal.c.a.s.c.records;

import com.belvovio.comparison.internal.bundled.lib.core.imaging.collections.ArrayComparer;
import com.belvovio.comparison.internal.system.array.ArrayBase;
import com.belvovio.comparison.internal.c.a.b.a.j.interop.MemoryCopier;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.getTypeId;
import static com.belvovio.comparison.internal.bundled.lib.core.runtime.system.ObjectUtils.referenceEquals;

public class DibBitsRecord extends FontSettings {
    private long offset;

    public final long getOffset() { return offset; }

    public final void setOffset(long value) { offset = value; }

    private long size;

    public final long getSize() { return size; }

    public final void setSize(long value) { size = value; }

    private long uncompressedSize;

    public final long getUncompressedSize() { return uncompressedSize; }

    public final void setUncompressedSize(long value) { uncompressedSize = value; }

    private byte[] data;

    public final byte[] getData() { return data; }

    public final void setData(byte[] value) {
        // The second bound is written as value.length - size rather than size + uncompressedSize,
        // which cannot overflow because size is already known to be within the length. With 10
        // bytes and size 4, an uncompressedSize of 6 passes and 7 throws. Passing these checks
        // also keeps the int casts below in range.
        if (value != null
                && (size < 0 || uncompressedSize < 0 || size > value.length
                || uncompressedSize > value.length - size)) {
            throw new IllegalArgumentException("Record sizes exceed the length of the record data.");
        }
        data = value;
        // Decodes only bytes 0 to size - 1 with the default Encoding; the bytes after them are not
        // part of text.
        text = com.belvovio.comparison.internal.bundled.lib.core.imaging.text.Encoding.getDefault().decode(data, 0, (int) size);
        // Copies the uncompressedSize bytes starting at offset size into a fresh array, so
        // uncompressedData does not share storage with data.
        byte[] compressedData = new byte[(int) uncompressedSize];
        MemoryCopier.copy(ArrayBase.wrap(data), (int) size, ArrayBase.wrap(compressedData), 0, (int) uncompressedSize);
        uncompressedData = compressedData;
    }

    private String text;
    private byte[] uncompressedData;

    public DibBitsRecord(MetafileRecord document) {
        super(document);
    }

    protected final boolean contentEquals(DibBitsRecord other) {
        return super.contentEquals(other)
                && offset == other.offset
                && size == other.size
                && uncompressedSize == other.uncompressedSize
                && ArrayComparer.bytesEqual(data, other.data)
                && StringUtil.equals(text, other.text)
                && ArrayComparer.bytesEqual(uncompressedData, other.uncompressedData);
    }

    @Override
    public boolean equals(Object obj) {
        if (referenceEquals(null, obj)) {
            return false;
        }
        if (referenceEquals(this, obj)) {
            return true;
        }
        if (getTypeId(obj) != getTypeId(this)) {
            return false;
        }
        return contentEquals((DibBitsRecord) obj);
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();
        {
            hash = hash * 397 ^ (int) offset;
            hash = hash * 397 ^ (int) size;
            hash = hash * 397 ^ (int) uncompressedSize;
            hash = hash * 397 ^ (data != null ? ArrayBase.wrap(data).hashCode() : 0);
            hash = hash * 397 ^ (text != null ? text.hashCode() : 0);
            hash = hash * 397 ^ (uncompressedData != null ? ArrayBase.wrap(uncompressedData).hashCode() : 0);
        }

        return hash;
    }

}
