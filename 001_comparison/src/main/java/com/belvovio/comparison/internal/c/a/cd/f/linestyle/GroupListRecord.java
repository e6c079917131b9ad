/*
 * Reads a group record as an object header, then an unsigned 32-bit handle, then the member
 * records through RecordArrayReader. It fills the public fields in that order and returns this
 * instance.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

/**
 * Represents a group of 'members' that shared common properties
 */
public class GroupListRecord implements IHeaderHolder {
    /**
     * 
     * Get the associated <c>ObjectHeader</c>object .
     * </p> 
     * 
     * @return The associated <c>ObjectHeader</c>object.
     * 
     */
 @Override public final ObjectHeader getHeader() {
        // Returns state.copy() rather than the field itself, so callers never receive the stored
        // header reference.
        return state.copy();
    }
    private void setState(ObjectHeader value) {
        state = value.copy(); 
    }
    private ObjectHeader state = new ObjectHeader();

    public long handle;
    public RawDataRecord[] items;
    public final GroupListRecord read(ByteStreamReader reader) {
        setState(new ObjectHeader().read(reader).copy()); 
        // Held in a long so that unsigned values above 2147483647 stay positive.
        handle = reader.readUInt32(); 
        items = RecordArrayReader.readRecords(reader, getHeader().copy()); 
        return this; 
    }
}
