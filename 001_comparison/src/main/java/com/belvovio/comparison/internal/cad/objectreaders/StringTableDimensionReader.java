/*
 * Aligned dimension reader that routes text through a string table. The table is loaded before the
 * base read and flushed after the base write, and the trailer read seeks to the owner handle
 * first.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.lib.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAlignedDimension;

public class StringTableDimensionReader extends DimensionReader {
    public StringTableDimensionReader(CadAlignedDimension dimensionEntity, int index, ObjectContext ctx) {
        super(dimensionEntity, index, ctx);
    }
    
    @Override
    public void read() {
        // The table must be loaded before super.read, because readText calls made during the base
        // read draw strings from it.
        loadStringTable();
        super.read();
    }
    
    @Override
    public void write(CadBitStream bitStream) {
        initWriteStringTable();
        super.write(bitStream);
        // Flushing after super.write ensures the table holds every string added by writeText
        // during the base write.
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
    protected void writeTrailer(CadBitStream bitStream) {
        markWrittenOffset();
        super.writeTrailer(bitStream);
    }
}
