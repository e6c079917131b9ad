package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;

/**
 * Provides methods for writing dimension style table flags.
 */
public class DimStyleWriterWithFlags extends DimStyleWriterBase {
    /**
     * Initializes a new instance of the DimStyleWriterWithFlags class.
     * 
     * @param stream The binary stream.
     * @param table The table.
     * @param objectContext The object context.
     */
    public DimStyleWriterWithFlags(CadBitStream stream, final CadDimensionStyleTable table, ObjectContext objectContext) {
        super(stream, table, objectContext);
    }

    /**
     * Writes head flags.
     */
    @Override
    protected void writeHeaderFlags() {
        // The head flag is always a single set bit. DimStyleWriter keeps this and writes a cleared
        // bit for the trailer flags.
        writeBit(true);
    }
}
