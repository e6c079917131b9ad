/*
 * Parses a list record made only of an object header and the sub-records after it; there is no
 * handle. The header is kept in private state, and the items are in a public array set by read.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

/**
 * A list of items with no explicit handle
 */
public class SimpleListRecord implements IHeaderHolder {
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
    public final SimpleListRecord read(ByteStreamReader reader) {
        setState(new ObjectHeader().read(reader).copy()); 
        // Gets its header argument through getHeader, so it depends on setState having run on the
        // previous line.
        items = RecordArrayReader.readRecords(reader, getHeader().copy()); 
        return this; 
    }
}
