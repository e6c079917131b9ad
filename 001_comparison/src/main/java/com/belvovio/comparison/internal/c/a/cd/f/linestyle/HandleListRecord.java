/*
 * Reads a record of object references as an object header, an unsigned 32-bit handle, then the
 * sub-records. The read order matches the stream layout, and read returns this so it can be
 * chained after construction.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

/**
 * Contains a collection of object references
 */
public class HandleListRecord implements IHeaderHolder {
    /**
     * 
     * Get the associated <c>ObjectHeader</c>object .
     * </p> 
     * 
     * @return The associated <c>ObjectHeader</c>object.
     * 
     */
 @Override public final ObjectHeader getHeader() {
        // Hands out state.copy() rather than the field itself, so the private header reference
        // never leaves the class.
        return state.copy();
    }
    private void setState(ObjectHeader value) {
        state = value.copy(); 
    }
    private ObjectHeader state = new ObjectHeader();

    public long handle;
    public RawDataRecord[] items;
    public final HandleListRecord read(ByteStreamReader reader) {
        setState(new ObjectHeader().read(reader).copy()); 
        handle = reader.readUInt32(); 
        items = RecordArrayReader.readRecords(reader, getHeader().copy()); 
        return this; 
    }
}
