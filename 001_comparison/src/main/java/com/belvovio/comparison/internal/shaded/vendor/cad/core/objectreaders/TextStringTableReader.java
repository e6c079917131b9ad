/*
 * Keeps the flagged text layout of TextBitCodedReader but routes every text value through a string
 * table instead of storing it inline. The table is loaded before reading and set up before
 * writing. It is flushed once the base write has finished, so it holds every string added during
 * the write.
 */
package com.belvovio.comparison.internal.shaded.vendor.cad.core.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadText;

/**
 * Internal class TextStringTableReader (Not for public usage)
 */
public class TextStringTableReader extends TextBitCodedReader {

    public TextStringTableReader(CadText text, int acadVersion, ObjectContext context) {
        super(text, acadVersion, context);
    }

    @Override
    public void read() {
        loadStringTable();
        super.read();
    }

    @Override
    public void write(CadBitStream stream) {
        initWriteStringTable();

        super.write(stream);

        flushStringTable();
    }

    @Override
    public String readText() {
        // Text is taken from the loaded table, so read must have run loadStringTable first.
        return readStringFromTable();
    }

    @Override
    public void writeText(String value) {
        addStringToTable(value);
    }

    @Override
    protected void readTrailer() {
        // The stream is positioned at the owner handle before the base trailer is read.
        seekToOwnerHandle();

        super.readTrailer();
    }

    @Override
    protected void writeTrailer(CadBitStream stream) {
        markWrittenOffset();

        super.writeTrailer(stream);
    }
}
