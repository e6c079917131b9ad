/*
 * Reads a set as an object header followed immediately by its sub-records, with no handle field.
 * read stores the header first, then passes it to RecordArrayReader and returns this.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

/**
 * A list of item with no explicit handle
 */
public class SetRecord implements IHeaderHolder {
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

    public RawDataRecord[] items;
    public final SetRecord read(ByteStreamReader reader) {
        // The header is stored before the next line because readRecords receives it through
        // getHeader, not from a local variable.
        setState(new ObjectHeader().read(reader).copy()); 
        items = RecordArrayReader.readRecords(reader, getHeader().copy()); 
        return this; 
    }
}
