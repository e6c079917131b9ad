/*
 * Reads and writes a proxy entity like ProxyEntityReader, but keeps strings in a string table
 * instead of inline, and positions the stream around the trailer.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.imaging.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadProxyEntity;

/**
 * Reads and writes proxy entities whose strings are kept in a string table.
 */
public class ProxyEntity extends ProxyEntityReader {
    public ProxyEntity(CadAcadProxyEntity acadProxyEntity,
                       int format,
                       ObjectContext context) {
        super(acadProxyEntity, format, context);
    }

    @Override
    public void read() {
        loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream objectStream) {
        // The table is set up before super.write so any writeText call during it has a table to
        // add to; flushing comes after so every added string is included.
        initWriteStringTable();
        super.write(objectStream);
        flushStringTable();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }

    @Override
    public void writeText(String value) {
        addStringToTable(value);
    }

    @Override
    protected void readTrailer() {
        seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream objectStream) {
        // Records the written offset before the inherited trailer is written, the write-side
        // counterpart of seekToOwnerHandle in readTrailer.
        markWrittenOffset();
        super.writeTrailer(objectStream);
    }
}
