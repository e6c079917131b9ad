/*
 * Reads a record that names an owner handle and lists sub-objects: object header, an unsigned
 * 32-bit handle, then the sub-records from RecordArrayReader. read returns this instance once all
 * three parts are consumed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

/**
 * Contains a reference to an owner object with a list of sub-objects
 */
public class OwnerListRecord implements IHeaderHolder {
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
    public final OwnerListRecord read(ByteStreamReader reader) {
        setState(new ObjectHeader().read(reader).copy()); 
        // The owner handle is an unsigned 32-bit value widened to long, so it stays non-negative;
        // it must be read after the header and before the sub-records.
        handle = reader.readUInt32(); 
        items = RecordArrayReader.readRecords(reader, getHeader().copy()); 
        return this; 
    }
}
