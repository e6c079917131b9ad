package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

/**
 * Stream record made of an object header, a 32-bit dash length and a trailing array of raw
 * records, read in that order.
 */
public class LineStyleRecord implements IHeaderHolder {

    @Override
    public final ObjectHeader getHeader() {
        // Returns a copy, so callers cannot change the stored header through the result.
        return settings.copy();
    }

    private void setSettings(ObjectHeader value) {
        settings = value.copy();
    }

    private ObjectHeader settings = new ObjectHeader();

    public long dashLength;

    public RawDataRecord[] segments;

    /**
     * Initializes a new instance of the type.<br/> Default constructor
     */
    public LineStyleRecord() {
    }

    /**
     * Reads this LineStyleRecord from a stream.
     * 
     * @param reader
     *            stream reader
     * @return Returns the resulting LineStyleRecord object.
     */
    public final LineStyleRecord readFrom(ByteStreamReader reader) {
        this.setSettings(new ObjectHeader().read(reader).copy());

        // The unsigned 32-bit value is kept in a long so that values above 2147483647 stay
        // positive.
        dashLength = reader.readUInt32();

        // This runs after the header is stored, because the records are read with a copy of that
        // header.
        this.segments = RecordArrayReader.readRecords(reader, this.getHeader().copy());

        return this;
    }

}
