/*
 * Reads a record made of an ObjectHeader followed by an array of RawDataRecord entries, both taken
 * in order from one ByteStreamReader. Until readFrom runs, items is null and the header is a
 * default ObjectHeader.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.c.a.cd.f.dgnmodel.RecordArrayReader;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.geometry.records.ObjectHeader;

public class ArrayBlockRecord implements IHeaderHolder {
    private ObjectHeader buffer = new ObjectHeader();
    public RawDataRecord items[];

    @Override
    public final ObjectHeader getHeader() {
        return buffer.copy();
    }

    private void setBuffer(ObjectHeader value) {
        buffer = value.copy();
    }

    public final ArrayBlockRecord readFrom(ByteStreamReader reader) {
        setBuffer(new ObjectHeader().read(reader).copy());
        // The header is stored first because readRecords receives it along with a reader already
        // positioned past it.
        items = RecordArrayReader.readRecords(reader, getHeader().copy());
        return this;
    }
}
