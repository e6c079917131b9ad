package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;

/**
 * Provides methods for dimension style writing.
 */
public class DimStyleWriter extends DimStyleWriterWithFlags {
    /**
     * Initializes a new instance of the DimStyleWriter class.
     * 
     * @param stream The binary stream.
     * @param table The table.
     * @param objectContext The object context.
     */
    public DimStyleWriter(CadBitStream stream, CadDimensionStyleTable table, ObjectContext objectContext) {
        super(stream, table, objectContext);
    }

    /**
     * Writes this instance.
     */
    @Override
    public void write() {
        // writeHeader runs before the inherited body and flushContext after it, so the context is
        // flushed only once every field is written.
        writeHeader();
        super.write();
        flushContext();
    }

    /**
     * Writes the string.
     * 
     * @param c The string.
     */
    @Override
    public void writeString(String c) {
        // Every string this writer emits, including strings from inherited field methods, goes
        // through writeString2.
        writeString2(c);
    }

    /**
     * Writes the trailer flags.
     */
    @Override
    protected void writeTrailerFlags() {
        writeBit(false);
    }

    /**
     * Called before writing.
     */
    @Override
    protected void beforeWrite() {
        // Skips 8 bits without writing them and advances the position before the inherited handle
        // entries are written.
        getBuffer().setBitPosition(getBuffer().getBitPosition() + 8);
        advancePosition();
        super.beforeWrite();
    }
}
