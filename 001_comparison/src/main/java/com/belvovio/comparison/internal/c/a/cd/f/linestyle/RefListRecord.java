/*
 * Reads a list of entity references as an object header, an unsigned 32-bit handle, then the
 * reference sub-records. Each part is read in turn from the same reader, with no seeking.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

/**
 * Contains a list of entity references
 */
public class RefListRecord implements IHeaderHolder {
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
    public final RefListRecord read(ByteStreamReader reader) {
        setState(new ObjectHeader().read(reader).copy()); 
        // Sits between the header and the items in the stream, so it must be read here for
        // readRecords to start at the first sub-record.
        handle = reader.readUInt32(); 
        items = RecordArrayReader.readRecords(reader, getHeader().copy()); 
        return this; 
    }
}
