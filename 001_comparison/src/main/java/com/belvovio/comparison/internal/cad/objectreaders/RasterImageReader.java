/*
 * Reads and writes raster images whose strings live in a string table rather than inline. It seeks
 * to the owner handle before the trailer and reads or writes the clipping flag as a single bit,
 * using the inherited RasterImageEntity flow for everything else.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.components.engine.cad.core.tables.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadRasterImage;

public class RasterImageReader extends RasterImageEntity {
    public RasterImageReader(CadRasterImage entity, int startIndex, ObjectContext factory) {
        super(entity, startIndex, factory);
    }

    @Override
    public void read() {
        // The table must be loaded before super.read, because readText resolves every string
        // through it.
        this.loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream bitStream) {
        // Strings added during the inherited write collect between initWriteStringTable and
        // flushStringTable, so this order must be kept.
        this.initWriteStringTable();
        super.write(bitStream);
        this.flushStringTable();
    }

    @Override
    public String readText() {
        return this.readStringFromTable();
    }

    @Override
    public void writeText(final String text) {
        this.addStringToTable(text);
    }

    @Override
    protected void readTrailer() {
        // Moves to the owner-handle position so trailing handles are read from there, not from
        // where the image data ended.
        this.seekToOwnerHandle(); 
        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream bitStream) {
        // markWrittenOffset comes before the inherited trailer write, mirroring the seek that
        // readTrailer does before reading.
        this.markWrittenOffset();
        super.writeTrailer(bitStream);
    }

    @Override
    protected boolean readClippingFlag() {
        // The clipping flag takes exactly one bit here; RasterImageNoFlagReader overrides this to
        // take none.
        return this.readBit();
    }

    @Override
    protected void writeClippingFlag(boolean clipping) {
        Writer.writeBit(clipping);
    }
}
