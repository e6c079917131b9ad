/*
 * Reads a line-style record: an object header, three unsigned 32-bit values, a 16-bit name length
 * with that many name bytes, and the trailing sub-records. The raw name bytes are kept next to the
 * ASCII-decoded name.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;
import com.belvovio.comparison.internal.core.engine.cad.format.text.AsciiDecoder;

/**
 * Holds a line style
 */
public class StyleRecord implements IHeaderHolder {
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

    public long first;
    public long second;
    public long third;
    public int nameLength;
    public byte[] nameBytes;
    public String name;
    public RawDataRecord[] items;
    public final StyleRecord read(ByteStreamReader reader) {
        setState(new ObjectHeader().read(reader).copy()); 
        first = reader.readUInt32(); 
        second = reader.readUInt32(); 
        third = reader.readUInt32(); 
        // Masking with 0xffff keeps the length in the range 0 to 65535. A length of 0 reads no
        // name bytes before the sub-records.
        nameLength = reader.readUInt16(); 
        nameBytes = reader.readBytes((nameLength & 0xffff)); 
        // Decoded from the same bytes kept in nameBytes, so the two fields describe the same data.
        this.name = AsciiDecoder.getAscii().getString(nameBytes); 
        items = RecordArrayReader.readRecords(reader, getHeader().copy()); 
        return this; 
    }
}
