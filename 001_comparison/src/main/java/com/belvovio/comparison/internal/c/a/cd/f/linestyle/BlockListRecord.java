/*
 * Parses one list record from a byte stream: an object header, then an unsigned 32-bit handle,
 * then the sub-records that RecordArrayReader collects. The header is held in a private field and
 * exposed through getHeader, and read returns this instance.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

/**
 * A list of items whose beginning is marked by a Block Header
 */
public class BlockListRecord implements IHeaderHolder {
    /**
     * 
     * Get the associated <c>ObjectHeader</c>object .
     * </p> 
     * 
     * @return The associated <c>ObjectHeader</c>object.
     * 
     */
 @Override public final ObjectHeader getHeader() {
        return state.copy();
    }
    private void setState(ObjectHeader value) {
        state = value.copy(); 
    }
    private ObjectHeader state = new ObjectHeader();

    public long handle;
    public RawDataRecord[] items;
    public final BlockListRecord read(ByteStreamReader reader) {
        // The header must be stored before readRecords runs, because the header passed to
        // readRecords on the next lines is fetched back through getHeader.
        setState(new ObjectHeader().read(reader).copy()); 
        handle = reader.readUInt32(); 
        items = RecordArrayReader.readRecords(reader, getHeader().copy()); 
        return this; 
    }
}
