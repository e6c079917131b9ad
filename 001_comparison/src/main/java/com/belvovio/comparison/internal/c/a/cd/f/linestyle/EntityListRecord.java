/*
 * Reads a list of basic entities as an object header followed directly by sub-records, with no
 * handle field. The header is kept in private state behind setState and getHeader.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

/**
 * Contains a list of basic entities e.g. a chunk of geometry
 */
public class EntityListRecord implements IHeaderHolder {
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
    public final EntityListRecord read(ByteStreamReader reader) {
        setState(new ObjectHeader().read(reader).copy()); 
        // Relies on the header stored on the previous line. Calling readRecords before setState
        // would pass the ObjectHeader created when the field was initialized.
        items = RecordArrayReader.readRecords(reader, getHeader().copy()); 
        return this; 
    }
}
