/*
 * Reads and writes a viewport whose text values go through a string table, adding grid frequency,
 * lighting, brightness, contrast and ambient color fields to the inherited viewport layout. read
 * loads the string table before the inherited read; write opens a string table, runs the inherited
 * write, and then flushes it, so every string added during the inherited write is included. Each
 * write step replaces a null field with zero or false through NullCoalescer.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.lib.cad.core.io.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;

public class ViewportGridReader extends ViewportShadePlotReader {

    public ViewportGridReader(CadViewport viewport, int size, ObjectContext context) {
        super(viewport, size, context);
    }

    @Override
    public void read() {
        // Loaded before super.read() because readText pulls every text value from this table.
        loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream bitStream) {
        initWriteStringTable();

        super.write(bitStream);

        // Flushed only after super.write(), so strings added by writeText during that write are
        // emitted together.
        flushStringTable();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }

    @Override
    public void writeText(String value) {
        // Nothing is written inline; the value is only added to the table that flushStringTable
        // later emits.
        addStringToTable(value);
    }

    @Override
    protected void readTrailer() {
        // Repositions the reader at the owner handle before the inherited trailer logic runs.
        this.seekToOwnerHandle();
        super.readTrailer();
    }

    @Override
    protected void writeExtensions(CadBitStream bitStream) {
        // The current offset is recorded before the inherited extension data is written.
        markWrittenOffset();
        super.writeExtensions(bitStream);
    }

    @Override
    protected void readDefaults() {
        getViewport().setGridFrequency(readBitShort());
    }

    @Override
    protected void writeDefaults() {
        // A null grid frequency is written as 0.
        Writer.writeBitShort(NullCoalescer.coalesce(getViewport().getGridFrequency(), ((short) 0)).shortValue());
    }

    @Override
    protected void readExtraC() {
        getViewport().setDefaultLigtingFlag(readBit());
        // Masking with 0xff reads the byte as unsigned: a raw 0xFF becomes 255 rather than -1.
        getViewport().setDefaultLigtingType((short) (readRowChar() & 0xff));
        getViewport().setViewBrigtness(readBitDouble());
        getViewport().setViewContrast(readBitDouble());
        getViewport().setAmbientElement1(readCmColor());
    }

    @Override
    protected void writeExtraC() {
        Writer.writeBit(NullCoalescer.coalesce(getViewport().getDefaultLigtingFlag(), false).booleanValue());
        // The cast back to byte restores the same bits, so 255 is written as the byte 0xFF that
        // was read.
        Writer.writeRowChar((byte) NullCoalescer.coalesce(getViewport().getDefaultLigtingType(), ((short) 0)).shortValue());
        Writer.writeBitDouble(NullCoalescer.coalesce(getViewport().getViewBrigtness(), 0.0d).doubleValue());
        Writer.writeBitDouble(NullCoalescer.coalesce(getViewport().getViewContrast(), 0.0d).doubleValue());
        // A null ambient color is written as color 0.
        Writer.writeCmColor(NullCoalescer.coalesce(getViewport().getAmbientElement1(), ((short) 0)).shortValue());
    }
}
