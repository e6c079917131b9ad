/*
 * Reads a dictionary record as an object header, then an unsigned 32-bit handle, then its
 * sub-object records through RecordArrayReader. The public fields are filled only by read, which
 * returns the same instance.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

/**
 * A dictionary contains a handle and list of sub-object
 */
public class DictListRecord implements IHeaderHolder {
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
    public final DictListRecord read(ByteStreamReader reader) {
        setState(new ObjectHeader().read(reader).copy()); 
        // The handle sits between the header and the sub-records in the stream, so it must be
        // consumed here before readRecords starts.
        handle = reader.readUInt32(); 
        items = RecordArrayReader.readRecords(reader, getHeader().copy()); 
        return this; 
    }
}
