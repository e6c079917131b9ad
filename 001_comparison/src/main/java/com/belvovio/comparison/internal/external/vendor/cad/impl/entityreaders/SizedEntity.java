/*
 * Builds on BitEntity with a string table: read loads it first, write sets it up before and
 * flushes it after, and text goes to and from the table instead of the inline stream.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.imaging.core.context.ObjectContext;
import com.belvovio.comparison.internal.cad.objects.ProxyObject;

/**
 * Reads proxy entities whose strings are kept in a string table.
 */
public class SizedEntity extends BitEntity {
    public SizedEntity(ProxyObject entity, int format, ObjectContext context) {
        super(entity, format, context);
    }

    @Override
    public void read() {
        loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream objectStream) {
        initWriteStringTable();
        super.write(objectStream);
        flushStringTable();
    }

    @Override
    protected long getSecondaryOffset()
    {
        // The secondary offset is taken from the current position of the getSArr stream.
        return getSArr().getPosition();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }

    @Override
    public void writeText(String value)
    {
        addStringToTable(value);
    }

    @Override
    protected void readTrailer() {
        // Seeking to the owner handle first places the stream where the inherited trailer read
        // begins; writeTrailer mirrors this by marking the written offset.
        seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream objectStream)
    {
        markWrittenOffset();
        super.writeTrailer(objectStream);
    }

    @Override
    protected void readReservedFields() {
        // Skips the bit read by BitEntity
    }
}
