/*
 * Holds one parsed section: its flags, the entry count, the index entries, the values decoded from
 * them in entry order, and a header carrying the code page. PropertySetStream fills the lists
 * directly through the getters and calls readHeader once the entries are in place.
 */
package com.belvovio.comparison.internal.property;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.propertymodel.IProperty;

/**
 * Represents Property table.
 */
public class PropertyTable {

    private PropertyTableHeader header;
    private long flags;
    private long count;
    private ItemList<IndexEntry> entries = new ItemList<IndexEntry>();
    private ItemList<IProperty> values = new ItemList<IProperty>();

    public final PropertyTableHeader getHeader() {
        return this.header;
    }

    public final void setHeader(PropertyTableHeader value) {
        this.header = value;
    }

    public final void setFlags(long value) {
        this.flags = value;
    }

    public final long getCount() {
        return this.count;
    }

    public final void setCount(long value) {
        this.count = value;
    }

    public final ItemList<IndexEntry> getEntries() {
        return this.entries;
    }

    public final ItemList<IProperty> getValues() {
        return this.values;
    }

    /**
     * Reads property table header (the code page) from the stream
     */
    public final void readHeader(int offset, ByteStreamReader reader) {
        long pos = reader.getBaseStream().getPosition();
        this.setHeader(new PropertyTableHeader());
        // Finds the entry whose key is 1 and adds its offset to the section base. If no such entry
        // exists, findFirst().get() throws NoSuchElementException and the section cannot be read.
        int headerOffset = (int) (offset + this.getEntries().stream().filter(x -> x.getKey() == 1L).findFirst().get().getOffset());
        reader.getBaseStream().seek(headerOffset, 0);
        int byteOrder = reader.readUInt16() & 0xFFFF;
        reader.readUInt16();
        // Two 16-bit words are consumed before the code page. The signed 16-bit result is masked,
        // so a stored 0x8000 becomes 32768 rather than a negative number.
        getHeader().setCodePage(reader.readInt16() & 0xFFFF);
        // Restoring the saved position returns the reader to where the caller left it, just after
        // the index entries.
        reader.getBaseStream().setPosition(pos);
    }
}
