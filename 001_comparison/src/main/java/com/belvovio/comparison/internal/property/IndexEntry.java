/*
 * Holds one section index entry, a property key and an offset, each read as an unsigned 32-bit
 * value into a long. readFrom consumes eight bytes with the key first, and PropertySetStream fills
 * entries through the setters in the same order.
 */
package com.belvovio.comparison.internal.property;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.propertymodel.IPropertySectionIndexEntry;

/**
 * Index entry.
 */
public class IndexEntry implements IPropertySectionIndexEntry {
    private long key;
    private long offset;

    public final long getKey() {
        return this.key;
    }

    public final void setKey(long value) {
        this.key = value;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final void setOffset(long value) {
        this.offset = value;
    }

    /**
     * Reads data from the given reader
     *
     * @param reader the reader to read from
     */
    @Override
    public final void readFrom(ByteStreamReader reader) {
        setKey(reader.readUInt32());
        setOffset(reader.readUInt32());
    }
}
